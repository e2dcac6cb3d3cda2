/*
 * Draws an endlessly spinning ring segment whose arc grows and shrinks while the whole canvas
 * rotates. Three infinite animators run side by side: one for the arc's start angle, one for its
 * sweep and one for rotation. Only the start-angle listener invalidates the view, and draw picks
 * up the latest values of all three. The morph never finishes by itself and ends only through
 * cancel.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import app.text.getAnimatedFloat
import app.ui.setCenteredSquare
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView

class SpinnerMorph(morphView: MorphView) : Morph(morphView, true, true) {
    companion object {
        private const val START_DURATION = 2500L
        private const val SWEEP_DURATION = 2500L
        private const val ROTATION_DURATION = 1000L
    }

    private var startAngle = 0f
    private var sweepAngle = 0f
    private var rotation = 0f
    private val ringPaint = Paint()
    private val radius by lazy { morphView.radius }
    private val startAnimator = ValueAnimator().apply {
        duration = START_DURATION
        addUpdateListener { updateStartAngle(morphView, it) }
        repeatCount = ValueAnimator.INFINITE
    }
    private val sweepAnimator = ValueAnimator().apply {
        duration = SWEEP_DURATION
        addUpdateListener { updateSweepAngle(it) }
        repeatCount = ValueAnimator.INFINITE
    }
    private val rotationAnimator = ValueAnimator().apply {
        duration = ROTATION_DURATION
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { updateRotation(it) }
        repeatCount = ValueAnimator.INFINITE
    }
    private val bounds = RectF()
    private val path = Path()

    init {
        // The morph is marked started at once, so MorphQueue.enqueue cancels it instead of
        // waiting, since its animators repeat forever.
        started = true
        ringPaint.color = morphView.primaryColor
        ringPaint.isAntiAlias = true
        ringPaint.style = Paint.Style.STROKE
        ringPaint.strokeWidth = morphView.outlineWidth
    }

    override fun cancel() {
        startAnimator.cancel()
        sweepAnimator.cancel()
        rotationAnimator.cancel()
        finished = true
    }

    override fun reversed(animated: Boolean): Morph = SpinnerMorph(view)

    override fun draw(canvas: Canvas) {
        // Clears the whole canvas before drawing the arc.
        canvas.drawColor(ringPaint.color, PorterDuff.Mode.CLEAR)
        canvas.translate(radius, radius)
        canvas.rotate(rotation)

        path.apply {
            reset()
            arcTo(bounds, startAngle, sweepAngle)
        }

        canvas.drawPath(path, ringPaint)
    }

    override fun start() {
        bounds.setCenteredSquare(radius - ringPaint.strokeWidth)
        // Keyframes sit at fractions 0, 0.5 and 1. In the first half the start stays at 0 while
        // the sweep grows to 360; in the second, the start moves to 360 as the sweep falls to 0,
        // so the arc's far end stays at 360. For example, at fraction 0.75 the start is 180 and
        // the sweep is 180.
        startAnimator.setFloatValues(0f, 0f, 360f)
        sweepAnimator.setFloatValues(0f, 360f, 0f)
        rotationAnimator.setFloatValues(0f, 360f)
        startAnimator.start()
        sweepAnimator.start()
        rotationAnimator.start()
    }

    private fun updateStartAngle(morphView: MorphView, animator: ValueAnimator) {
        startAngle = animator.getAnimatedFloat()
        morphView.invalidate()
    }

    private fun updateSweepAngle(animator: ValueAnimator) {
        sweepAngle = animator.getAnimatedFloat()
    }

    private fun updateRotation(animator: ValueAnimator) {
        rotation = animator.getAnimatedFloat()
    }
}
