/*
 * Draws one filled circle: onMeasure asks for the dimension's size in both directions, and onDraw
 * places the circle by direction, centred vertically.
 */
package com.bradatra.android.mamo.purchase.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import app.resources2.Dimens
import java.util.Locale

/**
 * The lock badge on content that the user isn't entitled to: a disc of lock_icon_circle_size in
 * the theme colour, set against the left side when it runs from start to end (STE), against the
 * right side when it runs from end to start (ETS).
 */
open class LockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Direction { ETS, STE }

    open val direction: Direction = Direction.STE

    /**
     * Invoked on every onDraw to set the paint colour.
     */
    private val themeColor = ContextSupplier(context)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val size = resources.getDimension(Dimens.lock_icon_circle_size)

    /**
     * From the default locale, so it can be read while the view is built.
     */
    fun isRtl(): Boolean =
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize asks for size truncated to whole pixels, yields to an EXACTLY spec and caps
        // at an AT_MOST limit; with a size of 24.6 and unspecified specs, the view is 24 by 24.
        setMeasuredDimension(
            resolveSize(size.toInt(), widthMeasureSpec),
            resolveSize(size.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = size / 2
        paint.color = themeColor()
        // Example: with a size of 24 and a width of 40, STE centres the circle at x 12, flush
        // left, and ETS at x 28, flush right.
        val centerX = if (direction == Direction.STE) radius else width - radius
        canvas.drawCircle(centerX, height / 2f, radius, paint)
    }
}
