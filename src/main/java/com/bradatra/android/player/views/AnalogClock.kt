/*
 * Draws a round clock face with hour and minute hands inside a square whose side is the view's
 * shorter dimension. setClock turns a timestamp into hour and minute fields using the default
 * Calendar, then posts a redraw. onDraw strokes the rim, then rotates the canvas about the centre
 * once for each hand and restores it between hands so that the rotations do not add up. The
 * square's side is set only in onSizeChanged, so drawing depends on layout having run first.
 */
package com.bradatra.android.player.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.Calendar
import java.util.Date
import app.res.values.DimenRes

/**
 * Analog clock with round design.
 */
class AnalogClock(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Side length of square.
     */
    private var size = 0
    private val thickness: Int

    private val strokePaint: Paint
    private val fillPaint: Paint

    private var hours = 0f
    private var minutes = 0f

    init {
        val resources = resources
        thickness = resources.getDimensionPixelSize(DimenRes.player_clock_thickness)
        strokePaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.STROKE
            color = Color.WHITE
            isAntiAlias = true
        }
        fillPaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.FILL
            color = Color.WHITE
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val halfSize = size / 2
        val offset = halfSize.toFloat()

        // The radius is inset by the full stroke thickness, so the rim stays inside the square.
        canvas.drawCircle(offset, offset, (halfSize - thickness).toFloat(), strokePaint)

        canvas.save()

        // The hour hand moves on with the minutes: 3:30 gives 360 × 3.5 / 12 = 105 degrees, and
        // 15:30 gives 465, which is the same angle after a full turn.
        val hoursInDeg = 360f * (hours + minutes / 60f) / 12f

        canvas.rotate(hoursInDeg, offset, offset)
        // Before rotation each hand points at twelve, running from just below the centre up to y =
        // 3 × thickness. The minute hand below reaches higher, to 2 × thickness, so it is longer.
        canvas.drawLine(offset, (halfSize + thickness / 2).toFloat(), offset, 3 * thickness.toFloat(), fillPaint)

        canvas.restore()

        canvas.save()

        val minutesInDeg = 360f * minutes / 60f

        canvas.rotate(minutesInDeg, offset, offset)
        canvas.drawLine(offset, (halfSize + thickness / 2).toFloat(), offset, 2 * thickness.toFloat(), fillPaint)

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Takes the shorter side so the face fits, drawn from the top-left corner.
        size = if (w >= h) h else w
    }

    fun setClock(time: Long) {
        val date = Date(time)
        val calendar = Calendar.getInstance()
        calendar.time = date
        hours = calendar.get(Calendar.HOUR_OF_DAY).toFloat()
        minutes = calendar.get(Calendar.MINUTE).toFloat()
        postInvalidate()
    }
}
