/*
 * Draws a circular analog clock face with an hour hand and a minute hand, in the view's top-left
 * square whose side is the smaller of the width and height. The stroke thickness and colour are
 * read from XML attributes once at construction. setClock, setColor and setBackgColor change the
 * shared hour, minute, paint and overlay state and then request a redraw. onDraw paints the
 * optional background disc, then uses drawScaledHands if an overlay alpha has been set and
 * drawHands otherwise.
 */
package com.bradatra.android.mamo.commonTV.liveEvent

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import app.res.values.DimenRes
import app.res.values.styleable as StyleableRes
import java.util.Date

class LiveAnalogClock(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    /**
     * Starts at the dimension default and is replaced in init by the XML attribute; it sets the
     * stroke width, the inset of the circle radius and the hand lengths.
     */
    private var thickness =
        resources.getDimensionPixelSize(DimenRes.player_clock_thickness)
    private val strokePaint: Paint
    private val fillPaint: Paint
    private var size: Int = 0
    private var backgroundPaint: Paint? = null
    /**
     * Once setColor gives a non-null alpha, onDraw switches to the scaled drawing; no shown code
     * sets this back to null.
     */
    private var overlayAlpha: Double? = null


    /**
     * Holds Date.hours, 0 to 23; the rotation formula in the draw methods also handles values of
     * 12 and above, since 15 gives 450 degrees, the same as 90.
     */
    private var hour = 0f
    private var minute = 0f


    init {
        val array = context.obtainStyledAttributes(attrs, StyleableRes.LiveAnalogClock)

        thickness = array.getDimensionPixelSize(
            StyleableRes.LiveAnalogClock_stroke_thickness,
            resources.getDimensionPixelSize(DimenRes.player_clock_thickness)
        )
        val strokeColor =
            array.getColor(StyleableRes.LiveAnalogClock_stroke_color, Color.WHITE)

        array.recycle()

        strokePaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.STROKE
            color = strokeColor
            isAntiAlias = true
        }

        fillPaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.FILL
            color = strokeColor
            isAntiAlias = true
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the clock round in a non-square view: for a 300x200 view the size is 200 and the
        // centre is at (100, 100).
        size = if (w < h) w else h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val halfSize = size / 2
        // The background radius matches the outline radius, so the disc fills the inside of the
        // ring.
        backgroundPaint?.let {
            canvas.drawCircle(
                halfSize.toFloat(),
                halfSize.toFloat(),
                (halfSize - thickness).toFloat(),
                it
            )
            canvas.save()
        }
        overlayAlpha?.let { alpha ->
            drawScaledHands(canvas, halfSize, alpha)
            // Returns early so the scaled clock replaces drawHands instead of drawing over it.
            return
        }
        drawHands(canvas, halfSize)


    }

    private fun drawHands(canvas: Canvas, halfSize: Int) {
        canvas.drawCircle(
            halfSize.toFloat(),
            halfSize.toFloat(), (halfSize - thickness).toFloat(), strokePaint
        )
        canvas.save()
        // Turns the hour hand by a whole hour plus the minute fraction; 3:30 gives (3 + 0.5) / 12
        // * 360 = 105 degrees clockwise from twelve.
        canvas.rotate(
            (hour + minute / 60) / 12 * 360,
            halfSize.toFloat(),
            halfSize.toFloat()
        )
        // Draws a vertical line from just below the centre up to y = thickness * 3; the rotation
        // applied before it turns this line to the right angle.
        canvas.drawLine(
            halfSize.toFloat(),
            (halfSize + thickness / 2).toFloat(),
            halfSize.toFloat(),
            thickness * 3f,
            fillPaint
        )
        canvas.restore()
        canvas.save()
        canvas.rotate(
            minute / 60 * 360,
            halfSize.toFloat(),
            halfSize.toFloat()
        )
        canvas.drawLine(
            halfSize.toFloat(),
            (halfSize + thickness / 2).toFloat(),
            halfSize.toFloat(),
            thickness * 2f,
            fillPaint
        )
        canvas.restore()
    }

    private fun drawScaledHands(canvas: Canvas, halfSize: Int, alpha: Double) {
        // Shrinks the ring by the overlay alpha; halfSize 100, thickness 4 and alpha 0.5 give a
        // radius of 48.
        val scaledRadius = (halfSize - thickness) * alpha
        canvas.drawCircle(
            halfSize.toFloat(),
            halfSize.toFloat(), scaledRadius.toFloat(), strokePaint
        )
        canvas.save()
        canvas.rotate(
            (hour + minute / 60) / 12 * 360,
            halfSize.toFloat(),
            halfSize.toFloat()
        )
        // The end point moves down as alpha grows, so the hands get shorter along with the ring;
        // thickness 4 and alpha 0.5 put the hour tip at y = 4 * 1.5³ * 2.7 ≈ 36.5 and the minute
        // tip at ≈ 31.1.
        canvas.drawLine(
            halfSize.toFloat(),
            (halfSize + thickness / 2).toFloat(),
            halfSize.toFloat(),
            (thickness * (1+alpha)*(1+alpha)* (1+alpha)*2.7f).toFloat(),
            fillPaint
        )
        canvas.restore()
        canvas.save()
        canvas.rotate(
            minute / 60 * 360,
            halfSize.toFloat(),
            halfSize.toFloat()
        )
        canvas.drawLine(
            halfSize.toFloat(),
            (halfSize + thickness / 2).toFloat(),
            halfSize.toFloat(),
            (thickness * (1+alpha)*(1+alpha)* (1+alpha)*2.3f).toFloat(),
            fillPaint
        )
        canvas.restore()
    }

    /**
     * @param clockTime Epoch milliseconds
     */
    fun setClock(clockTime: Long) {
        // Date.hours and Date.minutes read the time in the device's default time zone.
        val date = Date(clockTime)
        hour = date.hours.toFloat()
        minute = date.minutes.toFloat()
        postInvalidate()
    }

    /**
     * @param color color of the clock
     * @param replaceColor whether the clock clears the pixels it is drawn over
     */
    fun setColor(
        color: Int,
        replaceColor: Boolean = false,
        alpha: Double? = null,
        thickness: Int? = null
    ) {
        // A null alpha keeps any overlay alpha set by an earlier call.
        if (alpha != null) overlayAlpha = alpha
        strokePaint.color = color
        fillPaint.color = color
        // CLEAR makes the hands and ring erase the pixels under them; passing false does not
        // remove a mode set by an earlier call.
        if (replaceColor) {
            strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        if (thickness != null) {
            // Turns dp into pixels by whole-number division, so 480 dpi gives 3; only the ring's
            // stroke width changes, not the hands.
            val ratio = context.resources.displayMetrics.densityDpi / 160

            strokePaint.strokeWidth = thickness.toFloat() * ratio
        }
        postInvalidate()
    }

    fun setBackgColor(color: Int, alpha: Double? = null) {
        backgroundPaint = Paint().apply {
            strokeWidth = thickness.toFloat()
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        backgroundPaint?.color = color
        alpha?.let {
            // Maps a 0 to 1 fraction onto the 0 to 255 paint alpha, so 0.5 gives 127.
            backgroundPaint?.alpha = (it * 255).toInt()
        }
        postInvalidate()
    }
}
