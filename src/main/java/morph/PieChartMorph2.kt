/*
 * Animates a pie wedge from the progress bar's current angle to its desired angle over 300 ms,
 * writing each frame into currentProgressDegrees and invalidating the bar. draw then paints a
 * filled wedge clockwise from 12 o'clock using that angle, so the bar's own fields hold the state
 * shared between animator and drawing.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.text.doOnAnimationEnd
import app.text.getAnimatedFloat
import app.ui.setCenteredSquare
import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar

class PieChartMorph2(
    private val progressBar: PieChartProgressBar,
    animated: Boolean
) : Morph(progressBar, true, animated) {
    companion object {
        private const val ANIMATION_DURATION = 300L
    }

    private val paint = Paint()
    private val bounds = RectF()
    private val radius by lazy { progressBar.radius }
    private val animator = ValueAnimator().apply {
        duration = ANIMATION_DURATION
        addUpdateListener(::updateProgress)
        doOnAnimationEnd { finished = true }
    }

    init {
        paint.color = progressBar.primaryColor
        paint.isAntiAlias = true
    }

    private fun updateProgress(animator: ValueAnimator) {
        progressBar.currentProgressDegrees = animator.getAnimatedFloat()
        progressBar.invalidate()
    }

    override fun cancel() {
        // cancel() leaves the animated value where it stopped, so the desired angle is then set
        // directly.
        animator.cancel()
        progressBar.currentProgressDegrees = progressBar.desiredProgressDegrees
        progressBar.invalidate()
        finished = true
    }

    override fun reversed(animated: Boolean): Morph =
        PieChartMorph2(progressBar, animated)

    override fun draw(canvas: Canvas) {
        // Bounds are set once, on the first draw.
        if (bounds.isEmpty) {
            bounds.setCenteredSquare(radius - progressBar.outlineWidth / 2)
        }
        canvas.translate(radius, radius)
        // The wedge sweeps from -90° with useCenter on; for example, 90 degrees fills the quarter
        // from 12 to 3 o'clock.
        canvas.drawArc(bounds, -90f, progressBar.currentProgressDegrees, true, paint)
    }

    override fun start() {
        if (animated) {
            animator.setFloatValues(
                progressBar.currentProgressDegrees,
                progressBar.desiredProgressDegrees
            )
            animator.start()
        } else {
            cancel()
        }
    }
}
