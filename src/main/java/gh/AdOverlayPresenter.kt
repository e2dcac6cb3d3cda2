package gh

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.ads.AdData
import player.ads.PlaybackCallbacks
import player.ads.VideoPlayer
import bradatra.sdk.RefreshTimer
import com.bradatra.android.mamo.R.drawable as DrawableIds

class AdOverlayPresenter(
  private val view: AdsView,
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
    view.setAdsVisible(false)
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
    view.setAdsVisible(true)
    view.bindAd(currentAd)
  }

  private fun formatTime(seconds: Long): String = SimpleDateFormat(
    "mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    .format(Date(TimeUnit.SECONDS.toMillis(seconds)))

  fun setFullscreen(fullscreen: Boolean) {
    view.setAdsIcon(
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
   * Skippable ads show the skip button, disabled, and restart the countdown from zero; otherwise
   * the skip button is hidden.
   */
  private fun resetPlayback() {
    if (currentAd.isSkippable) {
      view.setSkipButton(null, true, false)
      playbackSeconds = 0
      scheduleHide()
    } else {
      view.hideSkipButton()
    }
  }

  /**
   * Ticks on the main looper, so view updates here run on the UI thread.
   */
  private val progressTimer = RefreshTimer(Handler(Looper.getMainLooper())) {
    view.incrementAdProgress()
  }

  private fun scheduleHide() = hideTimer.start(1L)

  private fun startProgress() = progressTimer.start(1L)

  private fun stopHide() = hideTimer.cancel()

  private fun stopProgress() = progressTimer.cancel()

  fun onPauseAd() {
    stopProgress()
    stopHide()
  }

  // Counts the time until the ad may be skipped down once per tick.
  private fun updateProgress() {
    // When the elapsed count equals the skip offset, the skip button is enabled instead of showing
    // a time; e.g. offset 30 shows 00:30 first and enables it on the 31st tick.
    if (playbackSeconds == currentAd.skipOffset) {
      stopHide()
      view.enableSkipButton()
    } else {
      view.setAdTitle(formatTime(currentAd.skipOffset - playbackSeconds))
    }

    // Incremented after display, so the first tick shows the full offset.
    playbackSeconds += 1
  }

  private val hideTimer: RefreshTimer = RefreshTimer(Handler(Looper.getMainLooper())) {
    updateProgress()
  }

}
