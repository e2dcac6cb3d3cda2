package gh

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import mk.AdData
import player.ads.PlaybackCallbacks
import player.ads.VideoPlayer
import ve.PeriodicTimer
import com.bradatra.android.mamo.R.drawable as DrawableIds

class AdOverlayPresenter(
  private val view: AdOverlayView,
  private val overlayCallback: PlaybackCallbacks
) : VideoPlayer.PlayerListener {

  override fun onError(errorCode: Int) {
    stopProgress()
    stopHide()
  }

  override fun onCompleted() {
    stopProgress()
    stopHide()
  }

  override fun onPrepared() {
    stopProgress()
    stopHide()
  }

  override fun onResume() {
    resetPlayback()
    startProgress()
  }

  override fun onPaused() {
    view.setLoading(false)
    resetPlayback()
    startProgress()
  }

  /**
   * showAd must run before any playback callback that resets playback, or this lateinit read
   * throws.
   */
  private lateinit var currentAd: AdData
  private var playbackSeconds: Long = 0

  fun showAd(ad: AdData) {
    currentAd = ad
    view.setLoading(true)
    view.bindAd(currentAd)
  }

  private fun formatTime(seconds: Long): String = SimpleDateFormat(
    "mm:ss", Locale.getDefault())
    .format(Date(TimeUnit.SECONDS.toMillis(seconds)))

  fun setFullscreen(fullscreen: Boolean) {
    view.setFullscreenIcon(
      if (fullscreen) {
        DrawableIds.ic_minimize
      } else {
        DrawableIds.ic_fullscreen
      }
    )

    when (fullscreen) {
      true -> overlayCallback.onSeek()
      false -> overlayCallback.onStop()
    }
  }

  /**
   * Ended ads show the end card and restart the countdown from zero; otherwise the end card is
   * hidden.
   */
  private fun resetPlayback() {
    if (currentAd.isEnded) {
      view.showEndCard(null, true, false)
      playbackSeconds = 0
      scheduleHide()
    } else {
      view.hideEndCard()
    }
  }

  /**
   * Ticks on the main looper, so view updates here run on the UI thread.
   */
  private val progressTimer = PeriodicTimer(Handler(Looper.getMainLooper())) {
    view.resetProgressBar()
  }

  private fun scheduleHide() = hideTimer.start(1L)

  private fun startProgress() = progressTimer.start(1L, 1L)

  private fun stopHide() = hideTimer.stop()

  private fun stopProgress() = progressTimer.stop()

  fun onPauseAd() {
    stopProgress()
    stopHide()
  }

  // Counts the ad's remaining time down once per tick.
  private fun updateProgress() {
    // When the elapsed count equals the duration, replay is shown instead of a time; e.g. duration
    // 30 shows 00:30 first and replay on the 31st tick.
    if (playbackSeconds == currentAd.duration) {
      stopHide()
      view.showReplay()
    } else {
      view.setTimeText(formatTime(currentAd.duration - playbackSeconds))
    }

    // Incremented after display, so the first tick shows the full duration.
    playbackSeconds += 1
  }

  private val hideTimer: PeriodicTimer = PeriodicTimer(Handler(Looper.getMainLooper())) {
    updateProgress()
  }

}
