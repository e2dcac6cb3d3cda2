/*
 * Has one callback per watchlist state, each told whether to animate.
 */
package watchlist

/**
 * A view that shows whether a viewable is on the user's watchlist; animate is false for the first
 * state shown.
 */
interface WatchlistView {
    fun onAddedToWatchlist(animate: Boolean)

    fun onRemovedFromWatchlist(animate: Boolean)
}
