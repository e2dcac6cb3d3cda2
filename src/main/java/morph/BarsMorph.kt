/*
 * Animates two vertical bars, centred on the view, that grow in length and stroke width together
 * as progress moves from 0 to 1, or shrink when run backwards. start picks the direction and
 * drives one ValueAnimator whose update listener stores progress and invalidates the view, and
 * draw reads that progress on each redraw. The end callback or cancel marks the morph finished.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import app.text.doOnAnimationEnd
import app.text.getAnimatedFloat
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView

class BarsMorph(morphView: MorphView, forward: Boolean, animated: Boolean) : Morph(morphView, forward, animated) {
    private var progress = 0f
    private val paint = Paint()
    private val animator = ValueAnimator()
    private val radius by lazy { morphView.radius }
    private val strokeWidth by lazy { 1.5f * morphView.itemWidth }
    private val armLength by lazy { radius / 5 }

    init {
        paint.color = morphView.primaryColor
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { updateProgress(morphView, it) }
        animator.doOnAnimationEnd { finished = true }
    }

    override fun cancel() {
        // end() jumps straight to the final value, so a non-animated start lands progress on its
        // target at once.
        animator.end()
        view.invalidate()
        finished = true
    }

    override fun reversed(animated: Boolean) = BarsMorph(view, !forward, animated)

    /**
     * The half-length is radius/3 scaled by progress; for example, radius 30 at progress 1 puts
     * the bars at x = ±6, spanning y = -10..10 around the translated centre.
     */
    override fun draw(canvas: Canvas) {
        val heightDiff = radius / 3 * progress
        paint.strokeWidth = strokeWidth * progress
        canvas.translate(radius, radius)
        canvas.drawLine(-armLength, heightDiff, -armLength, -heightDiff, paint)
        canvas.drawLine(armLength, heightDiff, armLength, -heightDiff, paint)
    }

    override fun start() {
        val start = if (forward) {
            0f
        } else {
            1f
        }
        val end = if (forward) {
            1f
        } else {
            0f
        }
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
