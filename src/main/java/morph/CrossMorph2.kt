/*
 * Draws an X of two diagonal strokes, optionally over a filled disc, whose stroke width scales
 * with an animated progress from 0 to 1, or from 1 to 0 when not forward. One ValueAnimator feeds
 * progress through its update listener, which invalidates the view so draw repaints, and the end
 * callback or cancel sets finished. With the disc, the cross takes the secondary colour and the
 * disc the primary one.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import app.text.doOnAnimationEnd
import app.text.getAnimatedFloat
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView

class CrossMorph2(
    morphView: MorphView,
    forward: Boolean,
    animated: Boolean,
    private val hasCircle: Boolean = false
) : Morph(morphView, forward, animated) {
    private var progress = 0f
    private val crossPaint = Paint()
    private val circlePaint = Paint()
    private val animator = ValueAnimator()
    private val radius by lazy { morphView.radius }
    val itemWidth by lazy { morphView.itemWidth }
    /**
     * The arms reach radius/4 along each axis; with radius 40 the strokes run between (±10, ±10)
     * around the centre.
     */
    val armLength by lazy { radius / 4 }

    init {
        crossPaint.color = if (hasCircle) {
            morphView.secondaryColor
        } else {
            morphView.primaryColor
        }
        crossPaint.isAntiAlias = true
        crossPaint.strokeCap = Paint.Cap.ROUND

        circlePaint.color = morphView.primaryColor
        circlePaint.isAntiAlias = true

        animator.apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updateProgress(morphView, it) }
        }
        animator.doOnAnimationEnd { finished = true }
    }

    override fun cancel() {
        animator.end()
        view.invalidate()
        finished = true
    }

    /**
     * Carries hasCircle over, so the reversed morph draws the same disc.
     */
    override fun reversed(animated: Boolean): CrossMorph2 =
        CrossMorph2(view, !forward, animated, hasCircle)

    override fun draw(canvas: Canvas) {
        crossPaint.strokeWidth = itemWidth * progress
        canvas.translate(radius, radius)

        // The disc is always drawn at full radius; only the cross width follows progress.
        if (hasCircle) {
            canvas.drawCircle(0f, 0f, radius, circlePaint)
        }

        canvas.drawLine(armLength, armLength, -armLength, -armLength, crossPaint)
        canvas.drawLine(armLength, -armLength, -armLength, armLength, crossPaint)
    }

    override fun start() {
        val start = if (forward) 0f else 1f
        val end = if (forward) 1f else 0f
        progress = start
        animator.setFloatValues(start, end)

        if (animated) {
            animator.start()
        } else {
            cancel()
        }
    }

    private fun updateProgress(morphView: MorphView, animator: ValueAnimator) {
        progress = animator.getAnimatedFloat()
        morphView.invalidate()
    }
}
