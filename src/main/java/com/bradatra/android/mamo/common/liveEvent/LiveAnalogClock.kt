/*
 * Draws an analog clock face, made of a ring, an hour hand and a minute hand, centred in the
 * top-left square whose side is the view's shorter dimension. setClock stores the time, setColor
 * stores colours, blend mode, stroke width and an optional scale factor, and setBackgColor adds a
 * filled disc. Each setter posts an invalidate so that onDraw repaints. onDraw paints the disc if
 * one exists, then uses the scaled path once a scale factor has been stored and the plain path
 * otherwise.
 */
package com.bradatra.android.mamo.common.liveEvent

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import app.res.values.DimenRes
import app.res.values.styleable as StyleableRes
import java.util.Date

class LiveAnalogClock(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val strokePaint: Paint
    private val fillPaint: Paint
    /**
     * Stays null until setBackgColor is called, and onDraw skips the disc while it is null.
     */
    private var backgroundPaint: Paint? = null

    /**
     * Resource default, replaced in init by the styled attribute when one is set.
     */
    private var thickness = resources.getDimensionPixelSize(DimenRes.player_clock_thickness)

    /**
     * The view's shorter side from onSizeChanged; it is 0 before the first layout, which gives a
     * radius of 0.
     */
    private var size = 0
    private var hours = 0f
    private var minutes = 0f
    /**
     * Once setColor stores a factor it is never cleared back to null.
     */
    private var alpha: Double? = null

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableRes.LiveAnalogClock)

        thickness = typedArray.getDimensionPixelSize(
            StyleableRes.LiveAnalogClock_stroke_thickness,
            resources.getDimensionPixelSize(DimenRes.player_clock_thickness)
        )

        val color = typedArray.getColor(StyleableRes.LiveAnalogClock_stroke_color, Color.WHITE)
        // Both values are read before recycling, because the TypedArray must not be used
        // afterwards.
        typedArray.recycle()

        strokePaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.STROKE
            setColor(color)
            isAntiAlias = true
        }

        fillPaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.FILL
            setColor(color)
            isAntiAlias = true
        }
    }

    private fun drawClock(canvas: Canvas, radius: Int) {
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), (radius - thickness).toFloat(), strokePaint)

        canvas.save()
        // The hour angle includes the minute fraction, so 3:30 gives (3 + 0.5) / 12 * 360 = 105
        // degrees.
        canvas.rotate(
            ((hours) + minutes / 60f) / 12f * 360f,
            radius.toFloat(),
            radius.toFloat()
        )
        // The hands are drawn pointing up from just below the centre and are then rotated. The
        // hour tip ends at y = 3 * thickness, so the minute hand, which ends at 2 * thickness, is
        // longer.
        val size1 = thickness * 3f
        val y0 = (radius + thickness / 2).toFloat()
        canvas.drawLine(
            radius.toFloat(),
            y0,
            radius.toFloat(),
            size1,
            fillPaint
        )
        canvas.restore()
        canvas.save()
        canvas.rotate(
            minutes / 60f * 360f,
            radius.toFloat(),
            radius.toFloat()
        )
        val size0 = thickness * 2f
        val y1 = (radius + thickness / 2).toFloat()
        canvas.drawLine(
            radius.toFloat(), y1, radius.toFloat(), size0,
            fillPaint
        )
        canvas.restore()
    }

    // Circle and hands are scaled by the given factor.
    private fun drawClockScaled(canvas: Canvas, radius: Int, alpha: Double) {
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), ((radius - thickness) * alpha).toFloat(), strokePaint)

        canvas.save()
        canvas.rotate(
            ((hours) + minutes / 60f) / 12f * 360f,
            radius.toFloat(),
            radius.toFloat()
        )
        // The tip's y grows with the cube of (1 + alpha). With alpha 0.5 it is 2.7 * 3.375 ≈ 9.11
        // * thickness, so a larger factor moves the tip toward the centre and shortens the hand.
        val size1 = thickness * (1f + alpha) * (2.7f * (1f + alpha)) * (1f + alpha)
        val y0 = (radius + thickness / 2).toFloat()
        canvas.drawLine(
            radius.toFloat(),
            y0,
            radius.toFloat(),
            size1.toFloat(),
            fillPaint
        )
        canvas.restore()
        canvas.save()
        canvas.rotate(
            minutes / 60f * 360f,
            radius.toFloat(),
            radius.toFloat()
        )
        // Same scaling for the minute hand: alpha 0.5 gives 2.3 * 3.375 ≈ 7.76 * thickness.
        val size0 = thickness * (1f + alpha) * (2.3f * (1f + alpha)) * (1f + alpha)
        val y1 = (radius + thickness / 2).toFloat()
        canvas.drawLine(
            radius.toFloat(), y1, radius.toFloat(), size0.toFloat(),
            fillPaint
        )
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The centre is (size/2, size/2), so in a non-square view the face sits in the top-left
        // square.
        val radius = size / 2
        backgroundPaint?.let {
            canvas.drawCircle(
                radius.toFloat(),
                radius.toFloat(),
                (radius - thickness).toFloat(),
                it
            )
            canvas.save()
        }
        alpha?.let {
            drawClockScaled(canvas, radius, it)
        } ?: run {
            drawClock(canvas, radius)
        }

    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        size = if (width < height) {
            width
        } else {
            height
        }
    }

    /**
     * Each call builds a new fill Paint. A 0..1 alpha maps onto 0..255, so 0.5 gives 127.
     */
    fun setBackgColor(color: Int, alpha: Double? = null) {
        backgroundPaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        backgroundPaint?.setColor(color)
        alpha?.let { backgroundPaint?.alpha = (255 * it).toInt() }

        postInvalidate()
    }

    fun setClock(timeMillis: Long) {
        // The Date getters use the default time zone. Hour 13 draws the same as hour 1 because the
        // angle passes 360 degrees.
        val date = Date(timeMillis)
        hours = date.hours.toFloat()
        minutes = date.minutes.toFloat()

        postInvalidate()
    }

    fun setColor(color: Int, isStrokeOnly: Boolean = false, alpha: Double? = null, strokeSize: Int? = null) {
        // A null alpha leaves any previously stored factor in place.
        alpha?.let { this.alpha = it }

        strokePaint.setColor(color)
        fillPaint.setColor(color)

        if (isStrokeOnly) {
            // With CLEAR, the ring and hands erase the pixels beneath them instead of painting
            // colour. A later call with false does not reset this mode.
            strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        strokeSize?.let {
            // Integer division truncates the density ratio, so 420 dpi gives a factor of 2 and
            // strokeSize 3 becomes 6 px. Only the ring changes width; the hands keep fillPaint's
            // width.
            strokePaint.strokeWidth = it * (context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT).toFloat()
        }
        postInvalidate()
    }

}
