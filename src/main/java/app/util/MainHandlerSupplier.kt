/*
 * Builds a new Handler on the main looper each time it is invoked.
 */
package app.util

import android.os.Handler
import android.os.Looper

object MainHandlerSupplier : () -> Handler {
        override fun invoke(): Handler {
                return Handler(Looper.getMainLooper())
        }
}
