/*
 * Lets a screen tell which load is running, or that none is.
 */
package app.ui.broadcast

/**
 * What a content list is loading: nothing, its first page, a further page, or all again.
 */
enum class LoadingType {
    NONE,
    INITIAL,
    LOAD_MORE,
    REFRESH
}
