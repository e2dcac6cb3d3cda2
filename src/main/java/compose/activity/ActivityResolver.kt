package compose.activity

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.lifecycle.ActivityHost
import app.lifecycle.ActivityHostFactory

object ActivityResolver {
    /**
     * Defaults to null, so without a provider findActivity falls back to the view, then the
     * context chain.
     */
    val LocalActivity: ProvidableCompositionLocal<ActivityHost?> =
        compositionLocalOf<ActivityHost?> { null }

    @Composable
    fun findActivity(): ActivityHost? {
        val activity = LocalActivity.current ?: ActivityHostFactory.fromView(LocalView.current) ?: run {
            // Unwrap the context chain until a wrapper that is an ActivityHost is found
            var context: Context? = LocalContext.current
            // Stops at the first ActivityHost, or when the chain reaches a non-wrapper context.
            while (context is ContextWrapper) {
                if (context is ActivityHost) {
                    break
                }
                context = (context as ContextWrapper).baseContext
            }
            // Still a ContextWrapper here only if the loop broke on an ActivityHost; otherwise
            // null.
            if (context is ContextWrapper) context as? ActivityHost else null
        }
        return activity
    }
}
