/*
 * Wraps a drawable so it fills the wrapper's bounds like a center crop. setBounds gives the
 * delegate bounds scaled to cover the whole area with its aspect ratio kept. draw then clips to
 * the wrapper's bounds, so the overflow is cut off. Alpha, color filter and opacity are passed
 * through to the delegate.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class DrawableWrapper constructor(
    private val delegate: Drawable
) : Drawable() {
    override fun draw(canvas: Canvas) {
        canvas.save()
        // The delegate's bounds can reach past the wrapper's bounds, so the clip hides whatever
        // lies outside.
        canvas.clipRect(bounds)
        delegate.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        delegate.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        delegate.colorFilter = filter
    }

    override fun getOpacity() = delegate.opacity

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        val drawableRect = RectF(
            0f,
            0f,
            delegate.intrinsicWidth.toFloat(),
            delegate.intrinsicHeight.toFloat()
        )

        val wantedRect = RectF(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat()
        )

        val matrix = Matrix()

        // The matrix fits the wanted rect inside the intrinsic rect and centers it. Inverting the
        // matrix maps the intrinsic rect back out so that it covers the wanted rect. Example:
        // wanted (0,0,200,100) and intrinsic 50x50 give a scale of 0.25 with a 12.5 vertical
        // offset. The inverse maps (0,0,50,50) to (0,-50,200,150).
        matrix.setRectToRect(wantedRect, drawableRect, Matrix.ScaleToFit.CENTER)

        val inverted = Matrix()
        matrix.invert(inverted)

        inverted.mapRect(drawableRect)

        delegate.setBounds(
            Math.round(drawableRect.left),
            Math.round(drawableRect.top),
            Math.round(drawableRect.right),
            Math.round(drawableRect.bottom)
        )

        // The wrapper keeps the requested bounds itself, and draw clips to them.
        super.setBounds(left, top, right, bottom)
    }
}
