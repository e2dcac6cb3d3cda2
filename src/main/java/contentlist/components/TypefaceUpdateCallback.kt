/*
 * Turns each platform Typeface passed to it, as a function call, into a Compose Typeface stored in
 * the shared MutableState, so composables reading that state recompose.
 */
package contentlist.components

import android.graphics.Typeface
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.Typeface as ComposeTypeface

class TypefaceUpdateCallback(
    private val state: MutableState<ComposeTypeface?>
) : (android.graphics.Typeface?) -> Unit {
    fun updateTypeface(nativeTypeface: android.graphics.Typeface?) {
        val composeTypeface = nativeTypeface?.let {
            ComposeTypeface(it)
        }
        // A null input stores null, clearing any earlier typeface.
        state.value = composeTypeface

    }

    override fun invoke(p1: android.graphics.Typeface?) {
        return updateTypeface(p1)
    }

}
