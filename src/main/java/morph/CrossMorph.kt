/*
 * Draws a filled circle overlaid by two joined strokes whose position, angle, length and thickness
 * follow progress, while the second stroke's length follows lineProgress. Both values run from 0
 * to 1 forward and from 1 to 0 in reverse. startAnimator ends at 400 ms in either direction, never
 * before endAnimator, so it alone sets finished.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import app.text.getAnimatedFloat
import app.text.doOnAnimationEnd
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView

class CrossMorph(view: MorphView, forward: Boolean, animated: Boolean) : Morph(view, forward, animated) {

  private var progress = 0F
  private var lineProgress = 0F
  private val strokePaint = Paint().apply {
    color = view.secondaryColor
    isAntiAlias = true
    strokeCap = Paint.Cap.ROUND
  }

  private val circlePaint = Paint().apply {
    color = view.primaryColor
    isAntiAlias = true
  }

  private val scaledItemWidth by lazy { view.itemWidth * 1.25f }
  private val radius by lazy { view.radius }

  private val startAnimator = ValueAnimator().apply {
    if (!forward) startDelay = 100L
    duration = if (forward) 400L else 300L
    addUpdateListener {
      progress = getAnimatedFloat()
      view.invalidate()
    }
    doOnAnimationEnd {
      finished = true
    }
  }

  private val endAnimator = ValueAnimator().apply {
    if (forward) startDelay = 100L
    duration = 300L
    addUpdateListener {
      lineProgress = getAnimatedFloat()
      view.invalidate()
    }
  }

  override fun cancel() {
    startAnimator.end()
    endAnimator.end()
    view.invalidate()
    finished = true
  }

  override fun reversed(animated: Boolean): Morph = CrossMorph(view, !forward, animated)

  override fun draw(canvas: Canvas) {
    // At progress 0 the width is 0, which Android draws as a one-pixel hairline.
    strokePaint.strokeWidth = scaledItemWidth * progress

    // Example with radius 40: progress 0 puts the origin at (40, 0), rotated 90° with a first
    // stroke 34 long; progress 1 gives (25, 40), 45° and a stroke 17 long.
    val translateX = radius - (radius / 2 * progress) * 0.75f
    val translateY = radius * progress
    val lineLength = ((radius / 2) + (radius / 2) * (1 - progress)) * 0.85f
    val lineLegLength = -(radius * 0.8f * lineProgress)

    canvas.drawCircle(radius, radius, radius - view.outlineWidth / 2, circlePaint)

    with(canvas) {
      translate(translateX, translateY)
      rotate(90f - (45 * progress))
      drawLine(0f, 0f, lineLength, 0f, strokePaint)
      translate(lineLength, 0f)
      // The negative y places the second stroke at right angles to the first, starting from its
      // end.
      drawLine(0f, 0f, 0f, lineLegLength, strokePaint)
    }
  }

  override fun start() {
    val start = if (forward) 0f else 1f
    val end = if (forward) 1f else 0f
    progress = start
    lineProgress = start
    startAnimator.setFloatValues(start, end)
    endAnimator.setFloatValues(start, end)

    if (animated) {
      startAnimator.start()
      endAnimator.start()
    } else {
      cancel()
    }
  }
}
