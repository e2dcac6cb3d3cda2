package app.ui.widgets

import android.os.SystemClock.elapsedRealtime
import android.util.SparseArray
import android.view.View

/**
 * A wrapper around View.OnClickListener that debounces the onClick() event for
 * each view by [CLICK_INTERVAL_MS]. A common use case of this is when the user
 * taps a button twice quickly.
 */
abstract class ThrottledClickListener : View.OnClickListener {

    companion object {
        private val CLICK_INTERVAL_MS: Int = 1_000
    }

    /**
     * Keyed by view id, so views sharing an id (including views without an id) share one throttle
     * window.
     */
    private val lastClickTimes: SparseArray<Long> = SparseArray<Long>()

    override fun onClick(view: View) {
        // A view never clicked reads as time 0, so its first click always passes the interval
        // check.
        val lastClickTime = lastClickTimes[view.id] ?: 0L
        if (elapsedRealtime() - lastClickTime < CLICK_INTERVAL_MS) {
            // Use the throttle mechanism to prevent user from accidentally
            // clicking (double tapping) a view quickly.
            return
        }
        // The time is recorded before the callback runs, so a click made from inside the callback
        // is throttled as well.
        lastClickTimes.put(view.id, elapsedRealtime())
        onThrottledClick(view)
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    abstract fun onThrottledClick(view: View)
}
