package analytics

import app.analytics.BaseEventTracker
import app.text.createExtra

/**
 * Events of the start page's collections that the rows send themselves.
 */
object Analytics : BaseEventTracker() {
    /**
     * A collection opened from its row; the collection's type name goes as the label, its id as an
     * extra.
     */
    fun trackCollectionClick(typeName: String, collectionId: String) = trackCollectionEvent(
        "StartPage",
        "collection",
        typeName,
        listOf("collectionId".createExtra(collectionId))
    )
}
