/*
 * Estimates network bitrate from the transfers reported through the TransferListener callbacks.
 * onTransferStart opens a sample window when no transfer is active, and onBytesTransferred adds
 * bytes to it. onTransferEnd closes the sample, adds its rate to a weighted sliding median and
 * stores the result for getBitrateEstimate. It also posts each sample to the optional listener and
 * can pass selected response header values to a callback.
 */
package player

import android.os.Handler
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.SlidingPercentile
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Clock
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource

/**
 * A [BandwidthMeter] which calculates bandwidth as the median of weighted samples in a sliding window.
 * A new sample is added every time a transfer ends.
 */
class SlidingBandwidthMeter(
    private val handler: Handler? = null,
    private val eventListener: BandwidthMeter.EventListener? = null,
    maxWeight: Int = 2000,
    private val clock: Clock = Clock.DEFAULT
) : BandwidthMeter, TransferListener {
    /**
     * When non-null, onTransferEnd passes it header values from OkHttp responses.
     */
    private var sampleCallback: ((tag: String) -> Unit)? = null

    /**
     * Counts open transfers; while any are open, their bytes are pooled into one shared sample.
     */
    private var streamCount: Int = 0
    private var sampleStartMs: Long = 0
    private var bytesSinceSample: Long = 0
    /**
     * These totals are never reset, so once either threshold is reached the estimate is updated
     * after every timed sample.
     */
    private var elapsedMs: Long = 0
    private var totalBytes: Long = 0

    private val slidingPercentile = SlidingPercentile(maxWeight)
    /**
     * Stays -1 until the thresholds are reached, and is set back to -1 if the median is NaN.
     */
    private var bitrateEstimate: Long = -1

    @Synchronized
    override fun onBytesTransferred(
        source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytes: Int
    ) {
        bytesSinceSample += bytes.toLong()
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // NO-OP
    }

    @Synchronized
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // An end without a matching start fails here.
        Assertions.checkState(streamCount > 0)
        val nowMs = clock.elapsedRealtime()
        val sampleElapsedMs = (nowMs - sampleStartMs).toInt()
        elapsedMs += sampleElapsedMs.toLong()
        totalBytes += bytesSinceSample
        if (sampleElapsedMs > 0) {
            // Example: 100000 bytes in 400 ms gives 100000 * 8000 / 400 = 2000000 bits per second,
            // with weight sqrt(100000) ≈ 316. Larger samples count more, but less than in
            // proportion.
            val bitsPerSecond = (bytesSinceSample * 8000 / sampleElapsedMs.toLong()).toFloat()
            slidingPercentile.addSample(Math.sqrt(bytesSinceSample.toDouble()).toInt(), bitsPerSecond)
            // Samples of zero ms skip this step, which avoids dividing by zero, but their bytes
            // still add to totalBytes.
            if (elapsedMs >= 2000 || totalBytes >= 524288) {
                val bitsPerSecondEstimate = slidingPercentile.getPercentile(.5f)
                bitrateEstimate = if (bitsPerSecondEstimate.isNaN()) -1 else bitsPerSecondEstimate.toLong()
            }
        }
        // The listener is notified even when the sample was too short to record, and receives the
        // previous estimate.
        notifyListener(sampleElapsedMs, bytesSinceSample, bitrateEstimate)
        streamCount--
        if (streamCount > 0) {
            // If other transfers are still open, the next sample starts now. Otherwise
            // onTransferStart restarts the clock.
            sampleStartMs = nowMs
        }
        bytesSinceSample = 0

        // Passes the first value of each sample header of the response to the callback.
        val callback = sampleCallback ?: return
        val headerSource = source as? OkHttpDataSource ?: return
        // The key must match this exact text.
        val headers = headerSource.responseHeaders.filterKeys { it == "x-amz-meta-sar" }
        headers.forEach { (_, list) ->
            list.firstOrNull()?.let {
                callback.invoke(it)
            }
        }
    }

    override fun getTransferListener(): TransferListener? = null

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        // NO-OP
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        // NO-OP
    }

    @Synchronized
    override fun getBitrateEstimate(): Long {
        return bitrateEstimate
    }

    @Synchronized
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        if (streamCount == 0) {
            sampleStartMs = clock.elapsedRealtime()
        }
        streamCount++
    }

    // Internal methods.
    fun notifyListener(
        elapsedMs: Int,
        bytesTransferred: Long,
        bitrateEstimate: Long
    ) {
        val eventHandler = this.handler
        val eventListener = this.eventListener
        if (eventHandler != null && eventListener != null) {
            // The listener runs on the handler's thread, not the transfer thread.
            eventHandler.post { eventListener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate) }
        }
    }

    fun setSampleCallback(callback: ((tag: String) -> Unit)?) {
        this.sampleCallback = callback
    }

    companion object
}
