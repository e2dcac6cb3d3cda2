/*
 * fadeIn makes the view fully transparent at once, then animates alpha to opaque over the given
 * duration.
 */
package animation

import android.view.View

/**
 * Short view transitions of the detail screen.
 */
object Transitions {
    fun fadeIn(view: View, duration: Long) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).start()
    }
}
