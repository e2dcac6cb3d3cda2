/*
 * Reports at most once that content is fully drawn. checkAndReport, which checkRunnable wraps,
 * calls reportFullyDrawn when no work is pending, then marks the state reported and runs and
 * clears the queued callbacks, all under one lock.
 */
package app.lifecycle

import app.function.ComposeNodeFactory
import java.util.concurrent.Executor

class FullyDrawnReporter(
    private val executor: Executor,
    private val reportFullyDrawn: ComposeNodeFactory
) {
    private val lock = Any()
    private val callbacks = ArrayList<ComposeNodeFactory>()
    private var isReported = false
    private var isPendingReport = false
    private val checkRunnable = Runnable {
        checkAndReport()
    }
    private var pendingCount = 0

    val isFullyDrawn:Boolean
            get() = synchronized(lock) { isReported }

    private fun checkAndReport() {
        synchronized(lock) {
            isPendingReport = false
            // The isReported guard stops a second run of checkAndReport from reporting again.
            if (pendingCount == 0 && !isReported) {
                reportFullyDrawn()
                markFullyDrawn()
            }
        }
    }

    private fun markFullyDrawn() {
        synchronized(lock) {
            isReported = true
            for (callback in callbacks) {
                callback()
            }
            callbacks.clear()
        }
    }

}
