/*
 * Wraps one drawable in a layer and draws it rotated about its bounds' centre by the current
 * angle. Open and close run an ObjectAnimator on the "rotation" property between 0 and 45 degrees,
 * and each value it sets triggers a redraw.
 */
package com.bradatra.android.mamo.ui.views

import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.annotation.Keep
import animation.TickListener

internal class RotatingDrawable(drawable: Drawable?) : LayerDrawable(arrayOf(drawable)), TickListener {
  private var angle = 0f

  override fun animateOpen(duration: Long) {
    val rotation =
      ObjectAnimator.ofFloat(this, "rotation",  0f, 45f)
    rotation.duration = duration
    rotation.interpolator = OvershootInterpolator()
    rotation.start()
  }

  override fun animateClose(duration: Long) {
    val rotation =
      ObjectAnimator.ofFloat(this, "rotation", 45f, 0f)
    rotation.duration = duration
    rotation.interpolator = DecelerateInterpolator(3f)
    rotation.start()
  }

  override fun draw(canvas: Canvas) {
    canvas.save()
    // The pivot at the bounds centre makes the icon spin in place, and restore keeps the rotation
    // out of later drawing.
    canvas.rotate(angle, bounds.centerX().toFloat(), bounds.centerY().toFloat())
    super.draw(canvas)
    canvas.restore()
  }

  @Keep
  fun setRotation(angle: Float) {
    this.angle = angle
    invalidateSelf()
  }

  @Keep
  fun getRotation(): Float {
    return angle
  }
}
