/*
 * Animates a round-capped arc that shrinks toward half its inner radius while spinning a full
 * turn, with a chevron drawn at the arc's end. One animator drives the arc's progress and another
 * drives the chevron's lineProgress, in opposite directions. start() seeds both values and then
 * either runs the animators or jumps to the end, and the morph is finished once both have ended.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.text.getAnimatedFloat
import app.text.doOnAnimationEnd
import app.ui.setCenteredSquare
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView

class ArcSpinnerMorph(view: MorphView, forward: Boolean, animated: Boolean, private val onStart: (() -> Unit)? = null) : Morph(view, forward, animated) {

  private var progress = 0F
  private var lineProgress = 0F
  private val arcBounds = RectF()
  private val paint = Paint().apply {
    color = view.primaryColor
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
  }

  private val radius by lazy { view.radius }
  private val innerRadius by lazy { view.radius - view.outlineWidth }

  private val startAnimator: ValueAnimator = ValueAnimator().apply {
    duration = ARC_DURATION_MS
    addUpdateListener {
      progress = getAnimatedFloat()
      view.invalidate()
    }

    // The morph finishes when both the arc and the line animators have ended.
    doOnAnimationEnd { if (!endAnimator.isStarted) finished = true }
  }

  private val endAnimator: ValueAnimator = ValueAnimator().apply {
    // Forward, the chevron waits 200 ms and runs 500 ms, so it ends at 700 ms, after the arc;
    // reversed, it runs 300 ms with no delay and ends before the arc.
    if (forward) startDelay = ARC_DELAY_MS
    duration = if (forward) ARC_DURATION_MS else ARC_DURATION_MS - ARC_DELAY_MS
    addUpdateListener {
      lineProgress = getAnimatedFloat()
      view.invalidate()
    }

    // Each end listener sets finished only if the other animator is no longer started, so finished
    // flips when the later of the two ends.
    doOnAnimationEnd { if (!startAnimator.isStarted) finished = true }
  }

  override fun cancel() {
    startAnimator.end()
    endAnimator.end()
    view.invalidate()
    finished = true
  }

  /**
   * The reversed morph is built without the onStart callback.
   */
  override fun reversed(animated: Boolean) = ArcSpinnerMorph(view, !forward, animated)

  override fun draw(canvas: Canvas) {

    // Example: innerRadius 40 gives 40 at progress 1 and 20 at progress 0.
    val progressRadius = innerRadius / 2 + innerRadius / 2 * progress
    val arcStartDegree = ARC_START_DEGREES * progress
    val rotation = ROTATION_DEGREES * progress
    val lineLeg = (radius * 0.25f * lineProgress)

    paint.strokeWidth = view.itemWidth

    arcBounds.setCenteredSquare(progressRadius)
    canvas.translate(radius, radius)
    canvas.rotate(rotation)
    canvas.drawArc(arcBounds, arcStartDegree, ARC_SWEEP_DEGREES, false, paint)
    // A 270° sweep from 0° ends at the top, so this moves onto the arc's end point.
    canvas.translate(0f, -progressRadius)
    canvas.rotate(-15f)
    canvas.drawLine(0f, 0f, -lineLeg, lineLeg, paint)
    canvas.drawLine(0f, 0f, -lineLeg, -lineLeg, paint)
  }

  override fun start() {
    onStart?.invoke()
    val start = if (forward) 1f else 0f
    val end = if (forward) 0f else 1f

    progress = start
    lineProgress = end

    // Forward, progress falls from 1 to 0 while lineProgress rises from 0 to 1.
    startAnimator.setFloatValues(start, end)
    endAnimator.setFloatValues(end, start)

    if (animated) {
      startAnimator.start()
      endAnimator.start()
    } else {
      cancel()
    }
  }

  companion object {
    private const val ARC_START_DEGREES = 0f
    private const val ARC_SWEEP_DEGREES = 270f
    private const val ROTATION_DEGREES = -360f
    private const val ARC_DURATION_MS = 500L
    private const val ARC_DELAY_MS = 200L
  }
}
