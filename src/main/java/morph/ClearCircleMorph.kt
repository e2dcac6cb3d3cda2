/*
 * Punches a clear disc into whatever morphBelow draws, using a CLEAR transfer mode. One 300 ms
 * animator grows the disc from 0 to the inner radius going forward and shrinks it back in reverse.
 */
package morph

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.text.getAnimatedFloat
import app.text.doOnAnimationEnd
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView

class ClearCircleMorph(view: MorphView, private val morphBelow: Morph, forward: Boolean) : Morph(view, forward, true) {
  private var progress = 0F
  private val paint = Paint().apply {
    isAntiAlias = true
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  private val animator = ValueAnimator().apply {
    duration = 300L
    addUpdateListener {
      progress = getAnimatedFloat()
      view.invalidate()
    }
    doOnAnimationEnd {
      finished = true
    }
  }
  private val innerRadius by lazy { view.radius - view.outlineWidth }
  private val radius by lazy { view.radius }

  override fun cancel() {
    animator.end()
    view.invalidate()
    finished = true
  }

  /**
   * The animated argument is not passed on, so this morph always animates.
   */
  override fun reversed(animated: Boolean) = ClearCircleMorph(view, morphBelow, !forward)

  override fun draw(canvas: Canvas) {
    // save and restore keep any transforms made by morphBelow from shifting the disc.
    canvas.save()
    morphBelow.draw(canvas)
    canvas.restore()
    canvas.translate(radius, radius)
    // Here progress is a radius in pixels, not a 0 to 1 fraction.
    canvas.drawCircle(0f, 0f, progress, paint)
  }

  override fun start() {
    val start = if (forward) 0f else innerRadius
    val end = if (forward) innerRadius else 0f
    animator.setFloatValues(start, end)
    progress = start
    animator.start()
  }
}
