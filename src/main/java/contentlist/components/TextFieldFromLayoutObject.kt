/*
 * Renders a line-limited text whose styling comes from a LayoutObject and whose content comes from
 * a viewable, loading a custom font asynchronously. A LaunchedEffect asks FontManager for a
 * typeface, and its callback stores the result and bumps a counter. That counter keys both the
 * remembered text and the key block, so each finished load recomputes and rebuilds the Text.
 */
package contentlist.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Typeface
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.collectionUI.LayoutObject
import app.formatter.TitleFormatter
import app.offline.parseColorInt
import app.offline.getFontFamily
import java.util.Locale
import app.font.FontManager

@Composable
fun TextFieldFromLayoutObject(layoutObject: LayoutObject, viewable: ViewableInterface, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Center) {
    val context = LocalContext.current
    // The remember keys reset this to null when the font name or bold flag changes, so an old
    // typeface is not kept while the new one loads.
    val fontTypeface = remember(layoutObject.textFontName, layoutObject.textBold) { mutableStateOf<Typeface?>(null) }
    // Bumped on every font load so the text is recomputed
    var fontLoadCounter by remember { mutableIntStateOf(0) }

    LaunchedEffect(layoutObject.textFontName, layoutObject.textBold) {
        // When textFontName is null nothing is loaded. A null typeface from the callback falls
        // back to getFontFamily().
        layoutObject.textFontName?.let { fontName ->
            FontManager.getTypeface(context, fontName, false, layoutObject.textBold == true) { tf ->
                fontTypeface.value = tf?.let { Typeface(it) }
                fontLoadCounter += 1
            }
        }
    }

    var text = remember(fontLoadCounter, layoutObject, viewable) {
        TitleFormatter.resolveText(context, layoutObject, viewable) ?: ""
    }

    key(text, fontLoadCounter) {
        if (layoutObject.textCaps == true) {
            // Locale.ROOT makes the uppercasing the same on every device locale.
            text = text.uppercase(Locale.ROOT)
        }

        // When these fields are null, the text falls back to white (also when parseColorInt gives
        // null), 16 sp and one line that ends in an ellipsis.
        Text(
            text = text,
            modifier = modifier,
            color = layoutObject.textFontColor?.let { parseColorInt(it) }?.let { Color(it) } ?: Color.White,
            fontSize = (layoutObject.textFontSize ?: 16).sp,
            fontWeight = if ((layoutObject.textBold == true)) FontWeight.Bold else FontWeight.Normal,
            fontFamily = fontTypeface.value?.let { FontFamily(it) } ?: layoutObject.getFontFamily(),
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = layoutObject.textNumberLines ?: 1
        )
    }
}
