/*
 * Tracks whether the floating menu is open, and animates the popup's children and an optional fab
 * between the two states over 300 ms.
 */
package menu

import android.view.ViewGroup
import animation.TickListener
import app.text.getChildViews

/**
 * Opens and closes the floating actions menu: the popup's items fade in and slide up from the
 * popup's bottom, where the fab is, and the fab animates open; closing plays it backwards.
 */
class MenuAnimator(private val popup: ViewGroup) {

    var isExpanded = false
        private set

    private var fab: TickListener? = null

    fun bindFab(fab: TickListener) {
        this.fab = fab
    }

    fun toggle() {
        if (isExpanded) collapse() else expand()
    }

    fun expand() {
        isExpanded = true
        fab?.animateOpen(DURATION_MS)
        popup.getChildViews().forEach { child ->
            child.isClickable = true
            child.animate().alpha(1f).translationY(0f).setDuration(DURATION_MS)
        }
    }

    fun collapse() {
        // Collapsing a menu that is already closed does nothing; expand has no such guard and runs
        // its animation again.
        if (!isExpanded) return
        isExpanded = false
        fab?.animateClose(DURATION_MS)
        popup.getChildViews().forEach { child ->
            child.isClickable = false
            // Moves the child down until its bottom meets the popup's bottom: a popup height of
            // 600 and a child bottom of 200 give 400.
            child.animate().alpha(0f).translationY(popup.measuredHeight - child.bottom.toFloat())
                .setDuration(DURATION_MS)
        }
    }

    private companion object {
        const val DURATION_MS = 300L
    }
}
