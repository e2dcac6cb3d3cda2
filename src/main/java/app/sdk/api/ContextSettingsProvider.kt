/*
 * Supplies a ColorScheme as a ConfigSource, looked up again from the held Context on every
 * getConfig call.
 */
package app.sdk.api

import android.content.Context
import app.theme.ColorScheme
import app.theme.ConfigProvider

class ContextSettingsProvider(
    private val context: Context,
) : ConfigSource {
    override fun getConfig(): ColorScheme {
        return ConfigProvider.getColorScheme(context)
    }
}
