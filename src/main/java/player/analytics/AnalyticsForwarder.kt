package player.analytics

import e2.Format
import eventlog.RenderersFactory
import m2.PingUtils
import m2.ProcessorManager
import n2.AnalyticsListener

/**
 * Relays player analytics callbacks to the event logger, and also hands each new video or audio
 * format to the matching callback.
 */
class AnalyticsForwarder(
    private val videoFormatChanged: (Format) -> Unit,
    private val audioFormatChanged: (Format) -> Unit,
    private val eventLogger : RenderersFactory
) : AnalyticsListener {

    override fun F0(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: PingUtils?
    ) {
        // The logger sees the format change before the callback runs, so its record precedes
        // whatever the callback does with the format.
        eventLogger.F0(eventTime, format, decoderReuseEvaluation)
        videoFormatChanged.invoke(format)
    }

    override fun m1(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: PingUtils?
    ) {
        eventLogger.m1(eventTime, format, decoderReuseEvaluation)
        // Same order as the video path: log first, then notify the audio format callback.
        audioFormatChanged.invoke(format)
    }

    /**
     * Forwarded to the logger only; no callback here.
     */
    override fun f0(
        eventTime: AnalyticsListener.EventTime,
        totalBufferedDurationMs: Int,
        receivedBytes: Long,
        elapsedMs: Long
    ) {
        eventLogger.f0(eventTime, totalBufferedDurationMs, receivedBytes, elapsedMs)
    }

    /**
     * The decoder counters pass through unchanged, so any reading of them happens in the logger.
     */
    override fun W(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: ProcessorManager
    ) {
        eventLogger.W(eventTime, decoderCounters)
    }

    override fun I(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: ProcessorManager
    ) {
        eventLogger.I(eventTime, decoderCounters)
    }

    override fun T(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long,
        loadDurationMs: Long
    ) {
        eventLogger.T(eventTime, decoderName, initializationDurationMs, loadDurationMs)
    }

    override fun a0(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long,
        loadDurationMs: Long
    ) {
        eventLogger.a0(eventTime, decoderName, initializationDurationMs, loadDurationMs)
    }

    override fun b1(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: ProcessorManager
    ) {
        eventLogger.b1(eventTime, decoderCounters)
    }

    override fun B0(
        eventTime: AnalyticsListener.EventTime,
        decoderCounters: ProcessorManager
    ) {
        eventLogger.B0(eventTime, decoderCounters)
    }

    /**
     * Forwarded unchanged; output is typed Any and is passed through without inspection.
     */
    override fun L(eventTime: AnalyticsListener.EventTime, output: Any, presentationTimeUs: Long) {
        eventLogger.L(eventTime, output, presentationTimeUs)
    }

    override fun k1(eventTime: AnalyticsListener.EventTime, e: Int, ts: Long) {
        eventLogger.k1(eventTime, e, ts)
    }
}
