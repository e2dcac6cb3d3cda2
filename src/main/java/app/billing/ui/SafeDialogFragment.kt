/*
 * Offers a dialog fragment whose show and dismissSafely print an IllegalStateException instead of
 * letting it propagate.
 */
package app.billing.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

@StabilityInferred(parameters = 1)
open class SafeDialogFragment : DialogFragment() {

    /**
     * Adds the fragment under the given tag through a committed transaction; the dialog is not
     * shown if the transaction throws.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().run {
                add(this@SafeDialogFragment, tag)
                commit()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses like show commits: an IllegalStateException is printed instead of thrown.
     */
    fun dismissSafely() {
        try {
            dismiss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
