/*
 * Logs the lifecycle of one playback to the debug log, tagged PlaybackMonitor and prefixed with
 * the environment key. start registers this object as a player listener, each state change is
 * logged with the position, and release unregisters it.
 */
package player.analytics

import android.content.Context
import android.view.View
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import bradatra.sdk.Logger
import bradatra.sdk.session.Orientation

/**
 * Watches one playback of the player for the monitoring service named by its environment key,
 * with the content, player and stream data of that playback.
 */
class PlaybackControllerImpl(
    private val player: ExoPlayer,
    private val envKey: String,
    private val data: PlayerTrackingData
) : Player.Listener {

    /**
     * Every assignment is logged, even when the value does not change.
     */
    var orientation: Orientation = Orientation.UNKNOWN
        set(value) {
            field = value
            log("orientation $value")
        }

    private var started = false

    fun start(playWhenReady: Boolean, ignoreRequirements: Boolean) {
        // A second start is ignored unless ignoreRequirements is set; then the listener is added
        // again and a new view start is logged.
        if (started && !ignoreRequirements) return
        started = true
        player.addListener(this)
        log("viewstart ${data.content?.id} (${data.content?.type}) playWhenReady=$playWhenReady")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        log("state $playbackState at ${player.currentPosition}")
    }

    /**
     * Clearing started lets a later start log a new view.
     */
    fun release() {
        player.removeListener(this)
        started = false
        log("viewend ${data.content?.id}")
    }

    private fun log(message: String) = Logger.logDebug("PlaybackMonitor", "[$envKey] $message")
}

/**
 * Creates the monitor without starting it; logging begins only after start.
 */
fun createPlaybackController(
    player: ExoPlayer,
    context: Context,
    envKey: String,
    data: PlayerTrackingData,
    playerView: View
): PlaybackControllerImpl = PlaybackControllerImpl(player, envKey, data)
