/*
 * Connects the app to the downloader and data layers. createDataManager builds a MamoDataManager
 * from a playback service, a download-aware metadata service and the shared QueryService.
 * getOfflinePlaybackInfo looks up a downloaded asset and turns it into OfflineMedia for offline
 * playback. configureDownloadNotifications registers a notification presenter whose taps relaunch
 * the app. The methods keep no state of their own; each builds what it needs from the given
 * Context.
 */
package app.download

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import bradatra.sdk.AppLocale
import app.data.PlaybackServiceImpl
import app.downloader.notification.DownloadNotificationPresenter
import app.metadata.DownloadAwareMetadataService
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.notifications.NotificationPresenter
import com.bradatra.android.downloader.util.BradatraDownloadPreferences
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.api.data.MamoDataManager
import offline.media.OfflineMedia

object AnalyticsManager {
    fun createDataManager(context: Context): DataManager {
        val playbackService = PlaybackServiceImpl(context)
        val metadataService = DownloadAwareMetadataService(QueryService.instance, context)
        val dataManager =
            MamoDataManager(
                { AppLocale.getRestServices() },
                QueryService.instance,
                playbackService,
                metadataService,
            )
        return dataManager
    }

    fun getOfflinePlaybackInfo(
        context: Context,
        playableId: String,
    ): OfflineMedia? {
        // A new BradatraDownloadManager is created on every call; a null result means no asset is
        // known for this id, and the method then returns null.
        val downloadedAsset =
            BradatraDownloadManager(context, true).getDownloadedAsset(playableId)

        var offlineMedia: OfflineMedia? = null
        downloadedAsset?.let {
            val playableId = downloadedAsset.assetId
            val state = downloadedAsset.state
            // Only fully downloaded assets can be played offline
            if (state == 3) {
                offlineMedia =
                    OfflineMedia(
                        mediaPath = downloadedAsset.mpdUri,
                        licensePath = downloadedAsset.licenseUri,
                        videoRepresentationIndex = downloadedAsset.mediaQualityId,
                        enhancedDRM = if (downloadedAsset.enhancedDRM) 1 else 0,
                    )
            }
        }

        // Null when no asset exists or when its state is anything other than 3.
        return offlineMedia
    }

    fun configureDownloadNotifications(context: Context) {
        // Determine tapping on a notification path
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            // Clear out any existing activities that may be running.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If the package has no launch intent, intent stays null and no extra is added.
        intent?.putExtra("fromDownload", true)
        // FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT makes a matching existing
        // PendingIntent take this intent's extras.
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= 23) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlags)

        // Set download notification presenter
        BradatraDownloadPreferences.setNotificationPresenter(
            DownloadNotificationPresenter(
                object : NotificationPresenter.PendingIntentPresenter {
                    // Every assetId gets the same PendingIntent, so each download notification
                    // opens the app the same way.
                    override fun getClickPendingIntent(assetId: String): PendingIntent = pendingIntent
                },
            ),
        )
    }
}
