/*
 * Records taps on the ViewableView screen. The play and cast buttons go through trackNavigation,
 * and the other buttons go through trackEvent.
 */
package app.analytics2

import app.analytics.BaseEventTracker
import app.text.createExtra

object ViewableViewTracker : BaseEventTracker() {

    /**
     * Both strings go as extras, type first and then search_string.
     */
    fun trackCastButton(type: String, searchString: String) = trackNavigation("ViewableView", "cast_button",
            extras = mutableListOf(
                "type".createExtra(
                    type
                ),
                "search_string".createExtra(
                    searchString
                )
            )
        )
    fun trackPlayButton() = trackNavigation("ViewableView", "play_button")
    fun trackShareButton() = trackEvent("ViewableView", "share_button")

    /**
     * The flag picks the type extra: true sends add, false sends remove, both under the same
     * watchlist_button type.
     */
    fun trackWatchlistToggle(enable: Boolean) = trackEvent("ViewableView", "watchlist_button",
            extras = listOf("type".createExtra(if (enable) "add" else "remove"))
        )

    fun trackTrailerButton() = trackEvent("ViewableView", "trailer_button")

    /**
     * A tag of the about tab; the row's heading goes as the label.
     */
    fun trackTagClick(heading: String) = trackEvent("ViewableView", "tag_button", label = heading)
    }
