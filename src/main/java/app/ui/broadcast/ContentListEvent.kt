/*
 * Four requests: start, next page, reload, and a scroll report saying whether the list is at the
 * first long-view card.
 */
package app.ui.broadcast

/**
 * What the content list screen asks of its view model.
 */
sealed class ContentListEvent {
    data object Init : ContentListEvent()

    data object LoadMore : ContentListEvent()

    data object Refresh : ContentListEvent()

    data class ScrollPosition(val isAtLongViewFirstCard: Boolean) : ContentListEvent()
}
