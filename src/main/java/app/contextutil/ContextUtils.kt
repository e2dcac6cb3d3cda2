package app.contextutil

import android.content.Context
import app.webview.SystemWebViewManager

/**
 * Static access to the support check of [SystemWebViewManager].
 */
object ContextUtils {
    @JvmStatic
    fun isSupported(context: Context): Boolean {
        // Passes null for the first argument, so the check depends only on the given context.
        return SystemWebViewManager.isSupported(null, context)
    }
}
