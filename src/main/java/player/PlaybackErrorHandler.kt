/*
 * Turns player exceptions into numeric codes for a Listener and retries network and parse failures
 * on a timer. onPlayerError stores the exception's cause as lastError, then sends each
 * PlaybackException cause down a retry, live-window, codec or plain error path. scheduleRetry
 * waits four seconds on the main thread before calling retry, which calls onRetry up to three
 * times and then reports code 2. reset and resetRetryCount restart that count.
 */
package player

import android.content.Context
import android.media.MediaCodec
import app.util2.ErrorNotifier
import androidx.media3.common.ParserException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.decoder.CryptoException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PlaybackErrorHandler(
    private val context: Context,
    private val listener: Listener
) {

    private var retryCount = 0
    private var lastError: Throwable? = null
    private var retrySubscription: Subscription? = null

    fun onPlayerError(exception: Exception) {
        // This is stored first so that reportError and notifyListenerError, called later in this
        // same call, pass this cause along.
        lastError = exception.cause
        when (exception) {
            is PlaybackException -> handlePlaybackException(exception)
            else -> reportError(1)
        }
    }

    fun reset() {
        retryCount = 0
        retrySubscription?.unsubscribe()
    }

    private fun handlePlaybackException(exception: PlaybackException) {
        ErrorNotifier.logError(this, "handlePlaybackException: ${exception.cause}")

        // Order matters here: InvalidResponseCodeException is a subclass of
        // HttpDataSourceException, so it must be matched first to get its own codes rather than a
        // retry.
        when (val cause = exception.cause) {
            is ParserException -> {
                handleSourceError()
            }

            is InvalidResponseCodeException -> {
                handleHttpError(cause)
            }

            is HttpDataSourceException -> {
                scheduleRetry()
            }

            is BehindLiveWindowException -> {
                listener.onBehindLiveWindow()
            }

            is MediaCodecRenderer.DecoderInitializationException, is CryptoException, is MediaCodec.CryptoException -> {
                reportCodecError(cause)
            }

            else -> {
                reportError(1)
            }
        }
    }

    private fun handleHttpError(exception: InvalidResponseCodeException) {
        // For example, a response of 412 maps to code 3, and any other status, such as 404, maps
        // to 5.
        val code = if (exception.responseCode == HTTP_PRECONDITION_FAILED) {
            3
        } else 5
        reportError(code)
    }

    private fun handleSourceError() {
        notifyListenerError(7)
        scheduleRetry()
    }

    private fun scheduleRetry() {
        // Cancelling the previous timer keeps only one retry pending when errors arrive back to
        // back.
        retrySubscription?.unsubscribe()
        retrySubscription = Observable.timer(4L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { retry() }
        notifyListenerError(7)
    }

    private fun retry() {
        // With a limit of 3, counts 0, 1 and 2 each trigger onRetry, and the next timer, with the
        // count at 3, reports code 2 instead.
        if (retryCount < MAX_RETRY_ATTEMPTS) {
            ErrorNotifier.logError(this, "Retry attempt $retryCount")
            retryCount++
            listener.onRetry()
        } else {
            reportError(2)
        }
    }

    fun resetRetryCount() {
        retryCount = 0
    }

    private fun reportCodecError(cause: Throwable?) {
        listener.onError(4, cause)
    }

    private fun reportError(code: Int) {
        listener.onError(code, lastError)
    }

    private fun notifyListenerError(code: Int) {
        // State errors reach the listener only before the first retry, so failures during retries
        // don't fire onStateError again.
        if (retryCount == 0) {
            listener.onStateError(code, lastError)
        }
    }

    companion object {

        private const val HTTP_PRECONDITION_FAILED = 412

        private const val MAX_RETRY_ATTEMPTS = 3

    }

    interface Listener {
        fun onStateError(code: Int, cause: Throwable?)

        fun onError(code: Int, cause: Throwable?)

        fun onBehindLiveWindow()

        fun onRetry()
    }

}
