/*
 * Lets ViewableAdapter bind any row through one call, whose viewableId may be null.
 */
package viewable

import app.tvschedule.model.ContentItem2

/**
 * A row of the viewable detail list; each implementation is a View that ViewableAdapter binds.
 */
interface ViewableSection {
    fun bind(model: ContentItem2, viewableId: String?)
}
