/*
 * Callbacks for one stream's buffering, play, pause and error events, each placed on the timeline
 * by window and period index.
 */
package playback

/**
 * Hears the playback events of one stream, by window and period of its timeline, with positions
 * and durations in milliseconds.
 */
interface PlaybackEventListener {

    /**
     * Buffering comes in three callbacks by cause: before playback first starts, as a stall during
     * playback, and after a seek.
     */
    fun onBufferingInitial(bufferDuration: Long, windowIndex: Int, periodIndex: Int, playbackPositionMs: Long)

    fun onBufferingIntermediate(bufferDuration: Long, windowIndex: Int, periodIndex: Int, playbackPositionMs: Long)

    fun onBufferingSeek(bufferDuration: Long, windowIndex: Int, periodIndex: Int, playbackPositionMs: Long)

    fun onPlaybackPause(windowIndex: Int, periodIndex: Int, playbackPositionMs: Long)

    fun onPlaybackPlay(windowIndex: Int, periodIndex: Int, playbackPositionMs: Long)

    /**
     * The error arrives as plain id, name, code and stack-trace text rather than as an exception
     * object.
     */
    fun onPlaybackError(
        windowIndex: Int,
        periodIndex: Int,
        playbackPositionMs: Long,
        errorId: String,
        errorName: String,
        errorCode: Int,
        errorStackTrace: String
    )
}
