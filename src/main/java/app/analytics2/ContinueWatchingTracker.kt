/*
 * Reports a tap on an asset in the ContinueWatching collection as an item event through trackItem.
 */
package app.analytics2

import app.analytics.BaseEventTracker

object ContinueWatchingTracker : BaseEventTracker() {
    fun trackAssetSelected(assetId: String, name: String?) = trackItem(
        "ContinueWatching",
        "asset",
        "ContinueWatchingCollection",
        assetId,
        name
    )

}
