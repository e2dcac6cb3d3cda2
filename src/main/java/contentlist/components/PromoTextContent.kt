/*
 * Draws one line or block of promo text from the optional style fields of a LayoutObject, with a
 * fallback for each field that is unset.
 */
package contentlist.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.getFontFamily
import app.offline.getTextAlign
import app.offline.parseColorOrNull
import com.bradatra.android.mamo.api.model.collectionUI.LayoutObject
import java.util.Locale

/**
 * A text row of a promo block or a title column, styled as its layout object says (size, colour,
 * weight, caps, lines, spacing below); small text is drawn at 0.8 of the size, as the promo
 * buttons are.
 */
@Composable
fun PromoTextContent(
    content: String,
    layoutObject: LayoutObject,
    small: Boolean = false,
    textAlign: TextAlign = layoutObject.getTextAlign(),
) {
    // The fallbacks are: a missing colour or one that does not parse gives white, no size gives
    // 16, no line limit gives unlimited lines, and no spacing gives 0dp. Small text at size 20 is
    // 20 × 0.8 = 16sp. Caps use Locale.ROOT, so the uppercasing does not change with the device
    // language. Text that runs past maxLines ends in an ellipsis.
    Text(
        text = if (layoutObject.textCaps == true) content.uppercase(Locale.ROOT) else content,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = (layoutObject.objectVerticalSpacing ?: 0).dp),
        color = parseColorOrNull(layoutObject.textFontColor) ?: Color.White,
        fontSize = ((layoutObject.textFontSize ?: 16) * if (small) .8f else 1f).sp,
        fontWeight = if (layoutObject.textBold == true) FontWeight.Bold else FontWeight.Normal,
        fontFamily = layoutObject.getFontFamily(),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = layoutObject.textNumberLines ?: Int.MAX_VALUE,
    )
}
