/*
 * Animates a closed path that stretches down from y = 0 as progress rises, plus a dot below it
 * that fades with a separate alpha. Two animators run together: progressAnimator (400 ms) moves
 * the shape and invalidates the view, while alphaAnimator (200 ms) only stores alpha and relies on
 * those invalidations to be seen. Going forward, the fade-in is delayed 200 ms so it fills the
 * second half; going backward, it fades out during the first half. Only the progress animation's
 * end marks the morph finished.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView
import app.text.doOnAnimationEnd
import app.text.getAnimatedFloat

class DropMorph(morphView: MorphView, forward: Boolean, animated: Boolean) : Morph(morphView, forward, animated) {
    companion object {
        private const val PROGRESS_DURATION = 400L
        private const val KNOT_DURATION = 200L
        private const val SPACE_RATIO = 1.3f
        private const val WIDTH_RATIO = 0.6f
        private const val KNOT_RATIO = 2
        private const val STEM_WIDTH_RATIO = 1.5f
        private const val SKETCH_RATIO = 2f
    }

    private var progress = 0f
    private var alpha = 0f
    private val radius by lazy { morphView.radius }
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        color = morphView.primaryColor
        strokeWidth = morphView.itemWidth
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * This is a copy of strokePaint made at construction, so changing its alpha for the dot leaves
     * the outline opaque.
     */
    private val dotPaint = Paint(strokePaint)
    private val progressAnimator = ValueAnimator().apply {
        duration = PROGRESS_DURATION
        addUpdateListener { updateProgress(morphView, it) }
        doOnAnimationEnd { finished = true }
    }
    private val alphaAnimator = ValueAnimator().apply {
        duration = KNOT_DURATION
        if (forward) startDelay = KNOT_DURATION
        addUpdateListener { updateAlpha(it) }
    }

    override fun cancel() {
        progressAnimator.end()
        alphaAnimator.end()
        view.invalidate()
        finished = true
    }

    override fun reversed(animated: Boolean): Morph =
        DropMorph(view, !forward, animated)

    /**
     * The canvas is not translated here; x = radius is the centre line. Example with radius 20,
     * stroke 4 and progress 1: topY is 26, bottomY 12, dx 2, subY 6 and curveY 4. The path runs
     * from (18,26) to (14,12), curves through controls at y 4 to (26,12), goes back to (22,26),
     * and the dot sits at (20,34) with radius 4.
     */
    override fun draw(canvas: Canvas) {
        val topY = radius * SPACE_RATIO * progress
        val bottomY = radius * WIDTH_RATIO * progress
        val dx = strokePaint.strokeWidth / 2
        val subY = strokePaint.strokeWidth * STEM_WIDTH_RATIO
        val curveRight = radius + subY
        val curveLeft = radius - subY
        val curveY = bottomY - strokePaint.strokeWidth * SKETCH_RATIO
        val dotCenterY = radius * SPACE_RATIO + strokePaint.strokeWidth * KNOT_RATIO

        val endLeft = radius - dx
        val endRight = radius + dx
        val controlLeft = curveLeft
        val controlRight = curveRight
        val baseLeft = radius - subY

        canvas.drawPath(Path().apply {
            moveTo(endLeft, topY)
            lineTo(baseLeft, bottomY)
            cubicTo(controlLeft, curveY, controlRight, curveY, curveRight, bottomY)
            lineTo(endRight, topY)
            close()
        }, strokePaint)

        dotPaint.alpha = (alpha * 255).toInt()
        canvas.drawCircle(radius, dotCenterY, strokePaint.strokeWidth, dotPaint)
    }

    override fun start() {
        val initial = if (forward) 0f else 1f
        val target = if (forward) 1f else 0f
        progress = initial
        alpha = initial
        alphaAnimator.setFloatValues(initial, target)
        progressAnimator.setFloatValues(initial, target)

        if (animated) {
            alphaAnimator.start()
            progressAnimator.start()
        } else {
            // Without animation, cancel ends both animators, so progress and alpha take their
            // targets at once.
            cancel()
        }
    }

    private fun updateProgress(morphView: MorphView, animator: ValueAnimator) {
        progress = animator.getAnimatedFloat()
        morphView.invalidate()
    }

    private fun updateAlpha(animator: ValueAnimator) {
        alpha = animator.getAnimatedFloat()
    }
}
