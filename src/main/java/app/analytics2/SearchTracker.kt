package app.analytics2

import app.analytics.BaseEventTracker
import app.text.AppInfo

object SearchTracker : BaseEventTracker() {
    fun trackSearchAssetSelected(assetId: String) {
        // Passes null for the third trackItem argument.
        trackItem("Search", "asset", null, assetId)
    }

    fun trackSearchHistory(query: String) {
        trackEvent("Search", "search_history", label = query)
    }

    fun trackClearHistory() = trackEvent("Search", "clear_history")

    fun trackSearchInput(searchString: String) {
        val extras = listOf(AppInfo.createExtra("search_string",
            searchString
        ))
        // The query goes into extras as search_string. History and submit send it as the label
        // instead.
        trackEvent(action = "Search", type = "search_input", extras = extras)
    }

    fun trackSearchStart(from: String) {
        trackNavigation("Search", "search_start", view = from )
    }

    fun trackSearchSubmit(query: String) {
        trackEvent("Search", "search_submit", label = query)
    }
}
