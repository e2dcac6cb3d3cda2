/*
 * Draws one full-width line of text in the colour passed in, as tall as its content and 4 dp below
 * whatever comes before it.
 */
package app.vod

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import typography.TextStyleProvider
import ui.theme.ThemeProvider

@Composable
public fun AvailabilityTv(text: String, color: Color) {
    // Starts from the theme's typography and changes only the weight to bold, so size and font
    // family still follow the theme.
    val textStyle = TextStyleProvider.withFontWeight(
        TextStyleProvider.textStyle(ThemeProvider.typography()),
        FontWeight.Bold
    )

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 4.dp),
        color = color,
        style = textStyle,
    )
}
