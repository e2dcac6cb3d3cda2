/*
 * Builds the foreground notification that the downloader service shows for one asset: a title and
 * image taken from its movie, program or show metadata, a status line, a progress bar and a pause
 * or resume action. One builder is kept between calls and recreated only when the status changes,
 * so each call to getServiceNotification updates that shared builder and builds from it. A Glide
 * load sets the large icon on the builder later through CallbackTarget.
 */
package app.downloader.notification

import com.bumptech.glide.request.target.SimpleTarget
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import app.localization.getStringByResourceId
import app.media.movie
import app.media.program
import app.media.show
import app.res.values.StringResourceIds
import app.resources4.StringResIds
import app.text.AppLogger
import app.theme.ConfigProvider
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.database.WrappedDownloadedAsset
import com.bradatra.android.downloader.notifications.NotificationPresenter
import com.bradatra.android.downloader.service.DownloaderService
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.resources4.DrawableResIds
import androidx.core.app.NotificationCompat

class DownloadNotificationPresenter constructor(private val pendingIntentPresenter: NotificationPresenter.PendingIntentPresenter?) : NotificationPresenter {
    private val gson: Gson = MamoGsonFactory.excludingGson
    private lateinit var builder: NotificationCompat.Builder
    /**
     * Status from the previous getServiceNotification call. It is null until the first call, which
     * forces the lateinit builder to be created.
     */
    private var lastState: Int? = null

    private fun createServicePendingIntent(action: String, assetId: String, context: Context): PendingIntent {
        val intent = Intent(context, DownloaderService::class.java)
        intent.action = action
        intent.putExtra("key.asset.id", assetId)
        // Request code 0 with FLAG_UPDATE_CURRENT means intents with the same action share one
        // PendingIntent, whose asset id extra is replaced by the latest call. The action string
        // keeps pause and resume apart. FLAG_IMMUTABLE is added only from API 23 on.
        return PendingIntent.getService(context, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    // status: -1 failed, 0 preparing, 1 in progress, 2 paused, 3 complete
    private fun getStatusText(status: Int, progress: Int, context: Context, assetId: String): String? {
        // Maps the status code to localized text. Status 3 also removes the asset id from shared
        // preferences on every call, and an unknown code yields an empty string.
        return when (status) {
            1 -> context.getStringByResourceId(StringResIds.downloader_download_progress, progress)
            0 -> context.getStringByResourceId(StringResIds.downloader_download_preparing)
            3 -> {
                SharedPreferencesHelper.removeAssetId(context, assetId)
                context.getStringByResourceId(StringResIds.downloader_download_complete)
            }
            -1 -> context.getStringByResourceId(StringResIds.downloader_download_failed)
            2 -> context.getStringByResourceId(StringResourceIds.download_notification_download_paused)
            else -> ""
        }
    }

    override fun getServiceNotification(context: Context, asset: DownloadedAsset, status: Int, progress: Int, max: Int, indeterminate: Boolean): Notification {
        val wrappedDownloadedAsset = WrappedDownloadedAsset(asset)
        val metadata = asset.serializedMetadata
        AppLogger.logWarning(this, "the asset metadata: $metadata")

        // A fresh builder carries no old actions, so the pause or resume button is added once per
        // status change instead of piling up. Status 3, or any other code, gets no action.
        if (lastState == null || lastState != status) {
            builder = NotificationCompat.Builder(context, "Downloader")
                    .setTicker(context.getStringByResourceId(StringResourceIds.download_started))
                    .setSmallIcon(DrawableResIds.ic_notification_placeholder)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setColor(ConfigProvider.getColorScheme(context).primaryColor())

            when (status) {
                1, 0 -> {
                    val pauseAction = context.getStringByResourceId(StringResourceIds.download_notification_action_pause)
                    builder.addAction(0, pauseAction, createServicePendingIntent("action.foreground.pause", wrappedDownloadedAsset.assetId, context))
                }
                2, -1 -> {
                    val resumeAction = context.getStringByResourceId(StringResourceIds.download_notification_action_resume)
                    builder.addAction(0, resumeAction, createServicePendingIntent("action.foreground.resume", wrappedDownloadedAsset.assetId, context))
                }
            }
        }
        // Progress is applied on every call, including when the builder is reused.
        builder.setProgress(max, progress, indeterminate)

        val assetMetadata = asset.serializedMetadata

        if (assetMetadata != null) {
            // Takes the first non-null of movie, program and show.
            var viewable: ViewableInterface? = asset.movie
            if (viewable == null) {
                viewable = asset.program
                if (viewable == null) {
                    viewable = asset.show
                }
            }

            val imageTarget = if (viewable != null) {
                builder.setContentTitle(viewable.title)
                Glide.with(context)
                        .asBitmap()
                        .load(viewable.image)
                        .into(CallbackTarget {
                            // The bitmap arrives asynchronously and goes into the shared builder,
                            // so it appears only in notifications built after the load finishes.
                            builder.setLargeIcon(it)
                        })
            } else {
                null
            }

            // imageTarget is null only when no viewable was found, so the title is cleared.
            if (imageTarget == null) {
                builder.setContentTitle("")
            }

        }

        builder.setContentText(getStatusText(status, progress, context, wrappedDownloadedAsset.assetId))
        pendingIntentPresenter?.let {
            // Without a presenter, no content intent is set.
            builder.setContentIntent(it.getClickPendingIntent(wrappedDownloadedAsset.assetId))
        }
        lastState = status
        return builder.build()
    }


    /**
     * Adapts a lambda to a Glide target by forwarding only the ready bitmap.
     */
    inner class CallbackTarget(private val callback: (Bitmap) -> Unit) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback.invoke(resource)
        }
    }


}
