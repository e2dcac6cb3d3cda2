/*
 * Both paints are built once at construction from the color scheme, and init reads the stroke
 * width attribute that onDraw later depends on. onDraw reads the checked flag on each draw.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import kotlin.math.min

import app.resources2.StyleableIds
import app.theme.ConfigProvider

/**
 * Draws a filled circle within the provided dimensions of this view and, while checked, an
 * outline on top of it.
 */
@StabilityInferred(parameters = 0)
class CircleToggleButton(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val fillPaint = Paint().apply {
        val config = ConfigProvider.getColorScheme(context)
        color = config.primaryTint3ThemeColor()
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val strokePaint = Paint()

    private val strokeWidth: Float

    var checked = false

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.CircleToggleButton, 0, 0)
        // Defaults to 0 when the attribute is absent; the typed array is recycled right after
        // reading.
        strokeWidth = ta.getDimension(StyleableIds.CircleToggleButton_strokeWidth, 0.0f)
        ta.recycle()

        strokePaint.apply {
            val config = ConfigProvider.getColorScheme(context)
            color = config.accentThemeColor()
            style = Paint.Style.STROKE
            setStrokeWidth(this@CircleToggleButton.strokeWidth)
            isAntiAlias = true
        }
    }

    /**
     * Performs the actual drawing operation.
     */
    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f

        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), radius, fillPaint)
        if (checked) {
            // Shrinking the radius by half the stroke keeps the outline inside the fill. For a
            // 100x60 view with stroke 4, the radius of 30 becomes 28, so the stroke spans 26 to
            // 30.
            canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), radius - strokeWidth / 2, strokePaint)
        }
    }
}
