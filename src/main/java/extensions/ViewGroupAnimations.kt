/*
 * Staggered slide-and-fade animations for the children of a ViewGroup, run through each child's
 * ViewPropertyAnimator, that report once when the whole group is done.
 */
package extensions

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.text.getChildViews

/**
 * Slides the children out to the side (to the left when forward) and fades them, each starting
 * delayStep ms after the one before; onComplete runs when the last one has finished.
 */
fun ViewGroup.animateOut(duration: Long, delayStep: Long, distance: Int, forward: Boolean, onComplete: () -> Unit) {
    val children = getChildViews()
    // Each child moves half the distance plus half its own width: a distance of 400 and a width of
    // 200 move it 300px. With 3 children and a 50 ms step, they start at 0, 50 and 100 ms. A group
    // with no children never calls onComplete.
    children.forEachIndexed { index, view ->
        view.animate()
            .translationX((distance / 2f + view.width / 2f) * (if (forward) -1 else 1))
            .alpha(0f)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(delayStep * index)
            .withEndAction { if (index == children.lastIndex) onComplete() }
    }
}

/**
 * Slides the children in from the side (from the right when forward) while they fade in, each
 * starting delayStep ms after the one before; onComplete runs when the last one has finished.
 */
fun ViewGroup.animateIn(duration: Long, delayStep: Long, distance: Int, forward: Boolean, onComplete: () -> Unit) {
    val children = getChildViews()
    children.forEachIndexed { index, view ->
        view.translationX = if (forward) distance.toFloat() else -distance.toFloat()
        // Each child is set to its start offset and made invisible before it animates, so none
        // shows at its rest place while it waits out its delay.
        view.alpha = 0f
        view.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(delayStep * index)
            .withEndAction { if (index == children.lastIndex) onComplete() }
    }
}
