/*
 * Draws a stem that grows downward from near the top of the progress bar, ending in a tick whose
 * arms rise to both sides. stemProgress animates over 400 ms and tickProgress over 200 ms, delayed
 * 200 ms when forward. The stem animator therefore ends last in both directions and alone sets
 * finished.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import app.text.getAnimatedFloat
import app.text.doOnAnimationEnd
import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar

class PieChartMorph(private val progressBar: PieChartProgressBar, forward: Boolean, animated: Boolean) : Morph(progressBar, forward, animated) {

  private var stemProgress = 0F
  private var tickProgress = 0F

  private val paint = Paint().apply {
    isAntiAlias = true
    color = progressBar.primaryColor
    strokeWidth = progressBar.itemWidth
    strokeCap = Paint.Cap.ROUND
  }

  private val radius by lazy { progressBar.radius }

  private val startAnimator = ValueAnimator().apply {
    duration = 400L
    addUpdateListener {
      stemProgress = getAnimatedFloat()
      progressBar.invalidate()
    }
    doOnAnimationEnd {
      finished = true
    }
  }

  private val endAnimator = ValueAnimator().apply {
    duration = 200L
    if (forward) startDelay = 200
    addUpdateListener {
      // There is no invalidate here; tick changes show up on the stem animator's redraws, which
      // cover the same span of time.
      tickProgress = getAnimatedFloat()
    }
  }

  override fun cancel() {
    startAnimator.end()
    endAnimator.end()
    progressBar.invalidate()
    finished = true
  }

  override fun reversed(animated: Boolean) = PieChartMorph(progressBar, !forward, animated)

  override fun draw(canvas: Canvas) {
    with(canvas) {
      // Example with radius 40 and stemProgress 1: the stem is 30 long and starts 20 below the
      // outline; tickProgress 1 gives arms 10 long.
      val stemLength = radius * 0.75f * stemProgress
      val translateY = progressBar.outlineWidth + (radius * 0.5f * stemProgress)
      val tickLength = (radius * 0.25f * tickProgress)

      translate(radius, translateY)
      drawLine(0f, 0f, 0f, stemLength, paint)
      translate(0f, stemLength)
      drawLine(0f, 0f, tickLength, -tickLength, paint)
      drawLine(0f, 0f, -tickLength, -tickLength, paint)
    }
  }

  override fun start() {
    // The bar's drawn progress angle is reset to 0 whenever this morph starts.
    progressBar.currentProgressDegrees = 0f
    val start = if (forward) 0f else 1f
    val end = if (forward) 1f else 0f

    tickProgress = start
    stemProgress = start

    endAnimator.setFloatValues(start, end)
    startAnimator.setFloatValues(start, end)

    if (animated) {
      endAnimator.start()
      startAnimator.start()
    } else {
      cancel()
    }
  }
}
