/*
 * Drives ad playback: loadAds parses a VAST response off the main thread, startAdsFromList queues
 * the returned ads and hands the first to the container, and each finished or skipped ad pulls the
 * next one until the queue is empty. Player and container callbacks become tracking events for the
 * current ad. A main-looper timer calls onTick, which reports progress while state is 1, and while
 * state is 2 counts ticks and checks midroll offsets and interval timing.
 */
package ads

import android.os.Handler
import android.os.Looper
import app.ads.AdData
import app.ads.EventType
import ads.vast.VastParser
import app.util2.logDebug
import app.util2.logError
import background.IoScheduler
import mainthread.MainScheduler
import bradatra.sdk.RefreshTimer
import app.tracking.TrackingManager
import app.vast.TrackingContext
import app.vast.VastContext
import com.bradatra.api.service.ads.model.AdsResponse
import player.ads.AdsListener
import player.ads.PlaybackCallbacks
import player.ads.PlaybackController
import player.ads.VideoPlayer
import rx.Subscription
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

/**
 * Schedules pre-, mid-, interval- and post-roll ads, plays them through the ads container
 * and reports their tracking events.
 */
internal class AdsController(
  private val adsPlayer: VideoPlayer,
  private val adsContainer: PlaybackController,
  adsResponse: AdsResponse,
  vastContext: VastContext
) : AdsListener {

  // 0: idle, 1: an ad is playing, 2: content is playing
  private var state = 0
  /**
   * Holds the latest loadAds request so onAdPaused can cancel it before its result starts ads.
   */
  private var subscription: Subscription? = null
  /**
   * Number of ticks in state 2 to wait before the next interval roll: first the response's initial
   * value, then its interval.
   */
  private var nextIntervalAt = 0
  private var intervalElapsed = 0
  /**
   * Replaced with a new tracker whenever an ad is requested; tracking before the first request
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var eventTracker: TrackingManager
  private var response = adsResponse
  /**
   * Only the head offset is compared, so offsets fire in the order given.
   */
  private val midrolls = ArrayDeque<Number>()
  private val queue = AdQueue()
  private val loader =  VastParser(vastContext)
  private val timer = RefreshTimer(Handler(Looper.getMainLooper())) { onTick() }

  private val playerListener = object : VideoPlayer.PlayerListener {
    override fun onPrepared() { evnt(EventType.pause); stopTimerTicks() }
    override fun onPaused() { onAdDidPlay() }
    override fun onCompleted() { adsComplete() }
    override fun onError(i: Int) {
      // Maps MediaPlayer error codes to VAST error codes
      val code = when (i) {
        -1010, -1007 -> 405
        -1004 -> 401
        -110 -> 402
        else -> 400
      }
      // Reported before release, while eventTracker still belongs to the failing ad.
      adsDidError(code) }
    override fun onResume() { adDidResume() }
  }

  /**
   * Public so the same callbacks can be handed to the container in init.
   */
  val containerListener = object : PlaybackCallbacks {
    override fun onPlay() { adClicked() }
    override fun onPause() { popContentAndPlay() }
    override fun setFullscreen(mute: Boolean) { muteAd(mute) }
    override fun onSeek() { evnt(EventType.expand); evnt(EventType.fullscreen) }
    override fun onStop() { evnt(EventType.collapse); evnt(EventType.exitFullscreen) }
    override fun onEnded() { reportCurrentPosition() }
  }

  init {
    adsPlayer.setListener(playerListener)
    adsContainer.setCallbacks(containerListener)
    // Runs after both listeners are set, so callbacks that arrive later see the reset state and
    // offsets.
    applyResponse(response)
  }

  private fun adsDidError(code: Int) {
    eventWithCode(code)
    stopTimerTicks()
    adsContainer.release()
  }

  private fun playAds() {
    logDebug("playNextAd")
    // Callers check hasItems first, because next throws on an empty queue.
    queue.next()
      .apply {
        eventTracker = TrackingManager(this)
        adsContainer.requestAd(mediaUrl, this)
      }
  }

  /**
   * Resets state to 0 and replaces midroll offsets; interval counters reset only when the response
   * has an interval roll, otherwise they carry over.
   */
  private fun applyResponse(adsResponse: AdsResponse) { state = 0; response = adsResponse
    midrolls.clear().also { _ -> adsResponse.midroll?.let { midrolls.addAll(it.offsets) } }
    adsResponse.intervalroll?.let { nextIntervalAt = it.initial.toInt(); intervalElapsed = 0 } }

  private fun adsComplete() {
    evnt(EventType.complete)
    // After one ad completes, the next queued ad plays; only an empty queue ends the break.
    if (queue.hasItems()) playAds() else stopAds()
  }

  private fun onAdDidPlay() {
    state = 1
    startTimerTicks()
    reportPosition()
    adsStarted()
  }

  private fun adDidResume() {
    evnt(EventType.resume)
    startTimerTicks()
  }

  private fun adClicked() {
    // Close events are sent only while state is 1.
    if (state == 1) {
      evnt(EventType.closeLinear)
      evnt(EventType.close)
    }
  }

  private fun adsStarted() { evnt(EventType.creativeView); evnt(EventType.start) }
  private fun muteAd(mute: Boolean) { evnt(if (mute) EventType.mute else EventType.unmute) }
  private fun playPostRoll() { loadAds(response.postroll) }

  private fun startAdsFromList(list: List<AdData>) {
    // An empty parse result releases the container without requesting anything.
    if (list.isEmpty()) {
      adsContainer.release()
      logDebug("startAdPlayback: Empty ad response")
    } else {
      queue.setAds(list)
      val ad = queue.next()
      eventTracker = TrackingManager(ad)
      adsContainer.requestAd(ad.mediaUrl, ad)
    }
  }

  private fun stopAdWithPause() {
    // Cancels only the pending load; playback is stopped separately by the caller.
    if (subscription != null) {
      subscription!!.unsubscribe()
    }
  }

  private fun playIntervalRoll() {
    loadAds(response.intervalroll.url)
  }

  private fun playMidroll() {
    loadAds(response.midroll.url)
  }

  private fun startTimerTicks() {
    timer.start(1L)
  }

  private fun stopTimerTicks() {
    timer.cancel()
  }

  private fun reportCurrentPosition() {
    eventTracker.trackClick(TrackingContext(adsPlayer.currentPosition, adsPlayer.videoPath))
  }

  private fun eventWithCode(code: Int) {
    eventTracker.trackError(code, TrackingContext(adsPlayer.currentPosition, adsPlayer.videoPath))
  }

  private fun evnt(type: EventType) {
    eventTracker.trackEvent(type, TrackingContext(adsPlayer.currentPosition, adsPlayer.videoPath))
  }

  private fun reportPosition() {
    eventTracker.trackImpression(TrackingContext(adsPlayer.currentPosition, adsPlayer.videoPath))
  }

  /**
   * Converts milliseconds to whole seconds by truncation, so 12,900 ms reports 12.
   */
  private fun reportProgressWithDuration() {
    val position = adsPlayer.currentPosition
    val unit = TimeUnit.MILLISECONDS
    val pos = unit.toSeconds(position.toLong())
    val duration = unit.toSeconds(adsPlayer.duration.toLong())
    eventTracker.trackProgress(pos, duration, TrackingContext(position, adsPlayer.videoPath))
  }

  private fun handleFailure(e: Throwable) {
    e.message?.let { logError(it) }
    adsContainer.release()
  }

  override fun onAdStarted() {
    state = 2
    startTimerTicks()
  }

  /**
   * Resets state first so later ticks do nothing, then cancels any pending load, the timer and the
   * player.
   */
  override fun onAdPaused() {
    state = 0
    stopAdWithPause()
    stopTimerTicks()
    adsPlayer.stopPlayback()
  }

  override fun onAdSkipped() {
    playPostRoll()
  }

  override fun onAdsLoaded(adsResponse: AdsResponse) {
    // Stops everything before applying the new response, so offsets from the old one cannot fire.
    onAdPaused()
    applyResponse(adsResponse)
  }

  override fun onAdError() {
    loadAds(response.preroll)
  }

  override fun onAdClicked() {
    if (state != 1) {
      stopTimerTicks()
    }
  }

  /**
   * With offsets [10, 30] and seconds = 12, offset 10 is popped and a midroll loads while 30
   * waits; a midroll and an interval roll can both start in the same call.
   */
  fun checkAdBreaks(seconds: Long) {
    if (midrolls.isNotEmpty()) {
      val offset = midrolls.peek()
      if (seconds >= offset.toDouble()) {
        logDebug("starting mid-roll")
        midrolls.pop()
        playMidroll()
      }
    }
    val intervalroll = response.intervalroll
    // Compares ticks counted in onTick, not the container timestamp.
    if (intervalroll != null && intervalElapsed >= nextIntervalAt) {
      logDebug("starting interval-roll")
      nextIntervalAt = intervalroll.interval.toInt()
      intervalElapsed = 0
      playIntervalRoll()
    }
  }

  fun onTick() {
    val currentState = state
    // State 0 does nothing on a tick.
    if (currentState == 1) {
      reportProgressWithDuration()
    } else if (currentState == 2) {
      intervalElapsed++
      checkAdBreaks(TimeUnit.MILLISECONDS.toSeconds(adsContainer.timestamp))
    }
  }

  fun loadAds(url: String) {
    // Parsing runs on the IO scheduler and results arrive on the main scheduler, where the queue
    // and container are used.
    val adsRequest = loader.parseAsync(url).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
    subscription = adsRequest.subscribe(::startAdsFromList, ::handleFailure)
  }

  private fun stopAds() {
    // Releases only once: the first call sets state to 0 and later calls skip.
    if (state != 0) {
      state = 0
      adsContainer.release()
    }
  }

  private fun popContentAndPlay() {
    // Skip is tracked for the current ad before the next ad replaces its tracker.
    evnt(EventType.skip)
    if (queue.hasItems()) {
      playAds()
    } else {
      adsContainer.release()
    }
  }

  companion object
}
