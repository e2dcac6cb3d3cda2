/*
 * Draws a play symbol as a circle centered in the view that grows, or shrinks when reversed, and
 * is clipped to a triangular path. start builds the path and sets the animator range, each
 * animator update stores progress and invalidates the view, and draw clips to the path and fills a
 * circle whose radius follows progress; finished is set when the animator ends or cancel runs.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.animation.AccelerateDecelerateInterpolator
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView
import app.text.getAnimatedFloat
import app.text.doOnAnimationEnd

class PlayMorph(
    morphView: MorphView,
    forward: Boolean,
    animated: Boolean
) : Morph(morphView, forward, animated) {

    private val paint = Paint()
    private val animator = ValueAnimator()
    private val radiusLazy = lazy { morphView.radius }
    private val radius: Float get() = radiusLazy.value

    private val path = Path()

    private var progress = 0f

    init {
        paint.color = morphView.primaryColor
        paint.isAntiAlias = true

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { onAnimatorUpdate(this, morphView, it) }
        animator.doOnAnimationEnd { finished = true }
    }

    override fun cancel() {
        animator.end()
        view.invalidate()
        finished = true
    }

    override fun draw(canvas: Canvas) {
        canvas.translate(radius, radius)
        canvas.clipPath(path)
        // At full progress the circle radius is half the view radius, for example 15 for radius
        // 30.
        val ellipseRadius = (radius / 2) * progress
        canvas.drawCircle(0f, 0f, ellipseRadius, paint)
    }

    override fun start() {
        // Triangle that clips the growing circle
        val size = radius
        // For radius 30, dx is 10 and dy is -6, giving corners (-6, 10), (10, 0) and (-6, -10): a
        // triangle pointing right.
        val dx = size / 3
        val dy = -radius * .2f
        path.lineTo(dy, dx)
        path.lineTo(dx, 0f)
        path.lineTo(dy, -dx)
        path.lineTo(dy, dx)
        path.close()

        progress = if (forward) 0f else 1f
        animator.setFloatValues(progress, if (forward) 1f else 0f)

        if (animated) {
            animator.start()
        } else {
            cancel()
        }
    }

    override fun reversed(animated: Boolean) = PlayMorph(view, !forward, animated)

    companion object {
        @JvmStatic
        private fun onAnimatorUpdate(morph: PlayMorph, morphView: MorphView, animator: ValueAnimator) {
            morph.progress = animator.getAnimatedFloat()
            morphView.invalidate()
        }
    }
}
