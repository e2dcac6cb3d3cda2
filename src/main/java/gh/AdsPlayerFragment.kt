/*
 * Plays ads around content by placing a second video player over the content player inside the
 * player frame. Selecting or starting a playable replaces the volume observer and fetches ads,
 * cancelling any earlier ads request. Each response is trimmed by playable type. The first
 * response also triggers an advertising id lookup on an IO thread and builds an ads controller,
 * and later responses go to the existing controller. Playback then passes either to that
 * controller or to content through resetPlayerView. The fragment also acts as the ad overlay view
 * that the controller and presenter call back into, and teardown cancels the request and
 * subscription and unregisters the observer.
 */
package gh

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.AdsController
import app.ads.AdData
import player.ads.AdsListener
import player.ads.PlaybackCallbacks
import player.ads.PlaybackController
import player.ads.VideoPlayer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.resources2.StringIds
import com.bradatra.android.ads.player.AdsVideoPlayer
import com.bradatra.android.mamo.ui.player.PlayerFragment
import com.bradatra.api.base.request.ApiRequest
import com.bradatra.api.service.ads.model.AdsResponse
import com.bradatra.api.service.preflight.model.PreFlightResponse
import playback.OrientationChangedEvent
import app.text.setVisible
import app.launcher.isLandscape
import app.launcher.openWebPage
import app.localization.getStringByResourceId
import app.localization.getStringForFragment
import app.playback.PlayerMetadata
import playback.PlayableType
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import bradatra.sdk.AppLocale
import bradatra.sdk.DeviceInfo
import bradatra.sdk.EventBus
import app.res.values.StringResourceIds
import app.util2.ErrorNotifier
import app.util2.isActivityAlive
import app.vast.VastContext
import app.volume.VolumeObserver
import kotlin.math.max
import kotlin.math.min

class AdsPlayerFragment : PlayerFragment(), PlaybackController, AdsView {
	/**
	 * Assigned in onViewCreated, so any method reading it must run after the view exists or the
	 * lateinit access throws.
	 */
	private lateinit var adsVideoPlayer: AdsVideoPlayer

	/**
	 * Null until the advertising id lookup finishes; handleAdsResponse uses null to choose between
	 * building a controller and reusing the existing one.
	 */
	private var adsController: AdsListener? = null
	/**
	 * Kept so a newer fetch or releaseAds can cancel the pending request.
	 */
	private var adsRequest: ApiRequest<AdsResponse>? = null
	private var adsResponse: AdsResponse? = null
	private var adsCallback: PlaybackCallbacks? = null
	private var adsPresenter: AdOverlayPresenter? = null
	private var adsSubscription: Subscription? = null
	private var playContentAction: (() -> Unit)? = null

	private val audioManager by lazy {
		requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
	}

	/**
	 * -1 means no reading yet; neither branch of updateKeepScreenOn matches -1, so the first
	 * change after it never toggles fullscreen.
	 */
	private var previousVolume = -1
	private var volumeObserver: VolumeObserver? = null
	/**
	 * One stored instance, so removeListener in playStreaming removes exactly what addListener
	 * added instead of stacking copies.
	 */
	private val adsPlayerStateListener: (Int) -> Unit = { handlePlayerState(it) }

	/**
	 * The old observer is unregistered before being replaced so it stops reporting before the new
	 * fetch begins.
	 */
	override fun onPlayableSelected(playableId: String, onPlayByDefault: (() -> Unit)?) {
		this.playableId = playableId
		this.playContentAction = onPlayByDefault
		volumeObserver?.unregisterObserver()
		this.volumeObserver = VolumeObserver(audioManager, requireContext().applicationContext) {
			updateKeepScreenOn(it)
		}

		fetchAds()
	}

	override fun playStreaming(
		playableId: String,
		preFlightResponse: PreFlightResponse,
		present: Boolean) 
	{
		// The base class always gets false, so whether ads are fetched first is decided here by
		// present.
		super.playStreaming(playableId, preFlightResponse, false)
		volumeObserver?.unregisterObserver()
		this.volumeObserver = VolumeObserver(audioManager, requireContext().applicationContext) {
			updateKeepScreenOn(it)
		}

		binding.playerView.removeListener(adsPlayerStateListener)
		binding.playerView.addListener(adsPlayerStateListener)
		if (present) {
			fetchAds(preFlightResponse)
		}
	}

	override fun playPreflight(
		preFlight: PreFlightResponse,
		metadata: PlayerMetadata,
		present: Boolean)
	{
		// Any running ad is paused before the optional fetch, so the ads player and content do not
		// play at once.
		super.playPreflight(preFlight, metadata, false)

		interruptPlayback()
		if (present) fetchAds(preFlight)
	}

	/**
	 * Ended reaches the controller only when the response has a non-empty postroll list; states
	 * other than 3 and 4 are ignored.
	 */
	fun handlePlayerState(state: Int) {
		when (state) {
			// playback ended
			4 -> adsResponse?.postroll?.takeIf { it.isNotEmpty() }?.also {
				adsController?.onAdSkipped()
			}
			// player ready
			3 -> when {
				binding.playerView.isPlaying() -> adsController?.onAdStarted()
				else -> adsController?.onAdClicked()
			}
		}
	}

	override fun interruptPlayback() {
		when {
			adsVideoPlayer.isPlaying -> adsVideoPlayer.pause()
		}
		super.interruptPlayback()
	}

	/**
	 * Ends the ad phase and is also the fallback when the ads request fails: the ads view is
	 * removed, then a ready content player is reset, or else the default-play action from
	 * onPlayableSelected runs.
	 */
	override fun resetPlayerView() {
		ErrorNotifier.logError(this, "playContent")

		if (adsVideoPlayer.isPlaying) adsController?.onAdPaused()
		hideAdsView()

		if (isPlayerReady) {
			super.resetPlayerView()
		} else {
			playContentAction?.invoke()
		}
	}

	override fun onDestroyView() {
		adsCallback?.onPlay()
		releaseAds()
		super.onDestroyView()
	}

	override fun resetSeekState() {
		super.resetSeekState()

		if (adsVideoPlayer.isPlaying) {
			adsPresenter?.setFullscreen(requireContext().isLandscape())
		}
	}

	/**
	 * Cancelling here keeps onAdsSourceLoaded from running after the fragment is destroyed.
	 */
	override fun onDestroy() {
		adsSubscription?.unsubscribe()
		adsPresenter?.onPauseAd()
		super.onDestroy()
	}

	/**
	 * Example: a previous volume of 5 and a new one of 0 sets fullscreen true; 0 then 3 sets it
	 * false; 4 then 6 changes nothing. The volume is stored even when no callbacks are set.
	 */
	private fun updateKeepScreenOn(volume: Int) {
		adsCallback?.also {
			when {
				volume == 0 && previousVolume > 0 -> it.setFullscreen(true)
				volume > 0 && previousVolume == 0 -> it.setFullscreen(false)
			}
		}

		previousVolume = volume
	}

	override fun setAdsVisible(visible: Boolean) {
		binding.controls.progressBar.setVisible(visible)
	}

	override fun setAdsIcon(icon: Int) {
		binding.controls.adImage.setImageResource(icon)
	}

	override fun enableSkipButton() {
		binding.controls.skipButton.apply {
			isEnabled = true
			showMessage()
		}
	}

	override fun bindAd(ad: AdData) {
		with(binding.controls) {
			// The icon is looked up by name at runtime; getIdentifier returns 0 when no such
			// mipmap exists, which hides the image.
			val resource = resources.getIdentifier("ic_ads", "mipmap", requireContext().packageName)
			val showProvider = resource != 0
			if (showProvider) {
				binding.controls.imageView.setImageResource(resource)
			}
			imageView.setVisible(showProvider)

			skipButton.setVisible(false)
			adImage.setOnClickListener { EventBus.register(OrientationChangedEvent()) }

			underlineButton.apply {
				text = ad.title ?: context.getStringByResourceId(
					StringResourceIds.ads_link_no_title)
				setOnClickListener { openAdLink(ad.clickThroughUrl) }
			}
			// Shows the position as sequence/total, for example 2/3, or no text when the ad has no
			// position.
			subtitleText.text = ad.adPosition?.let { "${it.sequence}/${it.total}" }

			loadingBar.apply {
				progress = 0
				// The duration is truncated to Int; incrementAdProgress adds one per call, so the
				// bar fills after that many calls.
				max = ad.duration.toInt()
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.playerView.visibility = View.GONE
		// Only the ads surface is marked as a media overlay, so when both frames are shown the ad
		// video draws above the content surface.
		binding.playerView.getSurfaceView().setZOrderMediaOverlay(false)

		adsVideoPlayer = AdsVideoPlayer(context).apply {
			layoutParams = FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			).apply {
				gravity = Gravity.CENTER
			}
			setZOrderMediaOverlay(true)
			setListener(adsPlayerListener)
		}
	}

	override fun hideSkipButton() {
		binding.controls.skipButton.setVisible(false)
	}

	override fun incrementAdProgress() {
		binding.controls.loadingBar.run { progress += 1 }
	}

	/**
	 * Content is paused and the ads player is inserted before the url is loaded; the overlay frame
	 * is hidden so it does not cover the ad.
	 */
	override fun requestAd(url: String, ad: AdData) {
		ErrorNotifier.logError(this, "playAd")
		if (binding.playerView.isPlaying()) binding.playerView.pause()

		setSpinnerVisible(true)
		showAdsView()

		binding.overlayFrame.visibility = View.INVISIBLE

		adsPresenter?.showAd(ad)
		with(adsVideoPlayer) {
			setMediaController(null)
			setVideoPath(url)
			startPlayback()
		}
	}

	private fun buildAdRequestInfo(deviceId: String?): VastContext {
		val applicationId = requireContext().applicationContext.packageName
		val width = requireContext().resources.displayMetrics.widthPixels
		val height = requireContext().resources.displayMetrics.heightPixels
		// Example: package a.b.app gives category app.b.a.
		val category = applicationId.split(".").reversed().joinToString(".")

		val name = getStringForFragment(StringIds.app_name)
		val downloadUrl = getStringForFragment(StringIds.ads_app_store_url, applicationId)
		val userAgent = System.getProperty("http.agent", null)
		// Longer and shorter ignore orientation: a 1080x2340 screen gives 2340 and 1080 either
		// way.
		val longer = max(width, height).toString()
		val shorter = min(width, height).toString()

		return VastContext(
			application = applicationId,
			category = category,
			deviceId = deviceId,
			name = name,
			downloadUrl = downloadUrl,
			userAgent = userAgent,
			longer = longer,
			shorter = shorter
		)
	}

	private fun subscribeAdsSource() {
		// The id lookup blocks, so it runs on the IO scheduler and the result returns on the main
		// thread; an error arrives as null, so ads still load without a device id.
		adsSubscription = Observable.fromCallable(::loadAdsSource)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ onAdsSourceLoaded(it) }, { onAdsSourceLoaded(null) })
	}

	private fun loadAdsSource(): AdvertisingIdClient.Info {
		return AdvertisingIdClient.getAdvertisingIdInfo(requireContext())
	}

	private fun onAdsSourceLoaded(source: AdvertisingIdClient.Info?) {
		// Without a stored response no controller is built.
		val response = adsResponse ?: return
		// no device id is sent when none is known or tracking is limited
		val deviceId = if (source == null || source.isLimitAdTrackingEnabled) null else source.id
		adsController = AdsController(adsVideoPlayer, this, response, buildAdRequestInfo(deviceId))
		playPrerollOrContent()
	}

	override fun setAdTitle(title: String) {
		binding.controls.skipButton.hideMessage(title)
	}

	override fun setSkipButton(title: String?, visible: Boolean, enabled: Boolean) {
		binding.controls.skipButton.apply {
			hideMessage(title)
			setVisible(this@AdsPlayerFragment.isVisible)
			isEnabled = enabled
			setOnClickListener {
				adsCallback?.onPause()
			}
		}
	}

	/**
	 * Views are reset only while the activity is still alive.
	 */
	override fun release() {
		ErrorNotifier.logError(this, "adPlaybackFinished")

		when {
			isActivityAlive() -> resetPlayerView()
		}
	}

	private fun hideAdsView() {
		// The frame has one child without the ads player and two with it at index 0; the counts
		// keep showAdsView and hideAdsView from adding or removing it twice.
		if (binding.playerFrame.childCount == 2) {
			binding.playerFrame.removeViewAt(0)
		}
		binding.playerFrame.visibility = View.GONE
	}

	override fun getTimestamp(): Long {
		return currentPlaybackPosition
	}

	/**
	 * The presenter is rebuilt for each new set of callbacks and registered as a listener on the
	 * ads player.
	 */
	override fun setCallbacks(callbacks: PlaybackCallbacks) {
		adsCallback = callbacks
		adsPresenter = AdOverlayPresenter(this, callbacks)
		adsVideoPlayer.setListener(adsPresenter)
	}

	/**
	 * Cancelling first means only the latest request can reach handleAdsResponse; on failure, ads
	 * are skipped and content starts through resetPlayerView. The entitlement header is sent only
	 * when a preflight response is passed.
	 */
	private fun fetchAds(preFlightResponse: PreFlightResponse? = null) {
		setSpinnerVisible(true)
		adsRequest?.cancel()

		adsRequest = AppLocale.getRestServices().adsService
						.getAds(
							DeviceInfo.getPlatform(),
							DeviceInfo.getDeviceType(context),
							preFlightResponse?.headers?.get("Bradatra-Play-EntitlementId"),
							playableId
						)
						.enqueue(
							{ handleAdsResponse(it) },
							{ resetPlayerView() }
						)
	}

	fun handleAdsResponse(response: AdsResponse) {
		ErrorNotifier.logError(this, "fetchAd: adresponse: ${adsResponse}")
		adsResponse = response

		when {
			// Trimming happens only once content is ready. Live channels drop midrolls and types
			// other than live and VOD drop interval ads. VOD keeps only midroll offsets past the
			// watch offset, so an offset of 120 keeps 300 but drops 60 and 120.
			isPlayerReady -> when(metadata.type) {
				PlayableType.LIVE_CHANNEL -> adsResponse?.run { midroll = null }
				PlayableType.VOD -> metadata.vodMetadata?.watchOffsetSec?.also { watchOffset ->
									adsResponse?.midroll?.apply {
										this.offsets = this.offsets?.filter {
											it > watchOffset.toInt()
										}
									}
								}
				else -> adsResponse?.run { intervalroll = null }
			}
		}

		// The first response starts the id lookup that creates the controller; later responses are
		// passed to the existing controller.
		when(adsController) {
			null -> subscribeAdsSource()
			else -> {
						adsController!!.onAdsLoaded(adsResponse)
						playPrerollOrContent()
					}
		}
	}

	private fun openAdLink(link: String?) {
		adsCallback?.onEnded()
		link?.also { url ->
			context?.also { context ->
				context.openWebPage(url)
			}
		}
	}

	private fun releaseAds() {
		adsController?.onAdPaused()
		adsVideoPlayer.removeListener(adsPlayerListener)
		volumeObserver?.unregisterObserver()
		adsRequest?.cancel()
	}

	private fun showAdsView() {
		if (binding.playerFrame.childCount == 1) {
			binding.playerFrame.addView(adsVideoPlayer, 0)
		}
		binding.playerFrame.visibility = View.VISIBLE
	}

	/**
	 * Control passes to the controller only when one exists and the preroll list is non-empty; a
	 * null response or an empty list goes straight to content.
	 */
	private fun playPrerollOrContent() {
		when {
			adsResponse?.preroll.orEmpty().isNotEmpty() && adsController != null ->
				adsController?.onAdError()
			else -> resetPlayerView()
		}
	}

	private val adsPlayerListener = object : VideoPlayer.PlayerListener {
		override fun onPrepared() {
			ErrorNotifier.logError(this,"Adsplayer onPause")
		}

		override fun onPaused() {
			ErrorNotifier.logError(this,"Adsplayer onPlay")
			setSpinnerVisible(false)
			// The current volume is read before registering, so the first reported change is
			// compared against it rather than against -1.
			previousVolume = volumeObserver?.getCurrentVolume() ?: 0

			volumeObserver?.registerObserver()
		}

		override fun onCompleted() {
			ErrorNotifier.logError(this,"Adsplayer onCompleted")
			volumeObserver?.unregisterObserver()
		}

		override fun onError(position: Int) {
			ErrorNotifier.logError(this,"Adsplayer onError: $position")
			volumeObserver?.unregisterObserver()
		}

		override fun onResume() {
			ErrorNotifier.logError(this,"Adsplayer onResume")
		}
	}

	companion object {
		fun newInstance() = AdsPlayerFragment()
	}
}
