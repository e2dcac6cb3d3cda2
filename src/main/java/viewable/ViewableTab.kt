/*
 * A null viewableId throws NullPointerException. Since T is erased, a model of another type fails
 * with ClassCastException only when the implementation receives it, not at the cast.
 */
package viewable

import app.tvschedule.model.ContentItem2

/**
 * A section bound to one model type; bind hands the row on as that type.
 */
interface ViewableTab<T : ContentItem2> : ViewableSection {
    fun bindViewableModel(model: T, viewableId: String)

    @Suppress("UNCHECKED_CAST")
    override fun bind(model: ContentItem2, viewableId: String?) {
        bindViewableModel(model as T, viewableId!!)
    }
}
