/*
 * Records watchlist actions. Adding and removing put the asset id in the label, while opening an
 * asset sends an item event tied to BookmarksCollection.
 */
package app.analytics2

import app.analytics.BaseEventTracker

object WatchlistTracker : BaseEventTracker() {
    fun trackAddToWatchlist(assetId: String) = trackEvent("Watchlist", "add_to_watchlist", label =  assetId)

    fun trackWatchlistAssetSelected(assetId: String) = trackItem(
        "Watchlist",
        "asset",
        "BookmarksCollection",
        assetId
    )
    fun trackWatchlistEdit() = trackEvent("Watchlist", "edit_button")

    fun trackRemoveFromWatchlist(assetId: String) = trackEvent("Watchlist", "remove_from_watchlist", label = assetId)

}
