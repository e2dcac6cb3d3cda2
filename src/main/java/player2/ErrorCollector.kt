/*
 * A sink for player errors; where they go is up to each implementation.
 */
package player2

import androidx.media3.exoplayer.ExoPlaybackException

/**
 * Takes the player's errors: ExoPlayer's own keyed by their error code, any other as a
 * PlayerException.
 */
interface ErrorCollector {
    /**
     * code is passed beside the exception rather than read from it.
     */
    fun sendError(code: Int, error: ExoPlaybackException)

    fun collect(error: PlayerException)
}
