/*
 * Reports an asset picked in the SixteenNine collection as an item event with its id and nullable
 * name.
 */
package app.analytics2

import app.analytics.BaseEventTracker

object SixteenNineTracker : BaseEventTracker() {
    fun trackSixteenNineAssetSelected(assetId: String, name: String?) =
        trackItem(
            "SixteenNine",
            "asset",
            "SixteenNineCollection",
            assetId,
            name
        )
}
