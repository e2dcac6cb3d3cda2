/*
 * Takes the fields a layout object names, turns each into text from the viewable and joins them
 * with joinNonBlank; it also splits layout objects into icon and text groups by their icon type.
 */
package app.formatter

import android.content.Context
import app.offline.LayoutIconType
import app.offline.getIconType
import app.text.getDisplayTitle
import app.text.joinNonBlank
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.collectionUI.LayoutObject

/**
 * The text a collection layout object shows for a viewable: the field it names (fieldToRender), or
 * the fields it names (fieldsToRender) joined by its separator. "title" is the display title,
 * "description" the description, any other name the values of the viewable's tag of that title.
 */
object TitleFormatter {

    /** Null when no named field has a text. */
    fun resolveText(context: Context, layoutObject: LayoutObject, viewable: ViewableInterface): String? {
        // A non-null fieldsToRender wins even when it is empty, leaving fieldToRender unused; with
        // neither set, the list is empty.
        val fields = layoutObject.fieldsToRender ?: listOfNotNull(layoutObject.fieldToRender)
        // Without a separator the texts are joined by a space, and ifEmpty turns an empty join
        // into null.
        return fields.map { fieldText(context, it, viewable) }
            .joinNonBlank(layoutObject.fieldsToRenderSeparator ?: " ")
            ?.ifEmpty { null }
    }

    /**
     * A tag matches only when its title equals the field name exactly; the first such tag counts,
     * and no match gives null.
     */
    private fun fieldText(context: Context, field: String, viewable: ViewableInterface): String? = when (field) {
        "title" -> getDisplayTitle(viewable, context)
        "description" -> viewable.description
        else -> viewable.tagsToRender?.firstOrNull { it.title == field }?.values?.joinNonBlank()
    }

    /** The layout objects drawn as an icon (the channel logo); null without layout objects. */
    fun titleItems(layoutObjects: List<LayoutObject>?): List<LayoutObject>? =
        layoutObjects?.filter { it.getIconType() == LayoutIconType.Icon }

    /** The layout objects drawn as text. */
    fun components(layoutObjects: List<LayoutObject>?): List<LayoutObject> =
        layoutObjects.orEmpty().filter { it.getIconType() == LayoutIconType.Text }
}
