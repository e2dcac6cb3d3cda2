/*
 * Slides a view by its own height with its ViewPropertyAnimator. Each call cancels the running
 * animation first, so a slide-in that interrupts a slide-out starts from a clean state.
 */
package animation

import android.view.View

/**
 * Slides the player controls in from and out to the bottom edge.
 */
object ControlsAnimator {

    /**
     * Gives the view the visibility and slides it up into place over durationMs.
     */
    fun slideIn(view: View, durationMs: Long, visibility: Int) {
        view.animate().cancel()
        view.visibility = visibility
        // Starts one full height below its place. A view not yet laid out has height 0 and simply
        // appears.
        view.translationY = view.height.toFloat()
        view.animate().translationY(0f).setDuration(durationMs).start()
    }

    /**
     * Slides the view down out of sight over durationMs, then gives it the visibility.
     */
    fun slideOut(view: View, durationMs: Long, visibility: Int) {
        view.animate().cancel()
        view.animate().translationY(view.height.toFloat()).setDuration(durationMs)
            .withEndAction {
                view.visibility = visibility
                view.translationY = 0f
            }
            .start()
    }
}
