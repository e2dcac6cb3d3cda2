/*
 * Reports search activity under the Search action. Query text goes either in the label, for
 * history taps and submits, or in a search_string extra, for typed input. Asset picks go through
 * trackItem, and the search entry point goes through trackNavigation with its origin as the view.
 */
package app.analytics2

import app.analytics.BaseEventTracker
import app.text.createExtra

object SearchTracker : BaseEventTracker() {
    fun trackSearchAssetSelected(assetId: String) {
        // Null fills the third trackItem argument, which other trackers fill with a collection or
        // genre id.
        trackItem("Search", "asset", null, assetId)
    }

    fun trackSearchHistory(query: String) {
        trackEvent("Search", "search_history", label = query)
    }

    fun trackClearHistory() = trackEvent("Search", "clear_history")

    fun trackSearchInput(searchString: String) {
        val extras = listOf("search_string".createExtra(
            searchString
        ))
        trackEvent(action = "Search", type = "search_input", extras = extras)
    }

    fun trackSearchStart(from: String) {
        trackNavigation("Search", "search_start", view = from )
    }

    /**
     * A search started from a tag; the tag's row heading goes as the label, its kind as an extra.
     */
    fun trackTagSearch(searchType: String, heading: String) {
        trackEvent("Search", "tag_search", label = heading, extras = listOf("type".createExtra(searchType)))
    }

    fun trackSearchSubmit(query: String) {
        trackEvent("Search", "search_submit", label = query)
    }
}
