/*
 * A FrameLayout that plays video through a VideoPlayer wrapping an ExoPlayer, drawing frames into
 * an inflated surface view inside an aspect-ratio frame and showing subtitles in a subtitle view.
 * One of the three setup methods (offline media, playlist URL, or PreFlight asset) releases the
 * old player, builds a new one through VideoPlayer.FACTORY, wires it up in initializePlayer and
 * starts playback; play, pause and seekTo re-initialize on demand through prepareIfNeeded. The
 * prepared flag guards every query of the ExoPlayer, so getters return -1 or the idle state until
 * setup has run. Player state changes, errors and timeline changes come back through the
 * VideoPlayer.Listener callbacks and are forwarded to registered lambdas, while a heartbeat sender
 * exists only on the PreFlight path and runs only while the player is ready and playing.
 */
package com.bradatra.android.player

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import com.bradatra.api.service.preflight.model.PreFlightResponse
import app.util2.logDebug
import androidx.media3.common.Player
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.text.CueGroup
import heartbeat.FatalPlaybackException
import heartbeat.HeartbeatSender
import androidx.media3.exoplayer.ExoPlayer
import offline.media.OfflineMedia
import player.PlaybackErrorHandler
import player.TimelinePosition
import player.VideoPlayer
import app.player.PlayerHost
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import rx.Observable
import bradatra.sdk.AppLocale
import bradatra.sdk.Logger
import tracks.TrackItem
import viewbindings.BradatraPlayerViewBinding

class BradatraPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), PlayerHost, VideoPlayer.Listener,
    SurfaceHolder.Callback, HeartbeatSender.ErrorListener {

    private val tag = BradatraPlayerView::class.java.simpleName
    private lateinit var binding: BradatraPlayerViewBinding
    /**
     * Read only when a setup method creates the player, so it must be set before that call to take
     * effect.
     */
    private var certificate = "L1"
    private val handler: Handler = Handler()
    /**
     * Every playback state change is passed to each lambda in the order it was added; removal
     * matches by equality, so the same lambda instance must be passed to removeListener.
     */
    private val playbackStateListeners = ArrayList<(Int) -> Unit>()
    /**
     * 16 / 9f is about 1.778; the streaming setups apply it only when it is above zero, so setting
     * 0 or a negative value leaves the frame's ratio to onAspectRatioChanged.
     */
    private var forcedAspectRatio: Float = 16 / 9f
    private lateinit var player: VideoPlayer
    private val errorListener = ErrorListener()
    /**
     * Its retry count is reset whenever the player reaches the ready state, and its state is reset
     * on release.
     */
    private val errorHandler = PlaybackErrorHandler(context, errorListener)

    private var fatalErrorListener: ((Int, Throwable?) -> Unit)? = null
    private var warningListener: ((Int, Throwable?) -> Unit)? = null
    private var retryListener: (() -> Unit)? = null
    private var timelineChangedListener: ((Timeline, Int) -> Unit)? = null
    private var assetId: String? = null
    private var preFlightResponse: PreFlightResponse? = null
    private var secure: Boolean = false
    private var prepared: Boolean = false
    /**
     * Created only by the PreFlight setupForStreaming; the other setups set it to null, so start
     * and stop calls become no-ops there.
     */
    private var monitor: HeartbeatSender? = null

    companion object {
        /**
         * Reports whether a Widevine DRM instance can be created on this device; any Exception
         * from the attempt yields false.
         */
        fun isAvailable(): Boolean {
            return try {
                FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Forwards the error handler's decisions to this view: fatal errors and warnings go to the
     * public listeners, while retries and behind-live-window cases restart playback through
     * prepare.
     */
    private inner class ErrorListener : PlaybackErrorHandler.Listener {
        override fun onError(error: Int, throwable: Throwable?) {
            Logger.logError(tag, "onFatal, errorCode: $error, throwable: $throwable")
            fatalErrorListener?.invoke(error, throwable)
        }

        override fun onRetry() {
            Logger.logDebug(tag, "onRetry")
            // Playback is restarted before the retry listener runs, so that listener sees the
            // restarted player.
            prepare()
            retryListener?.invoke()
        }

        override fun onStateError(error: Int, throwable: Throwable?) {
            Logger.logWarning(tag, "onWarning: errorCode: $error, throwable: $throwable")
            warningListener?.invoke(error, throwable)
        }

        /**
         * Unlike onRetry, this restarts silently without notifying any listener.
         */
        override fun onBehindLiveWindow() {
            Logger.logDebug(tag, "behindLiveWindow")
            prepare()
        }
    }

    /**
     * Relies on player having been assigned by a setup method; otherwise the lateinit access
     * throws.
     */
    fun prepareIfNeeded() {
        if (!prepared) {
            initializePlayer()
        }
    }

    /**
     * Affects only players created by later setup calls.
     */
    fun setCertificate(certificate: String) {
        this.certificate = certificate
    }

    fun setSecure(secure: Boolean) {
        this.secure = secure
    }

    fun startPlayback() {
        player.startPlayback()
    }

    /**
     * Reuses the current player with a new asset; no new heartbeat sender is built, unlike the
     * PreFlight setupForStreaming.
     */
    fun playAsset(assetId: String, preFlightResponse: PreFlightResponse, offlineMode: Boolean) {
        val clientSecret = AppLocale.getClientSecret()
        val userAgent = AppLocale.getUserAgent()
        this.assetId = assetId
        val playlist = preFlightResponse.getPlaylist()
        player.prepareFromPreFlight(
            preFlightResponse,
            playlist,
            assetId,
            offlineMode,
            clientSecret,
            userAgent
        )
    }

    /**
     * Begins playback of the stream located at the given URL.
     */
    fun playUrl(playListUrl: String, offlineMode: Boolean) {
        player.prepareSource(context, playListUrl, offlineMode)
    }

    /**
     * Registers this view as the player's listener, routes video to the surface, pushes each cue
     * group into the subtitle view, and forces the user's subtitle style over any style or font
     * size embedded in the stream; prepared is set last so guarded getters stay at their defaults
     * until wiring is done.
     */
    fun initializePlayer() {
        attachPlayerView()
        val exoPlayer = player.getPlayer()
        exoPlayer.setVideoSurfaceView(binding.playerSurfaceView)
        exoPlayer.addListener(object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                super.onCues(cueGroup)
                binding.playerSubtitleView.setCues(cueGroup.cues)
            }
        })
        binding.playerContentFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        binding.playerSubtitleView.setUserDefaultStyle()
        binding.playerSubtitleView.setUserDefaultTextSize()
        binding.playerSubtitleView.setApplyEmbeddedStyles(false)
        binding.playerSubtitleView.setApplyEmbeddedFontSizes(false)
        prepared = true
    }

    override fun isPrepared() = prepared

    override fun isLocalPlayer() = true

    /**
     * False before setup or after release, rather than querying a released player.
     */
    override fun isLive() = (prepared && player.getPlayer().isCurrentMediaItemLive())

    override fun observeMediaUrl(playListUrl: String): Observable<*> =
        player.fetchPlaylist(playListUrl)

    override fun getTracks(rendererIndex: Int): List<TrackItem> {
        return player.trackHelper.buildTrackItems(rendererIndex, context)
    }

    override fun setTrackSelection(rendererIndex: Int, trackItem: TrackItem?) {
        player.trackHelper.selectTrack(context, rendererIndex, trackItem)
    }

    /**
     * Restarts the source and sets playWhenReady so playback resumes as soon as the player is
     * ready.
     */
    override fun prepare() {
        player.startPlayback()
        player.getPlayer().setPlayWhenReady(true)
    }

    override fun setZoomed(zoomed: Boolean) {
        binding.playerContentFrame.setResizeMode(if (zoomed) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT)
    }

    /**
     * Returns null when the player has no timeline; otherwise wraps it with the constant 30000L.
     */
    override fun getSeekWindow(): PlayerHost.SeekWindow? {
        return player.getCurrentTimeline()?.let { timeline ->
            TimelinePosition(timeline, 30000L)
        }
    }

    /**
     * Only FatalPlaybackException is acted on: the player is released first and the fatal listener
     * then receives code 6; any other heartbeat error is ignored.
     */
    override fun onHeartbeatError(error: Exception?) {
        if (error is FatalPlaybackException) {
            release()
            fatalErrorListener?.invoke(6, error)
        }
    }

    override fun addListener(onPlaybackState: (Int) -> Unit) {
        playbackStateListeners.add(onPlaybackState)
    }

    override fun isZoomed(): Boolean {
        return binding.playerContentFrame.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    override fun clearTimelineChangedListener() {
        timelineChangedListener = null
    }

    override fun removeListener(onPlaybackState: (Int) -> Unit) {
        playbackStateListeners.remove(onPlaybackState)
    }

    override fun createTrackSelection(rendererIndex: Int, availableTracks: List<*>): TrackItem? {
        return player.trackHelper.findActiveTrack(context, rendererIndex, availableTracks)
    }

    override fun getPlayer(): ExoPlayer {
        return player.getPlayer()
    }

    /**
     * On the ready state the retry count is cleared and the heartbeat starts only if the player is
     * actually playing; every state, ready included, is then forwarded to the listeners.
     */
    override fun onStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3: player is ready
        if (playbackState == 3) {
            errorHandler.resetRetryCount()
            if (player.getPlayer().isPlaying()) {
                monitor?.start()
            }
        }
        playbackStateListeners.forEach { listener -> listener.invoke(playbackState) }
    }

    /**
     * A null error skips the error handler but still stops the heartbeat.
     */
    override fun onError(error: Exception?) {
        if (error != null) {
            errorHandler.onPlayerError(error)
        }
        monitor?.stop()
    }

    /**
     * Re-initializes if the view was released, for example after being detached from the window.
     */
    override fun play() {
        prepareIfNeeded()
        player.getPlayer().setPlayWhenReady(true)
        player.getPlayer()
    }

    override fun onAspectRatioChanged(aspectRatio: Float) {
        logDebug("onAspectRatioChanged: $aspectRatio")
        binding.playerContentFrame.setAspectRatio(aspectRatio)
    }

    override fun setFatalErrorListener(onFatalError: (Int, Throwable?) -> Unit) {
        fatalErrorListener = onFatalError
    }

    fun setRetryListener(onRetry: () -> Unit) {
        retryListener = onRetry
    }

    override fun setTimelineChangedListener(onTimelineChanged: (Timeline, Int) -> Unit) {
        timelineChangedListener = onTimelineChanged
    }

    override fun setWarningListener(onWarning: (Int, Throwable?) -> Unit) {
        warningListener = onWarning
    }

    /**
     * Stream from a downloaded asset.
     */
    fun setupForOffline(offlineMedia: OfflineMedia) {
        // Releasing first frees the previous ExoPlayer and stops any heartbeat before the
        // reference is dropped.
        release()
        monitor = null
        player = VideoPlayer.FACTORY.createFromOffline(
            context,
            offlineMedia,
            handler,
            certificate,
            secure
        )
        initializePlayer()
        startPlayback()
    }

    /**
     * Stream from a fixed media playlist.
     */
    fun setupForStreaming(playListUrl: String) {
        // The forced ratio is applied before the new player exists, so onAspectRatioChanged can
        // later replace it with the stream's real ratio.
        if (forcedAspectRatio > 0) {
            binding.playerContentFrame.setAspectRatio(forcedAspectRatio)
        }
        val userAgent = AppLocale.getUserAgent()
        release()
        monitor = null
        player = VideoPlayer.FACTORY.createFromPlaylist(
            context, handler, playListUrl, userAgent, certificate, secure
        )
        initializePlayer()
        startPlayback()
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        timelineChangedListener?.invoke(timeline, reason)
    }

    override fun seekTo(positionMs: Long) {
        prepareIfNeeded()
        player.seekTo(positionMs)
    }

    /**
     * Stream from a PreFlight asset id.
     */
    fun setupForStreaming(assetId: String, preFlightResponse: PreFlightResponse) {
        this.assetId = assetId
        this.preFlightResponse = preFlightResponse
        if (forcedAspectRatio > 0) {
            binding.playerContentFrame.setAspectRatio(forcedAspectRatio)
        }
        val clientSecret = AppLocale.getClientSecret()
        val userAgent = AppLocale.getUserAgent()
        val playlist = preFlightResponse.getPlaylist()
        release()
        player = VideoPlayer.FACTORY.createFromPreFlight(
            context,
            handler,
            preFlightResponse,
            playlist,
            assetId,
            clientSecret,
            userAgent,
            certificate,
            secure
        )
        // Any previous sender is stopped before being replaced by one bound to the new player;
        // this view is its error listener, so its failures arrive in onHeartbeatError.
        monitor?.stop()
        monitor = HeartbeatSender(
            preFlightResponse,
            player,
            clientSecret,
            userAgent,
            this
        )
        initializePlayer()
        startPlayback()
    }

    /**
     * Returns -1 when not prepared, so callers can tell no data from an empty buffer.
     */
    fun getBufferedPercentage(): Int {
        return if (prepared) player.getPlayer().getBufferedPercentage() else -1
    }

    override fun getCurrentPosition(): Long {
        return if (prepared) player.getPlayer().getCurrentPosition() else -1L
    }

    override fun getDuration(): Long =
        if (prepared) player.getPlayer().getDuration() else -1L

    // 1: player is idle
    fun getPlaybackState(): Int =
        if (prepared) player.getPlayer().getPlaybackState() else 1

    fun getPlayerContentFrame(): AspectRatioFrameLayout {
        return binding.playerContentFrame
    }

    fun getSurfaceView(): SurfaceView {
        return binding.playerSurfaceView
    }

    override fun isPlaying(): Boolean =
        prepared && player.getPlayer().isPlaying()

    /**
     * Frees the player when the view leaves the window; a later play, pause or seekTo
     * re-initializes it through prepareIfNeeded.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logDebug("onDetachedFromWindow")
        release()
    }

    /**
     * Calls prepareIfNeeded first so a released view is re-initialized before playWhenReady is
     * cleared, then stops the heartbeat.
     */
    override fun pause() {
        prepareIfNeeded()
        player.getPlayer().setPlayWhenReady(false)
        monitor?.stop()
    }

    /**
     * Guarded by prepared, so repeated calls release the ExoPlayer only once; the heartbeat is
     * stopped on every call.
     */
    override fun release() {
        if (prepared) {
            player.getPlayer().release()
            errorHandler.reset()
            prepared = false
        }
        monitor?.stop()
    }

    fun setForcedAspectRatio(aspectRatio: Float) {
        this.forcedAspectRatio = aspectRatio
    }

    /**
     * The surface callbacks only log; the surface reaches the player through setVideoSurfaceView
     * in initializePlayer.
     */
    override fun surfaceChanged(surfaceHolder: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
        logDebug("surfaceChanged")
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        logDebug("surfaceCreated")
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        logDebug("surfaceDestroyed")
    }

    /**
     * Inflates the layout directly into this FrameLayout and registers this view for surface
     * lifecycle callbacks.
     */
    init {
        binding = BradatraPlayerViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        binding.playerSurfaceView.holder.addCallback(this@BradatraPlayerView)
    }

    /**
     * Makes this view the receiver of the player's state, error, aspect ratio and timeline
     * callbacks.
     */
    fun attachPlayerView() {
        player.setListener(this)
    }
}
