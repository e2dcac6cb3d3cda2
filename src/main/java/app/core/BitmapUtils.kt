/*
 * Two bitmap helpers. blurBitmap copies an image at its own size and runs a RenderScript Gaussian
 * blur over the copy. captureView renders a view and its background into a new ARGB_8888 bitmap.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import kotlin.math.roundToInt

fun blurBitmap(context: Context?, image: Bitmap): Bitmap {
    // The scale factor of 1f keeps the original size, so a 300x200 image stays 300x200; the blur
    // is not run on a smaller copy.
    val scaleWidth = (image.width * 1f).roundToInt()
    val scaleHeight = (image.height * 1f).roundToInt()
    val downScaleBitmap = Bitmap.createScaledBitmap(image, scaleWidth, scaleHeight, false)
    val backgroundBitmap = Bitmap.createBitmap(downScaleBitmap)
    // The context goes straight to RenderScript.create, so the caller passes the one it has, which
    // may be null.
    val renderscript = RenderScript.create(context)
    val blurScript = ScriptIntrinsicBlur.create(
        renderscript,
        Element.U8_4(renderscript)
    )
    val input = Allocation.createFromBitmap(renderscript, downScaleBitmap)
    val output = Allocation.createFromBitmap(renderscript, backgroundBitmap)
    // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25; 2.5 gives a light blur.
    blurScript.setRadius(2.5f)
    blurScript.setInput(input)
    blurScript.forEach(output)
    output.copyTo(backgroundBitmap)
    return backgroundBitmap
}

fun captureView(view: View): Bitmap? {
    // createBitmap throws for a zero width or height, so the view must already be laid out.
    val bitmap = Bitmap.createBitmap(
        view.width, view.height, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    val background = view.background
    // The background is drawn first so that the view's content paints over it.
    background?.draw(canvas)
    view.draw(canvas)
    return bitmap
}
