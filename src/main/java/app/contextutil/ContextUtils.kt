package app.contextutil

import android.content.Context
import services.ServicesCheck

/**
 * Static access to the support check of [ServicesCheck].
 */
object ContextUtils {
    @JvmStatic
    fun isSupported(context: Context): Boolean {
        return ServicesCheck.isAvailable(context)
    }
}
