/*
 * Reports an asset picked in genre browsing as a GenreBrowse item event, passing the genre id
 * before the viewable id.
 */
package app.analytics2

import app.analytics.BaseEventTracker

object GenreBrowseTracker : BaseEventTracker() {
    fun trackGenreAssetSelected(viewableId: String, genreId: String) = trackItem(
        "GenreBrowse",
        "asset",
        genreId,
        viewableId
    )
}
