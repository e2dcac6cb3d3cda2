/*
 * Shows single-line text that shrinks its font step by step until it fits its width. Each layout
 * pass reports whether the text overflowed, and the onTextLayout callback writes a smaller style
 * into remembered state, which recomposes and lays the text out again. The loop stops once the
 * text fits or reaches the 9sp floor. At the floor, the overflow switches to an ellipsis. A draw
 * modifier hides every trial size, so only the final one is drawn.
 */
package app.offline

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import typography.TextStyleProvider
import ui.theme.ThemeProvider

@Composable
fun AutoResizedText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyleProvider.textStyle(ThemeProvider.typography()),
    color: Color = style.color
) {
    val minFontSize = 9.sp
    val resizeFactor = 0.95

    // Kept in remembered state so that each layout pass shrinks from the previous size rather than
    // from the style argument.
    val textStyleState = remember { mutableStateOf(style) }
    var textStyle by textStyleState

    val overflowState = remember { mutableStateOf(TextOverflow.Clip) }
    var overflow by overflowState

    // Text stays hidden until it fits on one line or has reached the minimum size
    val readyToDrawState = remember { mutableStateOf(false) }
    var readyToDraw by readyToDrawState

    fun getTextStyle(): TextStyle = textStyle
    fun setTextStyle(newStyle: TextStyle) { textStyle = newStyle }

    fun getOverflow(): TextOverflow = overflow
    fun setOverflow(value: TextOverflow) { overflow = value }

    fun isReadyToDraw(): Boolean = readyToDraw
    fun setReadyToDraw(value: Boolean) { readyToDraw = value }

    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Layout still runs while nothing is drawn, so the shrink loop can measure sizes that
            // never appear on screen.
            if (isReadyToDraw()) {
                drawContent()
            }
        },
        color = color,
        style = getTextStyle(),
        overflow = getOverflow(),
        softWrap = false,
        maxLines = 1,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.didOverflowWidth) {
                // Worked example: 10sp becomes 9.5sp, then 9.025sp, and both are kept. The next
                // step gives about 8.57sp, which is not above 9sp, so the else branch clamps the
                // size to 9sp.
                val newFontSize = getTextStyle().fontSize * resizeFactor
                if (newFontSize > minFontSize) {
                    setTextStyle(getTextStyle().copy(fontSize = newFontSize))
                } else {
                    // Repeated passes at the floor write equal values back into state, so no
                    // further recomposition is triggered and the loop ends.
                    setReadyToDraw(true)
                    setOverflow(TextOverflow.Ellipsis)
                    setTextStyle(getTextStyle().copy(fontSize = minFontSize))
                }
            } else {
                setReadyToDraw(true)
            }
        }
    )
}
