/*
 * Renders any drawable into a new bitmap whose size follows Coil's sizing rules.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import coil.decode.DecodeUtils
import coil.size.Scale
import coil.size.Size
import coil.size.pxOrElse
import kotlin.math.roundToInt

object Rasterizer {

    /**
     * Draws the drawable into a new bitmap fitted to the size as the scale says, keeping its
     * aspect ratio. A drawable without an intrinsic size counts as 512 px, and an undefined size
     * dimension takes the drawable's own. The drawing is made at the size computed, so an inexact
     * size allowed changes nothing.
     */
    fun rasterize(drawable: Drawable, size: Size, scale: Scale, allowInexactSize: Boolean, config: Bitmap.Config): Bitmap {
        val srcWidth = drawable.intrinsicWidth.takeIf { it > 0 } ?: 512
        val srcHeight = drawable.intrinsicHeight.takeIf { it > 0 } ?: 512
        // The multiplier fits or fills the target. A 200x50 drawable aimed at 100x100 gets
        // min(0.5, 2) = 0.5 with FIT, so 100x25, and max = 2 with FILL, so 400x100.
        val multiplier = DecodeUtils.computeSizeMultiplier(
            srcWidth,
            srcHeight,
            size.width.pxOrElse { srcWidth },
            size.height.pxOrElse { srcHeight },
            scale,
        )
        val width = (multiplier * srcWidth).roundToInt()
        val height = (multiplier * srcHeight).roundToInt()
        // A hardware bitmap can't be drawn into.
        val bitmapConfig = if (config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
        val bitmap = Bitmap.createBitmap(width, height, bitmapConfig)
        // The bounds are saved here and restored after drawing, so the caller's drawable keeps the
        // bounds it had.
        val bounds = drawable.copyBounds()
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = bounds
        return bitmap
    }
}
