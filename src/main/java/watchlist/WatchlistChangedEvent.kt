package watchlist

/**
 * Posted on the app's event stream when the watchlist's selection changes.
 */
class WatchlistChangedEvent
