/*
 * Builds Media3 DASH sources and Widevine DRM session managers. Local files use a file data source
 * for both manifest and chunks. Network streams use OkHttp with a user agent, and only the chunk
 * factory reports transfers to the shared SlidingBandwidthMeter. Each DRM manager comes from
 * buildDrmSessionManager, fed either a local callback or a DrmHttpClient built from preflight
 * data, and is handed to a source through its provider.
 */
package player

import android.net.Uri
import android.os.Handler
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import com.bradatra.api.service.preflight.model.PreFlightResponse
import drm.http.DrmHttpClient
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import okhttp3.OkHttpClient

object PlayerFactory {

    /**
     * There is one meter for the whole object, so every source from
     * createDashMediaSourceWithListener reports into it, and each call passes its own sample
     * callback to this shared instance.
     */
    val defaultSettings = SlidingBandwidthMeter()

    fun createDashMediaSource(
        filePath: String,
        drmSessionManager: DefaultDrmSessionManager
    ): MediaSource {
        val defaultDataSourceFactory = FileDataSource.Factory()
        return DashMediaSource.Factory(DefaultDashChunkSource.Factory(defaultDataSourceFactory), defaultDataSourceFactory)
            .setDrmSessionManagerProvider { drmSessionManager }
            .createMediaSource(MediaItem.fromUri(Uri.parse(filePath)))
    }


    /**
     * The local callback answers license requests from data it already holds, without a network
     * request.
     */
    fun createDrmSessionManager(
        localMediaDrmCallback: LocalMediaDrmCallback
    ) = buildDrmSessionManager(localMediaDrmCallback)

    fun createDrmSessionManagerFromPreFlight(
        preFlightResponse: PreFlightResponse,
        clientSecret: String,
        userAgent: String,
        licenseUrl: String
    ) = buildDrmSessionManager(
        DrmHttpClient(
            preFlightResponse,
            clientSecret,
            userAgent,
            licenseUrl
        )
    )

    fun createDashMediaSourceWithListener(
        mediaUrl: String,
        userAgent: String,
        handler: Handler,
        mediaSourceListener: MediaSourceEventListener,
        sampleCallback: ((String) -> Unit)?,
        drmSessionManager: DefaultDrmSessionManager
    ): MediaSource {
        defaultSettings.setSampleCallback(sampleCallback)

        // One http client is shared by the manifest and the chunk data sources
        val client = OkHttpClient.Builder().build()
        // Manifest requests go through this factory, which has no transfer listener, so they don't
        // feed the meter.
        val httpErrorLogDataSourceFactory = OkHttpDataSource.Factory(client).setUserAgent(userAgent)
        val httpSpeedLogDataSourceFactory = OkHttpDataSource
            .Factory(client)
            .setUserAgent(userAgent)
            .setTransferListener(defaultSettings)

        // Chunk loads use the speed-logging factory, so the measured bandwidth comes from segment
        // downloads, not manifest fetches.
        return DashMediaSource.Factory(DefaultDashChunkSource.Factory(httpSpeedLogDataSourceFactory), httpErrorLogDataSourceFactory)
            .setDrmSessionManagerProvider { drmSessionManager }
            .createMediaSource(MediaItem.fromUri(Uri.parse(mediaUrl)))
            .also {
                // The handler sets the thread on which mediaSourceListener receives load events.
                it.addEventListener(handler, mediaSourceListener)
            }
    }


    private fun buildDrmSessionManager(

        callback: MediaDrmCallback
    ): DefaultDrmSessionManager =
        DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(true)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
            .build(callback)
}
