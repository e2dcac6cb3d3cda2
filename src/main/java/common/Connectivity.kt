/*
 * Debounces an action onto the main thread with a fixed five-second delay that each schedule call
 * restarts.
 */
package common

import android.os.Handler
import android.os.Looper

/**
 * Runs the action once on the main thread a few seconds after schedule, unless it is cancelled
 * or scheduled again first. The player hides its controls this way after a while untouched.
 */
class Connectivity(private val action: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * One Runnable instance is kept so that removeCallbacks can find and drop the one already
     * posted.
     */
    private val runnable = Runnable { action() }

    fun schedule() {
        cancel()
        handler.postDelayed(runnable, DELAY_MS)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }

    private companion object {
        const val DELAY_MS = 5000L
    }
}
