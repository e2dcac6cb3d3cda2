/*
 * Reads the config on every call; only the exact string "light" selects the light style, so any
 * other value, or "Light", gives dark.
 */
package style

import android.content.Context
import app.theme.ConfigProvider
import com.bradatra.android.mamo.R

/**
 * The text input layout style for the brand's theme: light for a light theme, else dark.
 */
object ThemeResolver {
    fun resolve(context: Context): Int =
        if (ConfigProvider.getConfig(context).brand.theme == "light") R.style.AuthTextInputLayoutLight
        else R.style.AuthTextInputLayoutDark
}
