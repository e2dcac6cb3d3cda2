package compose.activity

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner

object ActivityResolver {
    /**
     * Defaults to null, so without a provider findActivity falls back to the view, then the
     * context chain.
     */
    val LocalActivity: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> =
        compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

    @Composable
    fun findActivity(): OnBackPressedDispatcherOwner? {
        val activity = LocalActivity.current ?: LocalView.current.findViewTreeOnBackPressedDispatcherOwner() ?: run {
            // Unwrap the context chain until a wrapper that is an OnBackPressedDispatcherOwner is found
            var context: Context? = LocalContext.current
            // Stops at the first OnBackPressedDispatcherOwner, or when the chain reaches a non-wrapper context.
            while (context is ContextWrapper) {
                if (context is OnBackPressedDispatcherOwner) {
                    break
                }
                context = (context as ContextWrapper).baseContext
            }
            // Still a ContextWrapper here only if the loop broke on an OnBackPressedDispatcherOwner; otherwise
            // null.
            if (context is ContextWrapper) context as? OnBackPressedDispatcherOwner else null
        }
        return activity
    }
}
