/*
 * Listens for RemoteMediaClient callbacks and logs each one at warning level. Only status updates
 * act beyond logging: they mark the demographic reporter as streaming.
 */
package app.cast

import app.text.AppLogger
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Status listener for Cast devices.
 */
class CastStatusListener(private val demographicReporter: DemographicReporter) : RemoteMediaClient.Callback() {

    override fun onAdBreakStatusUpdated() {
        AppLogger.logWarning(this, "onAdBreakStatusUpdated")
    }

    override fun onMetadataUpdated() {
        AppLogger.logWarning(this, "onMetadataUpdated")
    }

    override fun onPreloadStatusUpdated() {
        AppLogger.logWarning(this, "onPreloadStatusUpdated")
    }

    override fun onQueueStatusUpdated() {
        AppLogger.logWarning(this, "onQueueStatusUpdated")
    }

    override fun onSendingRemoteMediaRequest() {
        AppLogger.logWarning(this, "onSendingRemoteMediaRequest")
    }

    override fun onStatusUpdated() {
        AppLogger.logWarning(this, "onStatusUpdated")
        // Each status update sets STREAMING again, even when it repeats; no callback here sets any
        // other state.
        demographicReporter.setConnectionState(DemographicReporter.ConnectionState.STREAMING)
    }

}
