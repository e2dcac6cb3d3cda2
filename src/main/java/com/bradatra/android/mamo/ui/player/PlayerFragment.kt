/*
 * Hosts a video player view in a fragment and drives it for offline media, playlist URLs,
 * preflight-described assets and streamed playables, while reporting playback to analytics and
 * progress trackers. playOffline, playHls and playStreaming configure binding.playerView, attach
 * playerStateListener and then call setupPlayer, which reads metadata from the host's
 * ViewStateProvider, picks a start position and may start playback through resetPlayerView or
 * fetchAvailabilityTime. Player state changes flow into handlePlayerState, which toggles the
 * message view, audio focus, artwork and tracker calls; audio focus callbacks flow into
 * updateKeepScreenOn to start or stop ProgressReporter. Lifecycle callbacks register event and
 * connectivity observers in onStart and release the player in onPause or onStop depending on API
 * level, saving the position so a later setup can resume from it.
 */
package com.bradatra.android.mamo.ui.player

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import player.analytics.PlaybackControllerImpl
import player.analytics.createPlaybackController
import com.bradatra.android.mamo.api.model.Ads
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.Banner
import com.bradatra.android.mamo.api.model.Chromecast
import com.bradatra.android.mamo.api.model.CollectionTitle
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.Faq
import com.bradatra.android.mamo.api.model.Font
import com.bradatra.android.mamo.api.model.HideThumbnailChannelLogo
import com.bradatra.android.mamo.api.model.IAPRestoreButton
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.Mms
import com.bradatra.android.mamo.api.model.Mux
import com.bradatra.android.mamo.api.model.Navigation
import com.bradatra.android.mamo.api.model.Newsletter
import com.bradatra.android.mamo.api.model.OfflineDownload
import com.bradatra.android.mamo.api.model.OpenService
import com.bradatra.android.mamo.api.model.ParentalControl
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.Pip
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.PrivacyPolicy
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.RelatedThumbnails
import com.bradatra.android.mamo.api.model.SearchResultDisplay
import com.bradatra.android.mamo.api.model.SearchResultFilter
import com.bradatra.android.mamo.api.model.SeeAllCollectionDisplay
import com.bradatra.android.mamo.api.model.Settings
import com.bradatra.android.mamo.api.model.Share
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.api.model.SubscriptionFeature
import com.bradatra.android.mamo.api.model.TVODSeeAllButton
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.preflight.model.PreFlightResponse
import player.AudioFocusHelper
import app.player.PlayerHost
import app.theme.ConfigProvider
import androidx.databinding.DataBindingUtil
import offline.media.OfflineMedia
import androidx.media3.common.util.Util
import extensions.currentPositionSeconds
import app.databinding.PlayerFragmentBinding
import app.text.loadImage
import app.text.setVisible
import app.text.logDebug
import org.koin.core.component.KoinComponent
import app.res.values.BaseFragment
import app.player2.ViewStateProvider
import app.ralnetix.RalneTixTracker
import events.AdStateEvent
import events.MetadataUpdatedEvent
import app.playback.PlayerMetadata
import bradatra.sdk.EventStream
import bradatra.sdk.addTo
import app.network.NetworkConnectivity
import app.network.NetworkStatusLiveData
import bradatra.sdk.session.Orientation
import app.nielsen.ContentInfo
import app.nielsen.NielsenSdkManager
import playback.PlayableType
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import com.bradatra.android.mamo.R
import player.analytics.ContentMetadata
import player.analytics.PlayerSdkInfo
import player.analytics.PlayerTrackingData
import player.analytics.StreamInfo
import player.analytics.ProgressReporter
import androidx.media3.exoplayer.dash.manifest.DashManifest
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

open class PlayerFragment : BaseFragment(), KoinComponent {

    /**
     * Defaults to the binding's player view and is open for subclasses; playerPosition,
     * updateKeepScreenOn, fetchAvailabilityTime, onStart and the playback controller go through
     * this property rather than binding directly.
     */
    open val contentPlayer : PlayerHost
        get() = binding.playerView

    /**
     * Can be read before onCreateView: the isInitialized check avoids touching binding and falls
     * back to the position saved by releasePlayer or restored in onViewCreated.
     */
    open val currentPlaybackPosition: Long
        get() = if (::binding.isInitialized && isPlayerReady) {
            binding.playerView.currentPosition
        } else {
            savedPlaybackPosition
        }

    /**
     * Null until the fragment has a view, since view is null before onCreateView returns and after
     * the view is destroyed.
     */
    val playerToolbar: Toolbar?
        get() = view?.findViewById(R.id.playerControllerToolbar)

    private lateinit var playerContainer: ViewStateProvider

    /**
     * Returns 0 rather than querying an unprepared player; releasePlayer and onSaveInstanceState
     * read it, and both check preparation first.
     */
    val playerPosition: Long
        get() = if (contentPlayer.isPrepared) {
            contentPlayer.currentPosition
        } else {
            0
        }

    open val isPlayerReady: Boolean
        get() = binding.playerView.isPrepared

    /**
     * Whether the previous state passed to handlePlayerState was buffering (2); used to clear the
     * overlay's seeking flag on the first non-buffering state after it.
     */
    private var isBuffering = false

    /**
     * Set by setupPlayer from the host's viewState or by playPreflight from its argument;
     * handlePlayerState, releasePlayer and onSaveInstanceState read it, and a read before either
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var metadata: PlayerMetadata
    /**
     * Assigned in onCreateView; every player and view access goes through it.
     */
    lateinit var binding: PlayerFragmentBinding
    /**
     * Replaced on each setupPlayer, playHls and playStreaming call; its callback forwards focus
     * changes to updateKeepScreenOn.
     */
    var audioFocusHelper: AudioFocusHelper? = null
    /**
     * Makes the no-network buffering report fire once per loss; reset to false when playback
     * reaches ready while playing.
     */
    private var noNetworkReported: Boolean = false
    /**
     * Starts false and changes only through the connectivity observer registered in onStart, so a
     * live channel that reaches ready before the first emission takes the no-network branch and is
     * paused.
     */
    private var hasNetwork = false
    /**
     * Last playableId reported to the tracker as resumed; a ready state re-reports only when
     * playableId differs, so reaching ready again for the same playable does not resend it.
     */
    private var lastPlayedId: String? = null
    /**
     * Milliseconds; written by releasePlayer and onViewCreated, and used by setupPlayer and
     * currentPlaybackPosition as the fallback start.
     */
    private var savedPlaybackPosition: Long = 0

    /**
     * Stored by playStreaming or playPreflight; fetchAvailabilityTime and buildPlaybackMetadata
     * read its playlist and license, and skip those steps while it is null.
     */
    private var preFlightResponse: PreFlightResponse? = null
    var playableId: String? = null
    /**
     * Created in playStreaming only when the Mux feature config has an id; released in
     * releasePlayer.
     */
    private var playbackController: PlaybackControllerImpl? = null

    /**
     * Recreated in each onStart and observed against viewLifecycleOwner.
     */
    private lateinit var connectivityLiveData: NetworkStatusLiveData
    /**
     * Fetched once on first use; requireContext throws if the fragment is not attached at that
     * moment.
     */
    private val audioManagerLazy: AudioManager by lazy {
        requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Resolved from Koin on first use, under a lock so concurrent first accesses initialize it
     * only once.
     */
    private val playerEventTrackerLazy: NielsenSdkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(NielsenSdkManager::class, null, null)
    }
    /**
     * Removal in onPause and onStop runs only once this has been assigned; the isInitialized
     * checks keep an unassigned observer from throwing.
     */
    private lateinit var connectivityObserver: Observer<Boolean>

    /**
     * Last audio focus state seen; -1 means none yet, so the first updateKeepScreenOn call neither
     * starts nor stops progress because neither the > 0 nor the == 0 test matches.
     */
    private var audioFocusState = -1

    /**
     * Compared against the incoming state in handlePlayerState; while it is null, every ended or
     * ready state passes the change guard.
     */
    private var lastPlayerState: Int? = null
    /**
     * Held in a field so the same instance can be removed and re-added by each play method instead
     * of stacking new lambdas.
     */
    private val playerStateListener: (Int) -> Unit = { handlePlayerState(it) }

    /**
     * Maps player states to UI and tracking using 4 (ended), 3 (ready) and 2 (buffering) as the
     * inline comments label them; other values only hide the artwork and update isBuffering, since
     * the artwork and seek steps after the when run for every state.
     */
    private fun handlePlayerState(state: Int) {
        when (state) {
            // ended
            4 -> {
                if (lastPlayerState == null || state != lastPlayerState) {
                    // On end the player is released first, which stores the final position and
                    // stops tracking, before focus is given up.
                    releasePlayer()
                    audioFocusHelper?.abandonFocus()
                    // Playback launched through the direct_video_link intent extra closes the
                    // activity when it ends.
                    if (requireActivity().intent.getStringExtra("direct_video_link") != null) {
                        requireActivity().finish()
                    }
                }
            }
            // ready
            3 -> {
                // Live playback needs both network and a player that is actually playing; a ready
                // live channel that is paused with network fails all three branches and nothing
                // changes.
                if (metadata.type == PlayableType.LIVE_CHANNEL && hasNetwork && binding.playerView.isPlaying) {
                    if (lastPlayerState == null || state != lastPlayerState) {
                        // Live content playing for the first time
                        setControlsVisible(false)
                        // The focus state is recorded before focus is requested, so a later focus
                        // callback with a positive state, compared against this value, can start
                        // progress reporting; a missing helper records 0.
                        audioFocusState = audioFocusHelper?.focusState() ?: 0
                        audioFocusHelper?.requestFocus()
                        if (lastPlayedId != playableId){
                            playerEventTrackerLazy.onPlaybackResume(buildPlaybackInfo(metadata),false)
                            Log.d("NielsenSdkManager", "nielsenSdkManager play BradatraPlayer.STATE_READY")
                            lastPlayedId = playableId
                        }
                        noNetworkReported = false
                    }
                } else if (metadata.type == PlayableType.LIVE_CHANNEL && !hasNetwork) {
                    // Without network a ready live channel is paused and the message view is shown
                    // instead.
                    setControlsVisible(true)
                    contentPlayer.pause()
                } else if (binding.playerView.isPlaying) {
                    if (lastPlayerState == null || state != lastPlayerState) {
                        setControlsVisible(false)
                        audioFocusState = audioFocusHelper?.focusState() ?: 0
                        audioFocusHelper?.requestFocus()
                        if (lastPlayedId != playableId ){
                            playerEventTrackerLazy.onPlaybackResume(buildPlaybackInfo(metadata),false)
                            Log.d("NielsenSdkManager", "nielsenSdkManager play BradatraPlayer.STATE_READY")
                            lastPlayedId = playableId
                        }
                        noNetworkReported = false
                    }
                }
            }
            // buffering
            2 -> {
                val ctx = requireContext()
                // Only buffering without internet access is reported; ordinary buffering with a
                // connection changes nothing in this branch.
                if (!NetworkConnectivity.hasInternetAccess(ctx)) {
                    // Log a buffer event if there is no network
                    if (!noNetworkReported) {
                        if (metadata.type == PlayableType.LIVE_CHANNEL) {
                            playerEventTrackerLazy.stopTracking("buffering with no network", true)
                        } else {
                            playerEventTrackerLazy.stopTracking("buffering with no network", false)
                        }
                        noNetworkReported = true
                    }
                }
            }
        }
        // Artwork covers the player after it ends, using the header image; any other state hides
        // it.
        binding.artworkImage.also {
            if (state == 4) {
                    it.setVisible(true)
                    it.loadImage(metadata.headerMetadata?.headerImage, false)
            } else {
                it.setVisible(false)
            }
        }

        // Leaving buffering ends an overlay seek: the startSeeking flag is cleared on the first
        // state that follows a buffering state.
        if (isBuffering && state != 2) {
            if (binding.overlayView.startSeeking)
                binding.overlayView.startSeeking = false
        }
        isBuffering = (state == 2)
    }

    // Reports progress start/stop when the audio focus state changes
    private fun updateKeepScreenOn(state: Int) {
        // The stored state is overwritten on every call, so reporting changes only on transitions
        // between 0 and positive values. Example: stored 1 then state 0 stops at the current
        // second; stored 0 then state 2 starts there.
        if (audioFocusState > 0 && state == 0) {
            val position = contentPlayer.currentPositionSeconds
            ProgressReporter.stop(position)
        } else if (audioFocusState == 0 && state > 0) {
            val position = contentPlayer.currentPositionSeconds
            ProgressReporter.start(position)
        }
        audioFocusState = state
    }

    /**
     * Hides the spinner and releases the controller every time, but stops tracking, saves the
     * position and releases the view only when the view is prepared, so a second call leaves the
     * saved position untouched.
     */
    open fun releasePlayer() {
        logDebug("releasePlayer")

        setSpinnerVisible(false)

        playbackController?.release()
        if (binding.playerView.isPrepared) {
            playerEventTrackerLazy.stopTracking("from release player")
            // The position is saved both in milliseconds and as whole seconds in the VOD metadata;
            // 95,400 ms becomes 95 s, so a setupPlayer that resumes from watchOffsetSec starts at
            // 95,000 ms.
            savedPlaybackPosition = playerPosition
            metadata.vodMetadata?.watchOffsetSec = TimeUnit.MILLISECONDS.toSeconds(savedPlaybackPosition).toInt()
            binding.playerView.release()
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    open fun onPlaybackStart(){

    }


    /**
     * Empty hook for subclasses to override.
     */
    open fun onPlayableSelected(playableId: String, callback: (() -> Unit)?){

    }

    /**
     * Prepares the player view for a downloaded item, enabling secure mode when its enhancedDRM
     * value is nonzero, and starts from the beginning because setupPlayer gets startFromBeginning
     * = true and useSavedPlaybackPosition = false.
     */
    fun playOffline(offlineMedia: OfflineMedia, startPlayback : Boolean) {
        with(binding.playerView) {
            setCertificate(SharedPreferencesHelper.getDrmSecurityLevel(context))
            setSecure(offlineMedia.enhancedDRM != 0)
            setupForOffline(offlineMedia)
            removeListener(playerStateListener)
            addListener(playerStateListener)
        }

        setupPlayer(startPlayback, false, true)
    }

    /**
     * Streams a playlist URL and resumes from the VOD watch offset or the saved position, because
     * setupPlayer gets useSavedPlaybackPosition = true.
     */
    open fun playHls(playListUrl: String, startPlayback : Boolean){
        with(binding.playerView) {
            setCertificate(SharedPreferencesHelper.getDrmSecurityLevel(context))
            setSecure(SharedPreferencesHelper.getEnhancedDrm(context))
            setupForStreaming(playListUrl)
            removeListener(playerStateListener)
            addListener(playerStateListener)
        }

        setupPlayer( startPlayback, true, false)

        val ctx = requireContext().applicationContext
        // Replaces the helper setupPlayer just created, with the same focus callback.
        audioFocusHelper = AudioFocusHelper(audioManagerLazy, ctx) { updateKeepScreenOn(it) }

    }

    /**
     * Plays a preflight-described asset without setupPlayer: metadata comes from the caller rather
     * than the host's viewState, and no state listener, audio focus helper or start position is
     * applied here.
     */
    open fun playPreflight(preFlight: PreFlightResponse, metadata: PlayerMetadata, startPlayback : Boolean) {
            playableId = metadata.playableId
            this.preFlightResponse = preFlight
            this.metadata = metadata
            // Nothing is played when the metadata has no playableId.
            playableId?.let { binding.playerView.playAsset(it,preFlight,false) }
            binding.overlayView.setMetadata(metadata)
        // fetchAvailabilityTime ends in resetPlayerView on success or failure, which reveals the
        // view and plays a prepared player.
        if (startPlayback) {
            fetchAvailabilityTime()
        }
            setControlsVisible(false)
    }


    /**
     * Hands the URL straight to the player view and hides the message view; no DRM, listener or
     * setupPlayer step runs on this path.
     */
    open fun playUrl( playListUrl : String, startPlayback : Boolean){
        with(binding.playerView) {
            playUrl(playListUrl, true)
        }
        setControlsVisible(false)

    }


    /**
     * Pauses only a playing player, stopping tracking first; a paused or idle player is left as it
     * is.
     */
    open fun interruptPlayback(){
        if(binding.playerView.isPlaying) {
            playerEventTrackerLazy.stopTracking("interruptionOfStream from outside", true)
            binding.playerView.pause()
        }
    }

    /**
     * Resumes only a prepared, paused player and reports it to the tracker with no content info;
     * otherwise it only logs.
     */
    open fun resumePlayback(){
        if(binding.playerView.isPrepared && !binding.playerView.isPlaying) {
            playerEventTrackerLazy.onPlaybackResume(null, true)
            binding.playerView.play()
            return
        }

        Log.d(tag, "player is not initialized or is already playing")
    }

    /**
     * Streams a playable from its preflight response, then sets up the player, audio focus and,
     * when configured, the Mux playback controller. playableId and preFlightResponse are stored
     * first because buildPlaybackMetadata and fetchAvailabilityTime read them.
     */
    open fun playStreaming(
        playableId: String,
        preflight: PreFlightResponse,
        startPlayback: Boolean
    ){
        this.playableId = playableId
        this.preFlightResponse = preflight

        with(binding.playerView) {
            setCertificate(SharedPreferencesHelper.getDrmSecurityLevel(context))
            setSecure(SharedPreferencesHelper.getEnhancedDrm(context))
            setupForStreaming(playableId, preflight)
            removeListener(playerStateListener)
            addListener(playerStateListener)
        }

        // setupPlayer runs before the controller is built so that metadata is assigned when
        // buildPlaybackMetadata reads it.
        setupPlayer(  startPlayback, true, false)

        val ctx = requireContext().applicationContext
        audioFocusHelper = AudioFocusHelper(audioManagerLazy, ctx) { updateKeepScreenOn(it) }

        val configContext = requireContext()
        // featureClass is fixed to Mux::class, so the when resolves through the Mux branch: the
        // features from getFeatures when present, else the full config's features, and the as?
        // cast yields null for anything that is not Mux.
        val featureClass: KClass<*> = Mux::class
        val muxData = when(featureClass) {
            Navigation::class -> ConfigProvider.getFeatures(configContext)?.navigation
                ?: ConfigProvider.getConfig(configContext).features.navigation
            Analytics::class -> ConfigProvider.getFeatures(configContext)?.analytics
                ?: ConfigProvider.getConfig(configContext).features.analytics
            OfflineDownload::class ->  ConfigProvider.getFeatures(configContext)?.offlineDownload
                ?: ConfigProvider.getConfig(configContext).features.offlineDownload
            Ads::class -> ConfigProvider.getFeatures(configContext)?.ads
                ?: ConfigProvider.getConfig(configContext).features.ads
            OpenService::class -> ConfigProvider.getFeatures(configContext)?.openService
                ?: ConfigProvider.getConfig(configContext).features.openService
            SocialLogin::class -> ConfigProvider.getFeatures(configContext)?.socialLogin
                ?: ConfigProvider.getConfig(configContext).features.socialLogin
            ParentalControl::class -> ConfigProvider.getFeatures(configContext)?.parentalControl
                ?: ConfigProvider.getConfig(configContext).features.parentalControl
            IAPRestoreButton::class -> ConfigProvider.getFeatures(configContext)?.iapRestoreButton
                ?: ConfigProvider.getConfig(configContext).features.iapRestoreButton
            TVODSeeAllButton::class -> ConfigProvider.getFeatures(configContext)?.tvodSeeAllButton
                ?: ConfigProvider.getConfig(configContext).features.tvodSeeAllButton
            Chromecast::class -> ConfigProvider.getFeatures(configContext)?.chromecast
                ?: ConfigProvider.getConfig(configContext).features.chromecast
            Settings::class ->  ConfigProvider.getFeatures(configContext)?.settings
                ?: ConfigProvider.getConfig(configContext).features.settings
            Terms::class -> ConfigProvider.getFeatures(configContext)?.terms
                ?: ConfigProvider.getConfig(configContext).features.terms
            Faq::class -> ConfigProvider.getFeatures(configContext)?.faq
                ?: ConfigProvider.getConfig(configContext).features.faq
            SubscriptionFeature::class -> ConfigProvider.getFeatures(configContext)?.subscription
                ?: ConfigProvider.getConfig(configContext).features.subscription
            Watchlist::class -> ConfigProvider.getFeatures(configContext)?.watchList
                ?: ConfigProvider.getConfig(configContext).features.watchList
            Pip::class -> ConfigProvider.getFeatures(configContext)?.pip
                ?: ConfigProvider.getConfig(configContext).features.pip
            Share::class -> ConfigProvider.getFeatures(configContext)?.share
                ?: ConfigProvider.getConfig(configContext).features.share
            Array<Login>::class ->  ConfigProvider.getFeatures(configContext)?.loginMethods
                ?: ConfigProvider.getConfig(configContext).features.loginMethods
            Array<Register>::class ->  ConfigProvider.getFeatures(configContext)?.registerMethods
                ?: ConfigProvider.getConfig(configContext).features.registerMethods
            RelatedThumbnails::class ->  ConfigProvider.getFeatures(configContext)?.relatedThumbnails
                ?: ConfigProvider.getConfig(configContext).features.relatedThumbnails
            Welcome::class ->  ConfigProvider.getFeatures(configContext)?.welcome
                ?: ConfigProvider.getConfig(configContext).features.welcome
            Newsletter::class ->  ConfigProvider.getFeatures(configContext)?.newsletter
                ?: ConfigProvider.getConfig(configContext).features.newsletter
            ViewableViewFeature::class -> ConfigProvider.getFeatures(configContext)?.viewableView
                ?: ConfigProvider.getConfig(configContext).features.viewableView
            Banner::class -> ConfigProvider.getFeatures(configContext)?.banner
                ?: ConfigProvider.getConfig(configContext).features.banner
            CustomEntitlementFeature::class -> ConfigProvider.getFeatures(configContext)?.customEntitlement
                ?: ConfigProvider.getConfig(configContext).features.customEntitlement
            PrivacyPolicy::class -> ConfigProvider.getFeatures(configContext)?.privacyPolicy
                ?: ConfigProvider.getConfig(configContext).features.privacyPolicy
            SeeAllCollectionDisplay::class -> ConfigProvider.getFeatures(configContext)?.seeAllCollectionDisplay
                ?: ConfigProvider.getConfig(configContext).features.seeAllCollectionDisplay
            SearchResultDisplay::class -> ConfigProvider.getFeatures(configContext)?.searchResultDisplay
                ?: ConfigProvider.getConfig(configContext).features.searchResultDisplay
            SearchResultFilter::class -> ConfigProvider.getFeatures(configContext)?.searchResultFilter
                ?: ConfigProvider.getConfig(configContext).features.searchResultFilter
            Platform::class ->  ConfigProvider.getConfig(configContext).platforms?.android
            CollectionTitle::class ->  ConfigProvider.getFeatures(configContext)?.collectionTitle
                ?: ConfigProvider.getConfig(configContext).features.collectionTitle
            PaymentFeature::class -> ConfigProvider.getFeatures(configContext)?.payment
                ?: ConfigProvider.getConfig(configContext).features.payment
            Font::class -> ConfigProvider.getFeatures(configContext)?.font
                ?: ConfigProvider.getConfig(configContext).features.font
            HideThumbnailChannelLogo::class -> ConfigProvider.getFeatures(configContext)?.hideThumbnailChannelLogo
                ?: ConfigProvider.getConfig(configContext).features.hideThumbnailChannelLogo
            Mms::class -> ConfigProvider.getFeatures(configContext)?.mms
                ?: ConfigProvider.getConfig(configContext).features.mms
            Mux::class -> ConfigProvider.getFeatures(configContext)?.mux
                ?: ConfigProvider.getConfig(configContext).features.mux
            else -> null
        } as? Mux
        // A controller is created only when the Mux config has an id; it wraps the underlying
        // player and the tracking data built by buildPlaybackMetadata.
        if (muxData != null) {
            val muxId = muxData.id
            if (muxId != null) {
                playbackController = createPlaybackController(
                    contentPlayer.player,
                    requireContext(),
                    muxId,
                    buildPlaybackMetadata(),
                    binding.playerView
                )
            }
        }

        playbackController?.start(playWhenReady = true, ignoreRequirements = false)
    }

    /**
     * Toggles the loading bar; onStart shows it, and resetPlayerView and releasePlayer hide it.
     */
    fun setSpinnerVisible(visible: Boolean) {
        binding.loadingBar.setVisible(visible)
    }

    /**
     * Toggles binding.messageView only; it is shown for a ready live channel without network and
     * by updatePlaybackControls, and hidden when playback starts.
     */
    fun setControlsVisible(visible: Boolean) {
        binding.messageView.setVisible(visible)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)


        // The host activity must implement ViewStateProvider. setupPlayer and the metadata event
        // read viewState from it.
        playerContainer = if(context is ViewStateProvider){
            context
        } else {
            throw IllegalStateException("Must have a ${ViewStateProvider::class.java.simpleName} as parent")
        }
    }


    /**
     * Inflates fragment_player through data binding without attaching to the container, as
     * fragments require, stores the binding, and returns its root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = DataBindingUtil.inflate<PlayerFragmentBinding>(
        LayoutInflater.from(context),
        R.layout.fragment_player,
        container,
        false
    ).also {
        binding = it as PlayerFragmentBinding
    }.let { binding.root }


    /**
     * On API 23 and below the player is released in onPause; newer versions wait for onStop,
     * because from API 24 a paused activity can stay visible in multi-window mode.
     */
    override fun onPause() {
        if (Util.SDK_INT <= 23) {
            releasePlayer()
            Log.d("NielsenSdkManager", "player release onPause ")
        }
        // Event subscriptions registered with this owner in onStart are dropped and focus is
        // abandoned on every pause, whatever the API level.
        EventStream.unregister(this)
        audioFocusHelper?.abandonFocus()
        if (::connectivityObserver.isInitialized) {
            connectivityLiveData.removeObserver(connectivityObserver)
        }
        super.onPause()
    }


    override fun onStart() {
        super.onStart()
        EventStream.events()
            .ofType(AdStateEvent::class.java)
            .subscribe {
                // Ad state changes re-evaluate whether the message view is shown.
                updatePlaybackControls(it.isAdPlaying)
            }
            .addTo(this)

        EventStream.events()
            .ofType(MetadataUpdatedEvent::class.java)
            .subscribe {
                // Metadata updates reload the overlay from the host's current viewState, not from
                // the metadata field.
                binding.overlayView.setMetadata(playerContainer.viewState)
            }
            .addTo(this)

        // The spinner is shown first and hidden again only if the player is already prepared and
        // playing.
        setSpinnerVisible(true)
        if (contentPlayer.isPrepared && contentPlayer.isPlaying) {
            setSpinnerVisible(false)
        }
        connectivityLiveData = NetworkStatusLiveData(requireContext())
        // Observed with viewLifecycleOwner, so delivery stops once the view is destroyed. A false
        // value stops tracking and pauses a prepared player, true only sets hasNetwork, and null
        // is ignored.
        connectivityLiveData.observe(viewLifecycleOwner) { currentConnected ->
            if (currentConnected == true) {
                hasNetwork = true
            } else if (currentConnected == false) {
                playerEventTrackerLazy.stopTracking("buffering with no network", true)
                hasNetwork = false
                if (contentPlayer.isPrepared) {
                    contentPlayer.pause()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Live channels have no position to restore, so only non-live, ready playback saves it,
        // under the key onViewCreated reads.
        if (isPlayerReady && metadata.type != PlayableType.LIVE_CHANNEL) {
            outState.putLong("extra.playback.position", playerPosition)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Counterpart to the API-level split in onPause: on API 24 and up the release happens
        // here.
        if (Util.SDK_INT > 23) {
            releasePlayer()
            Log.d("NielsenSdkManager", "player release onStop ")
        }

        if (::connectivityObserver.isInitialized) {
            connectivityLiveData.removeObserver(connectivityObserver)
        }
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the millisecond position saved by onSaveInstanceState, defaulting to 0 when the
        // key is absent.
        if (savedInstanceState != null) {
            savedPlaybackPosition = savedInstanceState.getLong("extra.playback.position", 0L)
            logDebug("+++ lastPlaybackPosition $savedPlaybackPosition")
        }
    }



    /**
     * Finishes setup after a play method configured the view: reads metadata from the host, binds
     * the overlay, makes a new audio focus helper, seeks to the chosen start and, when
     * startPlayback is set, starts playback.
     */
    fun setupPlayer(
        startPlayback: Boolean,
        useSavedPlaybackPosition: Boolean,
        startFromBeginning: Boolean
    ) {
        metadata = playerContainer.viewState

        binding.overlayView.bindPlayer(binding.playerView, metadata)
        val ctx = requireContext().applicationContext
        audioFocusHelper = AudioFocusHelper(audioManagerLazy, ctx) { updateKeepScreenOn(it) }

        // useSavedPlaybackPosition wins over startFromBeginning. Example: with watchOffsetSec = 95
        // the start is 95,000 ms; with no offset the saved position is used; startFromBeginning
        // alone gives 0.
        val playbackPosition = when {
            useSavedPlaybackPosition -> {
                val seconds = metadata.vodMetadata?.watchOffsetSec
                if (seconds != null) {
                    TimeUnit.SECONDS.toMillis(seconds.toLong())
                } else {
                    savedPlaybackPosition
                }
            }
            startFromBeginning -> 0L
            else -> savedPlaybackPosition
        }
        // A start of 0 skips the seek, leaving the player at its own default position.
        if (playbackPosition > 0) {
            binding.playerView.seekTo(playbackPosition)
        }



        if (startPlayback) {
            // Unless the app name contains the checked string, the view is reset at once;
            // fetchAvailabilityTime also resets it when the manifest request finishes if a
            // preflight playlist exists, so resetPlayerView can run twice.
            val appName = getString(R.string.app_name)
            if(!appName.contains("sappa", ignoreCase = true)){
                resetPlayerView()
                }
            fetchAvailabilityTime()
        }
    }

    /**
     * Makes the player and overlay visible, plays a prepared player and reports the resume with
     * fresh content info, then hides the spinner; an unprepared player is only revealed.
     */
    open fun resetPlayerView() {
        binding.playerView.visibility = View.VISIBLE
        binding.overlayFrame.visibility = View.VISIBLE
        if (binding.playerView.isPrepared) {
            binding.playerView.play()
            playerEventTrackerLazy.onPlaybackResume(buildPlaybackInfo(metadata),false)
        }
        setSpinnerVisible(false)
    }

    fun updatePlaybackControls(isAdPlaying: Boolean) {
        // The message view tells that pause is unavailable: hidden while an ad plays or when the
        // broadcast can be paused.
        if (isPlayerReady) {
            val isPauseAvailable = metadata.broadcastMetadata.isPauseAvailable
            setControlsVisible(!isAdPlaying && !isPauseAvailable)
        }
    }

    open fun resetSeekState(){
        binding.overlayView.reinflateLayout()
    }

    /**
     * Returns an empty string when no selection is created for the type or the selection has no
     * label.
     */
    open fun getTrackLabel(type: Int): String {
        val tracks = binding.playerView.getTracks(type)
        return binding.playerView.createTrackSelection(type, tracks)?.label ?: ""
    }


    /**
     * Does nothing without a preflight playlist. Loads the media URL on the io scheduler, expects
     * a DASH manifest (any other type fails the cast and takes the error path), retries up to four
     * times 100 ms apart, and hands the manifest's availability start and periods to
     * RalneTixTracker before resetting the view on the main thread.
     */
    fun fetchAvailabilityTime() {
        preFlightResponse?.playlist?.also {
            contentPlayer.observeMediaUrl(it).cast(DashManifest::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .retryWhen { errors -> errors.take(4).delay(100L, TimeUnit.MILLISECONDS) }
                .subscribe(
                    { availabilityTime: DashManifest ->
                        RalneTixTracker.programStartMillis = availabilityTime.availabilityStartTimeMs
                        RalneTixTracker.indexPeriods(availabilityTime)
                        Log.d("RalneTix","availabilityStartTime ${RalneTixTracker.programStartMillis}")
                        resetPlayerView()
                    },
                    { e: Throwable ->
                        Log.d("RalneTix", "could not get availabilityStartTime")
                        e.printStackTrace()
                        // The view is reset on failure too, so playback is not held back by a
                        // missing availability time.
                        resetPlayerView()
                    }
                )
        }
    }


    /**
     * Builds the tracking payload for the Mux playback controller from metadata and
     * preFlightResponse; metadata must already be assigned, which playStreaming ensures by calling
     * setupPlayer first.
     */
    fun buildPlaybackMetadata(): PlayerTrackingData {

        val playerTrackingData = PlayerTrackingData()
        val content = ContentMetadata()
        val info = metadata
        content.id = info.playableId
        // A live channel's current channel title takes precedence over the playable title.
        val title : String? = metadata.liveMetadata.currentChannel?.title ?: metadata.title
        content.title = title
        val playableType = info.type
        content.isLive = playableType == PlayableType.LIVE_CHANNEL
        // Live channels map to live, broadcasts to catchup, and every other type to vod.
        val type : String? =when(metadata.type){
            PlayableType.LIVE_CHANNEL ->"live"
            PlayableType.BROADCAST -> "catchup"
            else -> "vod"
        }
        content.type = type
        activity?.intent?.getStringExtra("extra.viewable.type")?.let {
            // Lowercases with a fixed locale so the device language cannot change the result.
            content.viewableType = it.lowercase(Locale.ENGLISH)
        }
        content.playlist = preFlightResponse?.playlist
        content.cdn = "cloudfront"

        playerTrackingData.content = content

        val playerSdkInfo = PlayerSdkInfo()
        playerSdkInfo.name = "Media3"
        playerSdkInfo.version = "1.2.1"
        playerSdkInfo.flag = true
        // partner arrives from the config
        playerSdkInfo.partner = ConfigProvider.getConfig(requireContext()).partner?: requireContext().getString(R.string.app_name)

        playerTrackingData.playerInfo = playerSdkInfo

        val stream = StreamInfo()
        // Only non-live, non-broadcast content whose infoSecond contains a comma gets a URL: the
        // text before the first comma. Example: "abc,def" gives "abc"; without a comma the URL
        // stays null.
        stream.url = run{
            val de = metadata.infoSecond
            val manifestIndex = de?.indexOf(",") ?: -1
            val second = metadata.infoSecond
            if(playableType != PlayableType.LIVE_CHANNEL && playableType != PlayableType.BROADCAST
                && de != null && manifestIndex != -1 && second != null){
                second.substring(0,manifestIndex)
            }else{
                null
            }
        }
        // DRM is set only when a license string exists: widevine if the string contains it,
        // otherwise null; with no license StreamInfo keeps its default.
        preFlightResponse?.license?.also {
            stream.drm = if(it.contains("widevine")) {
                "widevine"
            }else{
                null
            }
        }
        playerTrackingData.stream = stream
        return playerTrackingData

    }
    /**
     * Builds content info for the playback tracker; duration is the broadcast end minus start,
     * with missing times taken as 0, as a string. Example: start 1000 and end 4600 give "3600".
     * The two branches differ only in isLive.
     */
    fun buildPlaybackInfo(metadata: PlayerMetadata): ContentInfo {
        val livedata = metadata.liveMetadata
        val epgdata = metadata.broadcastMetadata

        val station = livedata.currentChannel?.title
        val startTime = epgdata.startTime
        val endTime = epgdata.endTime
        val startTiming = startTime ?: 0
        val endTiming = endTime ?: 0
        val duration = (endTiming - startTiming).toString()
        return if(metadata.type==PlayableType.LIVE_CHANNEL){
            ContentInfo(
                isLive = true,
                channelTitle = station,
                programTitle = metadata.title,
                assetId = metadata.playableId,
                length = duration
            )
        }else{
            ContentInfo(
                isLive = false,
                channelTitle = station,
                programTitle = metadata.title,
                assetId = metadata.playableId,
                length = duration
            )
        }

    }


    /**
     * Every configuration change, whatever newConfig holds, sets the controller's orientation to
     * landscape; without a controller nothing happens.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playbackController?.orientation = Orientation.LANDSCAPE
    }


    companion object {

        /**
         * Creates a fragment with no arguments; its state arrives later through the play methods
         * and the host's ViewStateProvider.
         */
        fun newInstance(
        ): PlayerFragment = PlayerFragment()
    }
}
