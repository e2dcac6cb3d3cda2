/*
 * Relays Media3 player errors to an ErrorCollector, passing an ExoPlaybackException straight
 * through and wrapping any other PlaybackException in a PlayerException.
 */
package app.rx.transform

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlaybackException
import player2.ErrorCollector
import player2.PlayerException

class PlayerEventForwarder(@JvmField val collector: ErrorCollector) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        if (error is ExoPlaybackException) {
            collector.sendError(error.errorCode, error)
        } else {
            // A null message renders as the text null, e.g. code 7 gives "7: null".
            val message = "${error.errorCode}: ${error.message}"
            collector.collect(PlayerException(error.errorCode, message))
        }
    }
}
