package app.offline

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.collectionUI.LayoutObject

/**
 * Every type other than "textString" is treated as a button, including unknown or misspelled
 * values.
 */
fun LayoutObject.getComponentType(): BlockContentType{
    return when(this.type){
        "textString" -> BlockContentType.Text
        else -> BlockContentType.Button
    }
}

@Composable
fun LayoutObject.getFontFamily(): FontFamily{
    return FontFamily.SansSerif
}
fun LayoutObject.getTextAlign(): TextAlign{
    return when(this.textAlignment){
        "center" -> TextAlign.Center
        "right" -> TextAlign.End
        else -> TextAlign.Start
    }
}
fun LayoutObject.getIconType(): LayoutIconType{
    return when(this.type){
        "channelLogo" -> LayoutIconType.Icon
        else -> LayoutIconType.Text
    }
}

/**
 * An unmatched field returns a visible placeholder rather than an empty string, while a null title
 * or description gives an empty string.
 */
fun LayoutObject.getRenderedText(block: BlockInterface.PromoBlock): String{
    return when(this.fieldToRender){
        "title" -> block.title ?: ""
        "description" -> block.description ?: ""
        else -> {
            "Not Support for ${this.fieldToRender}"
        }
    }
}

/** How a promo block draws a layout object: as text or as a button. */
enum class BlockContentType { Text, Button }

/** How a title row draws a layout object: as an icon (the channel logo) or as text. */
enum class LayoutIconType { Icon, Text }

/** A layout object of a type the title rows don't style: its text as it is. */
@Composable
fun UnknownLayoutObject(text: String) {
    Text(text = text)
}
