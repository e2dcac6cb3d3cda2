/*
 * Receives media3 player analytics callbacks and passes each handled one unchanged to the wrapped
 * EventLogger. For video and audio input format changes, it also reports the new Format through
 * the matching constructor callback. Callbacks not overridden here keep AnalyticsListener's
 * default implementations, so they reach neither the logger nor the callbacks.
 */
package player.analytics

import androidx.media3.common.Format
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * videoFormatChanged and audioFormatChanged receive only the Format; the event time and decoder
 * reuse evaluation go solely to eventLogger.
 */
class AnalyticsForwarder(
    private val videoFormatChanged: (Format) -> Unit,
    private val audioFormatChanged: (Format) -> Unit,
    private val eventLogger : EventLogger
) : AnalyticsListener {

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // Logging runs before the callback. If the logger throws, videoFormatChanged is skipped;
        // if the callback throws, the change has already been logged.
        eventLogger.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
        videoFormatChanged.invoke(format)
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // Same order as the video path: log first, then audioFormatChanged.
        eventLogger.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation)
        audioFormatChanged.invoke(format)
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalBufferedDurationMs: Int,
        receivedBytes: Long,
        elapsedMs: Long
    ) {
        // Bandwidth estimates and the decoder enable, disable and initialization events below are
        // only logged; nothing else in this class observes them.
        eventLogger.onBandwidthEstimate(eventTime, totalBufferedDurationMs, receivedBytes, elapsedMs)
    }

    override fun onVideoEnabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        eventLogger.onVideoEnabled(eventTime, decoderCounters)
    }

    override fun onVideoDisabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        eventLogger.onVideoDisabled(eventTime, decoderCounters)
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long,
        loadDurationMs: Long
    ) {
        eventLogger.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs, loadDurationMs)
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long,
        loadDurationMs: Long
    ) {
        eventLogger.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs, loadDurationMs)
    }

    override fun onAudioEnabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        eventLogger.onAudioEnabled(eventTime, decoderCounters)
    }

    override fun onAudioDisabled(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: DecoderCounters
    ) {
        eventLogger.onAudioDisabled(eventTime, decoderCounters)
    }

    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, presentationTimeUs: Long) {
        eventLogger.onRenderedFirstFrame(eventTime, output, presentationTimeUs)
    }

    /**
     * Arguments go through in the listener's own order, e and ts included, so EventLogger sees the
     * same values the player reported.
     */
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, e: Int, ts: Long) {
        eventLogger.onDroppedVideoFrames(eventTime, e, ts)
    }
}
