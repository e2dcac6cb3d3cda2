/*
 * Turns player playback events into log lines and tracking calls. Each callback writes a message
 * through AppLogger, then sends the event to the sink returned by EventHub.getSink(), tagged with
 * the assetId and playlist fixed at construction. The sink is looked up on every event rather than
 * stored.
 */
package player.analytics

import app.tracking.EventHub
import app.text.AppLogger
import playback.PlaybackEventListener

class PlaybackReporter(
    private val assetId: String,
    private val playlist: String,
    ) : PlaybackEventListener {

    override fun onBufferingIntermediate(
        bufferDuration: Long,
        windowIndex: Int,
        periodIndex: Int,
        playbackPositionMs: Long
    ) {
        AppLogger.log(this, "bufferingIntermediate: bufferDuration: $bufferDuration, playbackPositionMs: $playbackPositionMs")
        // toInt() keeps only the low 32 bits of bufferDuration, so a value above Int.MAX_VALUE
        // wraps; for example, 3_000_000_000 becomes -1_294_967_296. The buffering sink calls take
        // duration, playlist, assetId, windowIndex, periodIndex, then position.
        EventHub.getSink().playbackBufferingIntermediate(
            bufferDuration.toInt(),
            playlist,
            assetId,
            windowIndex,
            periodIndex,
            playbackPositionMs
        )
    }

    override fun onBufferingInitial(
        bufferDuration: Long,
        windowIndex: Int,
        periodIndex: Int,
        playbackPositionMs: Long
    ) {
        AppLogger.log(this, "bufferingInitial: bufferDuration: $bufferDuration, playbackPositionMs: $playbackPositionMs")
        // Initial buffering uses the same argument order and Int narrowing as the intermediate
        // case.
        EventHub.getSink().playbackBufferingInitial(
            bufferDuration.toInt(),
            playlist,
            assetId,
            windowIndex,
            periodIndex,
            playbackPositionMs
        )
    }

    override fun onBufferingSeek(
        bufferDuration: Long,
        windowIndex: Int,
        periodIndex: Int,
        playbackPositionMs: Long
    ) {
        AppLogger.log(this, "bufferingSeek: bufferDuration: $bufferDuration, playbackPositionMs: $playbackPositionMs")
        // Seek buffering follows the same pattern, so all three buffering events reach the sink in
        // one shape.
        EventHub.getSink().playbackBufferingSeek(
            bufferDuration.toInt(),
            playlist,
            assetId,
            windowIndex,
            periodIndex,
            playbackPositionMs
        )
    }

    override fun onPlaybackPause(windowIndex: Int, periodIndex: Int, playbackPositionMs: Long) {
        AppLogger.log(this, "playbackPause: playbackPositionMs: $playbackPositionMs")
        // Pause and play send the position first, as a Long, ahead of playlist and assetId, unlike
        // the buffering calls.
        EventHub.getSink().playbackPause(
            playbackPositionMs,
            playlist,
            assetId,
            windowIndex,
            periodIndex
        )
    }

    override fun onPlaybackPlay(windowIndex: Int, periodIndex: Int, playbackPositionMs: Long) {
        AppLogger.log(this, "playbackPlay: playbackPositionMs: $playbackPositionMs")
        EventHub.getSink().playbackPlay(
            playbackPositionMs,
            playlist,
            assetId,
            windowIndex,
            periodIndex
        )
    }

    override fun onPlaybackError(
        windowIndex: Int,
        periodIndex: Int,
        playbackPositionMs: Long,
        errorId: String,
        errorName: String,
        errorCode: Int,
        errorStackTrace: String
    ) {
        // The full stack trace is written to the log as one line, and the same text is then sent
        // to the sink alongside errorId, errorName and errorCode.
        AppLogger.log(this, "error: errorId: $errorId, errorName: $errorName, errorCode: $errorCode, error stacktrace: $errorStackTrace")
        EventHub.getSink().playbackError(
            errorId,
            errorName,
            errorCode,
            playlist,
            assetId,
            errorStackTrace
        )
    }
}
