/*
 * Draws a rounded-rectangle outline in the given color, with stroke width and corner radius taken
 * from dimension resources. The drawable is stateful: onStateChange reduces the view's state set
 * to pressed or not pressed and stores it, and draw then uses a dimmer alpha while pressed.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.res.values.DimenRes

class PressableOutlineDrawable(
    private val context: Context,
    color: Int
) : Drawable() {

    /**
     * Holds only state_pressed or state_active, where state_active stands for any unpressed state.
     */
    private var state: Int = android.R.attr.state_active
    private val paint: Paint = Paint().apply {
        this.color = color
        isAntiAlias = true
        strokeWidth = context.resources
            .getDimension(DimenRes.auth_button_stroke_width)
        style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        paint.alpha = if (state == android.R.attr.state_pressed) 100 else 255

        // The rectangle is inset by half the stroke because a stroke straddles its path; a 4px
        // stroke gets a 2px inset, so the whole line stays inside the canvas.
        canvas.drawRoundRect(
            RectF(
                paint.strokeWidth / 2,
                paint.strokeWidth / 2,
                canvas.width - paint.strokeWidth / 2,
                canvas.height - paint.strokeWidth / 2
            ),
            context.resources
                .getDimensionPixelSize(DimenRes.auth_button_corner_radius).toFloat(),
            context.resources
                .getDimensionPixelSize(DimenRes.auth_button_corner_radius).toFloat(),
            paint
        )
    }

    override fun getOpacity(): Int = paint.alpha

    override fun isStateful(): Boolean = true

    override fun onStateChange(stateSet: IntArray): Boolean {
        val newState = if (stateSet.contains(android.R.attr.state_pressed)) {
            android.R.attr.state_pressed
        } else {
            android.R.attr.state_active
        }

        // Redraws only when the pressed flag flips, not on other state changes such as focus.
        if (newState != state) {
            invalidateSelf()
        }

        state = newState

        return super.onStateChange(stateSet)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

}
