/*
 * Builds a Material 3 Typography whose fifteen styles keep the defaults' sizes, weights and
 * spacing and change only the font family.
 */
package ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontFamily
import app.font.FontManager

object ThemeProvider {

    /**
     * Material's type scale set in the partner font, FontManager's default typeface (sans serif
     * until the configured font has loaded).
     */
    fun typography(): Typography {
        // The typeface is read on each call, so a Typography built before the configured font
        // loads keeps the fallback; calling again later picks up the loaded font.
        val fontFamily = FontFamily(FontManager.defaultTypeface)
        // Inside with(Typography()) the names on the right read the default styles, so each
        // argument is the default with only fontFamily replaced. A style left out of this list
        // would keep the default family.
        return with(Typography()) {
            Typography(
                displayLarge = displayLarge.copy(fontFamily = fontFamily),
                displayMedium = displayMedium.copy(fontFamily = fontFamily),
                displaySmall = displaySmall.copy(fontFamily = fontFamily),
                headlineLarge = headlineLarge.copy(fontFamily = fontFamily),
                headlineMedium = headlineMedium.copy(fontFamily = fontFamily),
                headlineSmall = headlineSmall.copy(fontFamily = fontFamily),
                titleLarge = titleLarge.copy(fontFamily = fontFamily),
                titleMedium = titleMedium.copy(fontFamily = fontFamily),
                titleSmall = titleSmall.copy(fontFamily = fontFamily),
                bodyLarge = bodyLarge.copy(fontFamily = fontFamily),
                bodyMedium = bodyMedium.copy(fontFamily = fontFamily),
                bodySmall = bodySmall.copy(fontFamily = fontFamily),
                labelLarge = labelLarge.copy(fontFamily = fontFamily),
                labelMedium = labelMedium.copy(fontFamily = fontFamily),
                labelSmall = labelSmall.copy(fontFamily = fontFamily)
            )
        }
    }
}
