package playback

import com.bradatra.android.mamo.api.model.Broadcast

/**
 * Finds the broadcast that is on air at a time.
 */
object BroadcastSelector {
    /**
     * The broadcast whose start (inclusive) and stop (exclusive) enclose the time, in epoch
     * seconds; null when none does.
     */
    fun getBroadcastAt(seconds: Long, broadcasts: List<Broadcast>?): Broadcast? =
        broadcasts?.firstOrNull { it.start <= seconds && seconds < it.stop }
}
