/*
 * A single process-wide holder: setPosition overwrites the stored start position and writes a
 * debug log line.
 */
package analytics

import bradatra.sdk.Logger

/**
 * Keeps the player position from which the last seek started, in milliseconds.
 */
object PlaybackAnalytics {

    private var seekStartPosition = 0L

    fun setPosition(position: Long) {
        seekStartPosition = position
        Logger.logDebug("PlaybackAnalytics", "seek from $position")
    }
}
