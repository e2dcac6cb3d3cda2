package app.sdk.api

import android.content.Context
import theme.ThemeColors
import theme.ThemeProvider

/**
 * Theme colors are rebuilt from the context on every getConfig call.
 */
class ContextSettingsProvider(
    private val context: Context,
) : ConfigSource {
    override fun getConfig(): ThemeColors {
        return ThemeProvider.Default.fromContext(context)
    }
}
