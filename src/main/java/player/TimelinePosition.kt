/*
 * Exposes seek bounds from the first window of a Media3 timeline, refilling one reused Window
 * object on every getter call. An offset from the live edge is kept only for dynamic windows long
 * enough to hold it.
 */
package player

import app.player.PlayerHost
import androidx.media3.common.Timeline

class TimelinePosition(
    private val timeline: Timeline,
    private var offsetMs: Long = 0
) : PlayerHost.SeekWindow {

    private val window = Timeline.Window()
    init {
        val currentWindow = getWindow()
        // For example, a 60000 ms dynamic window with an offset of 90000 resets the offset to 0,
        // and a window that is not dynamic always resets it.
        if (!currentWindow.isDynamic || currentWindow.getDurationMs() < offsetMs) {
            offsetMs = 0
        }
    }

    private fun getWindow(): Timeline.Window {
        timeline.getWindow(0, window)
        return window
    }

    override fun getStartTimeMs(): Long {
        return getWindow().getDurationMs() - offsetMs
    }

    override fun getPositionMsForFraction(fraction: Double): Long {
        val w = getWindow()
        // For example, fraction 0.5 of a 60000 ms window that starts at 1000 gives 31000.
        return (w.windowStartTimeMs + w.getDurationMs() * fraction).toLong()
    }

    override fun isDynamic(): Boolean {
        return getWindow().isDynamic
    }

    override fun getDurationMs(): Long = getWindow().windowStartTimeMs + window.getDurationMs()

    override fun getDefaultPositionMs(): Long = getWindow().windowStartTimeMs

    override fun hasOffset(): Boolean = offsetMs != 0L

    override fun offset(): Long = offsetMs
}
