/*
 * Draws a percentage progress bar with optional text beneath it, and draws nothing when progress
 * is null. The bar's width lives in remembered state, which is written from the column's measured
 * size through onSizeChanged and then read back as the indicator's width. The default text style
 * comes from the theme typography and the color scheme's tint.
 */
package app.progress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ConfigProvider
import typography.TextStyleProvider
import ui.theme.ThemeProvider

@Composable
fun WatchProgress(
    progress: Int?, color: Color,
    modifier: Modifier = Modifier,
    text: String? = null,
    style: TextStyle = TextStyleProvider.withColor(TextStyleProvider.textStyle(ThemeProvider.typography()),
        Color(ConfigProvider.getColorScheme(LocalContext.current).primaryTint0ThemeColor()))
) {
    if (progress != null) {
        // Remembering keeps the width across recompositions. It starts at 0.dp, so the bar has no
        // width until the column's first size change.
        var width: MutableState<Dp> = remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .onSizeChanged {
                    // The indicator takes the measured width of the column
                    val dp = with(density) { it.width.toDp() }
                    // Writing the state recomposes anything that read it, which resizes the
                    // indicator to the new column width.
                    updateWidth(width, dp)
                }
        ) {
            // The progress is a percentage scaled to 0..1; for example, 45 becomes 0.45. A
            // transparent track leaves only the filled part visible.
            LinearProgressIndicator(
                progress = { progress.toFloat() / 100 },
                modifier = Modifier
                    .wrapContentHeight()
                    .width(getWidthValue(width)),
                trackColor = Color.Transparent,
                color = color,
            )
            // The Column places the text below the bar, aligned to the start.
            if (text != null) {
                Text(text = text, style = style, modifier = Modifier
                    .wrapContentSize())
            }
        }
    }
}

private fun updateWidth(widthState: MutableState<Dp>, value: Dp) {
    widthState.value = value
}

private fun getWidthValue(widthState: MutableState<Dp>): Dp {
    return widthState.value
}
