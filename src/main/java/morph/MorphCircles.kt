/*
 * Draws three dots in a row that grow from nothing to full size, or shrink away when built in
 * reverse, driven by a ValueAnimator. start sets the animator's range, each update stores the
 * animated value in scale and invalidates the view, and draw reads scale to size the dots;
 * finished is set when the animator ends or cancel is called.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView
import app.text.getAnimatedFloat
import app.text.doOnAnimationEnd

class MorphCircles(
    morphView: MorphView,
    forward: Boolean,
    animated: Boolean
) : Morph(morphView, forward, animated) {

    private val paint = Paint()
    private val animator = ValueAnimator()

    /**
     * Read on first use rather than at construction, so the radius is whatever the view reports
     * when first needed.
     */
    private val radiusLazy = lazy { morphView.radius }
    private val spacingLazy = lazy { morphView.itemWidth * 1.5f }

    private val radius: Float
        get() = radiusLazy.value

    private val spacing: Float
        get() = spacingLazy.value

    private var scale = 0f

    init {
        paint.color = morphView.primaryColor
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND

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
        paint.strokeWidth = spacing * scale
        canvas.translate(radius, radius)
        canvas.drawCircle(-dotOffset, 0f, dotRadius * scale, paint)
        canvas.drawCircle(0f, 0f, dotRadius * scale, paint)
        canvas.drawCircle(dotOffset, 0f, dotRadius * scale, paint)
    }

    override fun start() {
        // Forward runs scale from 0 to 1; reversed runs it from 1 to 0.
        scale = if (forward) 0f else 1f
        animator.setFloatValues(scale, if (forward) 1f else 0f)

        if (animated) {
            animator.start()
        } else {
            cancel()
        }
    }

    override fun reversed(animated: Boolean) = MorphCircles(view, !forward, animated)

    companion object {
        @JvmStatic
        private fun onAnimatorUpdate(morph: MorphCircles, morphView: MorphView, animator: ValueAnimator) {
            morph.scale = animator.getAnimatedFloat()
            morphView.invalidate()
        }
    }

    /**
     * For radius 40 the dots have radius 6 and sit at x = -18, 0 and 18 around the center.
     */
    val dotRadius: Float by lazy { radius * 0.15f }
    val dotOffset: Float by lazy { radius * 0.45f }
}
