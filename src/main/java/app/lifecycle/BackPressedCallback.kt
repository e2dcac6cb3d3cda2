/*
 * Holds a back-press handler's enabled flag and a list of cancellables. Subclasses supply
 * handleOnBackPressed, and setEnabled notifies an optional callback after each change.
 */
package app.lifecycle

import androidx.annotation.MainThread
import app.function.ComposeNodeFactory
import java.util.concurrent.CopyOnWriteArrayList

abstract class BackPressedCallback(
    private var enabled: Boolean
) {

    /**
     * A copy-on-write list lets cancelAll iterate a snapshot even if a cancel() call removes its
     * own entry through removeCancellable.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    private var enabledChangedCallback: ComposeNodeFactory? = null

    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    @MainThread
    abstract fun handleOnBackPressed()

    @MainThread
    fun isEnabled() = enabled

    // Cancels every registered cancellable
    fun cancelAll() {
        for (cancellable in cancellables) {
            cancellable.cancel()
        }
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }

    @MainThread
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // The flag is stored before the callback runs, so the callback sees the new value through
        // isEnabled.
        enabledChangedCallback?.invoke()
    }

    fun setEnabledChangedCallback(callback: ComposeNodeFactory?) {
        enabledChangedCallback = callback
    }

}
