/*
 * Writes watch start and stop positions to the debug log under this tag; nothing else is done with
 * them.
 */
package player.analytics

import bradatra.sdk.Logger

/**
 * Reports where watching starts and stops, by position in seconds.
 */
object ProgressReporter {

    private const val TAG = "ProgressReporter"

    fun start(position: Int) {
        Logger.logDebug(TAG, "progress start at $position")
    }

    fun stop(position: Int) {
        Logger.logDebug(TAG, "progress stop at $position")
    }
}
