package app.tvschedule.model

/**
 * A button of the viewable actions row (watchlist, download, trailer, share).
 */
interface Action
