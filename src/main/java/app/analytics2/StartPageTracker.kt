/*
 * Sends StartPage collection events through trackCollectionEvent for the edit and see-all buttons.
 * Both pass the category kind and wrap the collection id in a collectionId extra, so they differ
 * only in the type string.
 */
package app.analytics2

import app.analytics.BaseEventTracker
import app.text.createExtra

object StartPageTracker : BaseEventTracker() {
    fun trackEditCollection(categoryKind: String, collectionId: String) {
        trackCollectionEvent(
            "StartPage",
            "edit_button",
            categoryKind,
            listOf("collectionId".createExtra(collectionId))
        )
    }

    fun trackSeeAll(categoryKind: String, collectionId: String) {
        trackCollectionEvent(
            "StartPage",
            "see_all_button",
            categoryKind,
            listOf("collectionId".createExtra(collectionId))
        )
    }
}
