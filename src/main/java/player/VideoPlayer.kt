/*
 * The FACTORY companion builds a VideoPlayer from one of three stream kinds, each turned into a
 * MediaSource that startPlayback hands to ExoPlayer. prepareFromPreFlight and prepareSource
 * replace that source on the same ExoPlayer and restart it, so one instance serves successive
 * assets. The init block forwards ExoPlayer events to the single Listener, which must be set
 * before playback or early events are lost. Heartbeats read the position straight from ExoPlayer.
 */
package player

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import com.bradatra.api.service.preflight.model.PreFlightResponse
import heartbeat.HeartbeatSender
import offline.media.OfflineMedia
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Observable
import tracks.TrackHelper
import java.io.File

/**
 * One ExoPlayer and the stream it plays: a DASH stream of a pre-flight response (Widevine licences
 * through DrmHttpClient), a playlist URL, or a downloaded asset with its stored licence. The
 * player's state, errors, timeline and video size go to the one listener.
 */
class VideoPlayer private constructor(
    context: Context,
    private val handler: Handler,
    private var mediaSource: MediaSource
) : HeartbeatSender.PlayheadProvider {

    /**
     * onStateChanged always carries both playWhenReady and the playback state, whichever of the
     * two changed.
     */
    interface Listener {
        fun onStateChanged(playWhenReady: Boolean, playbackState: Int)

        fun onError(error: Exception?)

        fun onTimelineChanged(timeline: Timeline, reason: Int)

        fun onAspectRatioChanged(aspectRatio: Float)
    }

    /**
     * Built once per VideoPlayer; later sources change, but this player, its track selector and
     * its bandwidth meter stay.
     */
    private val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setTrackSelector(PlayerTrackSelector(context, AdaptiveTrackSelection.Factory()))
        .setBandwidthMeter(PlayerFactory.defaultSettings)
        .build()

    /**
     * Wraps this same ExoPlayer, so track choices apply to whatever source is playing.
     */
    val trackHelper = TrackHelper(exoPlayer)

    /**
     * Null until setListener; only one listener is kept, and a later call replaces it.
     */
    private var listener: Listener? = null

    init {
        exoPlayer.addListener(object : Player.Listener {
            // The other half of the state pair is read from the player, so the listener always
            // gets current values for both.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                listener?.onStateChanged(playWhenReady, exoPlayer.playbackState)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                listener?.onStateChanged(exoPlayer.playWhenReady, playbackState)
            }

            override fun onPlayerError(error: PlaybackException) {
                listener?.onError(error)
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                listener?.onTimelineChanged(timeline, reason)
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // A height of 0 comes before the video size is known; skipping it avoids dividing
                // by zero.
                if (videoSize.height > 0) {
                    // Width is scaled by the pixel ratio so anamorphic video reports its display
                    // shape: 1440 by 1080 with ratio 4/3 gives 1440 × 1.333 / 1080 ≈ 1.78.
                    listener?.onAspectRatioChanged(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height)
                }
            }
        })
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Exposes the player so views and controls can attach to it.
     */
    fun getPlayer(): ExoPlayer = exoPlayer

    /**
     * Prepares the current stream from its start and plays it.
     */
    fun startPlayback() {
        // Setting a source replaces the player's items, so playback starts from the new source's
        // default position.
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
        // Playback starts by itself as soon as enough is buffered.
        exoPlayer.playWhenReady = true
    }

    /**
     * Plays another pre-flight asset on this player. In offline mode its licence comes from the
     * offline licence URL.
     */
    fun prepareFromPreFlight(
        preFlightResponse: PreFlightResponse,
        playlist: String,
        assetId: String,
        offlineMode: Boolean,
        clientSecret: String,
        userAgent: String
    ) {
        // Only the licence URL differs between the two modes; the DRM session manager is built
        // anew on each call.
        val licenseUrl = if (offlineMode) preFlightResponse.offlineLicense else preFlightResponse.license
        mediaSource = preFlightSource(handler, preFlightResponse, playlist, clientSecret, userAgent, licenseUrl)
        startPlayback()
    }

    /**
     * Plays the stream at the URL, a file one in offline mode.
     */
    fun prepareSource(context: Context, playListUrl: String, offlineMode: Boolean) {
        // DefaultMediaSourceFactory picks the data source from the URI's scheme, so local files
        // and http URLs both load.
        mediaSource = DefaultMediaSourceFactory(context).createMediaSource(MediaItem.fromUri(playListUrl))
        startPlayback()
    }

    /**
     * Loads and parses the DASH manifest at the URL.
     */
    fun fetchPlaylist(playListUrl: String): Observable<DashManifest> = Observable.fromCallable {
        // The call blocks, so subscribe off the main thread. The URL also serves as the base for
        // relative segment URLs, and a missing body throws, which fromCallable passes to the
        // subscriber's onError.
        OkHttpClient().newCall(Request.Builder().url(playListUrl).build()).execute().use { response ->
            DashManifestParser().parse(Uri.parse(playListUrl), response.body!!.byteStream())
        }
    }

    /**
     * Null while the player has no timeline.
     */
    fun getCurrentTimeline(): Timeline? = exoPlayer.currentTimeline.takeUnless { it.isEmpty }

    /**
     * The position is in milliseconds within the current window.
     */
    fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
    }

    /**
     * Milliseconds into the current window, as ExoPlayer reports it.
     */
    override fun getPosition(): Long = exoPlayer.currentPosition

    /**
     * The constructor is private, so every player is made through these methods.
     */
    companion object FACTORY {

        /**
         * Starts with the online licence URL; prepareFromPreFlight can later switch to the offline
         * one.
         */
        fun createFromPreFlight(
            context: Context,
            handler: Handler,
            preFlightResponse: PreFlightResponse,
            playlist: String,
            assetId: String,
            clientSecret: String,
            userAgent: String,
            certificate: String,
            secure: Boolean
        ) = VideoPlayer(
            context,
            handler,
            preFlightSource(handler, preFlightResponse, playlist, clientSecret, userAgent, preFlightResponse.license)
        )

        /**
         * The playlist and its segments load through OkHttp with the given user agent; no DRM
         * session manager is set up.
         */
        fun createFromPlaylist(
            context: Context,
            handler: Handler,
            playListUrl: String,
            userAgent: String,
            certificate: String,
            secure: Boolean
        ) = VideoPlayer(
            context,
            handler,
            DefaultMediaSourceFactory(OkHttpDataSource.Factory(OkHttpClient()).setUserAgent(userAgent))
                .createMediaSource(MediaItem.fromUri(playListUrl))
        )

        /**
         * The licence file holds the key set id of the licence stored with the download.
         */
        fun createFromOffline(
            context: Context,
            offlineMedia: OfflineMedia,
            handler: Handler,
            certificate: String,
            secure: Boolean
        ): VideoPlayer {
            // Reads the whole file into memory; null when the download has no licence path.
            val keySetId = offlineMedia.licensePath?.let { File(it).readBytes() }
            // When no key set is stored, the callback gets an empty array.
            val drmSessionManager = PlayerFactory.createDrmSessionManager(LocalMediaDrmCallback(keySetId ?: ByteArray(0)))
            // Playback mode with a key set makes the manager use the stored licence instead of
            // requesting one.
            if (keySetId != null) {
                drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, keySetId)
            }
            // mediaPath is the downloaded DASH stream; only the stored licence makes it playable.
            return VideoPlayer(context, handler, PlayerFactory.createDashMediaSource(offlineMedia.mediaPath, drmSessionManager))
        }

        /**
         * Shared by createFromPreFlight and prepareFromPreFlight so both build the same DASH
         * source; only the licence URL differs.
         */
        private fun preFlightSource(
            handler: Handler,
            preFlightResponse: PreFlightResponse,
            playlist: String,
            clientSecret: String,
            userAgent: String,
            licenseUrl: String
        ) = PlayerFactory.createDashMediaSourceWithListener(
            playlist,
            userAgent,
            handler,
            // Load errors reach the listener through the player itself.
            object : MediaSourceEventListener {},
            null,
            PlayerFactory.createDrmSessionManagerFromPreFlight(preFlightResponse, clientSecret, userAgent, licenseUrl)
        )
    }
}
