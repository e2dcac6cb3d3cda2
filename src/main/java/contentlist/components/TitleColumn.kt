/*
 * Lays out a full-width column of text rows for a viewable, one row for each layout object whose
 * text TitleFormatter can resolve. Objects that resolve to no text are dropped before layout, so
 * they leave no empty rows. Each remaining row picks its content by the object's icon type, and
 * the centered flag affects alignment only for Text rows.
 */
package contentlist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign

import app.offline.LayoutIconType
import app.offline.UnknownLayoutObject
import app.offline.getIconType

import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.collectionUI.LayoutObject

import app.formatter.TitleFormatter

@Composable
internal fun TitleColumn(
    viewable: ViewableInterface,
    layoutObjects: List<LayoutObject>,
    modifier: Modifier = Modifier,
    showFirstRow: Boolean = true,
    showSecondRow: Boolean = false,
    centered: Boolean = false
) = with(LocalContext.current) {

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // mapNotNull discards objects whose resolved text is null and pairs each surviving text
        // with its own object, so the two stay matched in the forEach.
        layoutObjects.mapNotNull { layoutObject ->
            TitleFormatter.resolveText(this@with, layoutObject, viewable)?.let {
                it to layoutObject
            }
        }.forEach { (text, layoutObject) ->
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Only LayoutIconType.Text renders PromoTextContent; every other icon type falls
                // back to UnknownLayoutObject with the plain text.
                when (layoutObject.getIconType()) {
                    LayoutIconType.Text -> {
                        val align = if (centered) TextAlign.Center else TextAlign.Start
                        PromoTextContent(text, layoutObject, textAlign = align)
                    }
                    else                -> UnknownLayoutObject(text)
                }
            }
        }
    }
}
