/*
 * Picks Material type-scale styles for the start page's items and derives variants by copying a
 * style with a new colour or weight. Each call returns a new TextStyle and leaves the passed one
 * as it was.
 */
package typography

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The text styles of the start page's items, taken from the app's typography (ThemeProvider's,
 * the one the Theme composable sets as MaterialTheme's).
 */
object TextStyleProvider {

    fun textStyle(typography: Typography): TextStyle = typography.bodyMedium

    fun titleStyle(typography: Typography): TextStyle = typography.titleMedium

    fun labelStyle(typography: Typography): TextStyle = typography.labelLarge

    fun withColor(style: TextStyle, color: Color): TextStyle = style.copy(color = color)

    fun withFontWeight(style: TextStyle, fontWeight: FontWeight): TextStyle = style.copy(fontWeight = fontWeight)
}
