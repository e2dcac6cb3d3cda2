/*
 * Base class for view animations: subclasses implement start, cancel, draw and reversed, and
 * report completion by setting finished.
 */
package morph

import android.graphics.Canvas
import com.bradatra.android.mamo.commonMobile.views.morph.MorphView

abstract class Morph(
    val view: MorphView,
    val forward: Boolean,
    val animated: Boolean
) {
    var started = false

    /**
     * Fires onFinished once, on the first switch to true, then drops it.
     */
    var finished = false
        set(value) {
            if (field == value) return
            field = value

            if (field) {
                onFinished?.invoke()
                onFinished = null
            }
        }

    var onFinished: (() -> Unit)? = null

    abstract fun start()

    abstract fun reversed(animated: Boolean): Morph

    abstract fun cancel()

    abstract fun draw(canvas: Canvas)
}
