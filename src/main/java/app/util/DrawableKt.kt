/*
 * Converts a drawable's intrinsic size for Compose, giving Size.Unspecified when either dimension
 * is negative, such as -1. Also provides a lazily created main-thread Handler through
 * getMainHandler, with no locking.
 */
package app.util

import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.compose.ui.geometry.Size

fun Drawable.intrinsicSize() =
        if (
                intrinsicWidth < 0 || intrinsicHeight < 0
        ) Size.Unspecified else Size(
                width = intrinsicWidth.toFloat(),
                height = intrinsicHeight.toFloat()
        )


fun getMainHandler() : Handler {
        return mainHandlerLazy.value
}


val mainHandlerLazy = lazy(LazyThreadSafetyMode.NONE, MainHandlerSupplier)
