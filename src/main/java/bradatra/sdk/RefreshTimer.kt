/*
 * Repeats a task on a handler: the runnable posts itself again after each tick.
 */
package bradatra.sdk

import android.os.Handler
import java.util.concurrent.TimeUnit

/**
 * Runs the tick on the handler's thread at once and then at a fixed interval, until cancel.
 */
class RefreshTimer(private val handler: Handler, private val tick: () -> Unit) {

    private var intervalMs = 0L

    private val runnable = object : Runnable {
        override fun run() {
            tick()
            // The delay counts from the end of the tick, so a slow tick stretches the period.
            handler.postDelayed(this, intervalMs)
        }
    }

    /**
     * Starts ticking every intervalSeconds; a running schedule is replaced.
     */
    fun start(intervalSeconds: Long) {
        // Pending posts are removed first, so two loops never run at once.
        cancel()
        intervalMs = TimeUnit.SECONDS.toMillis(intervalSeconds)
        handler.post(runnable)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
