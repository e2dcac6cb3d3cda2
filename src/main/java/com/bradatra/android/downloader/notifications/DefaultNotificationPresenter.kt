/*
 * Builds the ongoing notification shown while a download runs. It wraps the asset to read its id
 * and title and creates a PendingIntent that asks DownloaderService to stop for that asset. It
 * then fills a custom RemoteViews layout with the title, a status line from
 * resolveNotificationText, a progress bar and a cancel button. The content intent is attached only
 * when a PendingIntentPresenter was supplied. Each call builds a new Notification, and no state is
 * kept between calls apart from that presenter.
 */
package com.bradatra.android.downloader.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.resources4.StringResIds
import com.bradatra.android.downloader.R
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.database.WrappedDownloadedAsset
import com.bradatra.android.downloader.service.DownloaderService

class DefaultNotificationPresenter @JvmOverloads constructor(
    private val intentPresenter: NotificationPresenter.PendingIntentPresenter? = null
) : NotificationPresenter {

    override fun getServiceNotification(
        context: Context,
        asset: DownloadedAsset,
        status: Int,
        progress: Int,
        max: Int,
        indeterminate: Boolean
    ): Notification {
        val wrappedAsset = WrappedDownloadedAsset(asset)
        val cancelPendingIntent = Intent(context, DownloaderService::class.java).apply {
            action = "action.foreground.stop"
            putExtra("key.asset.id", wrappedAsset.assetId)
        }.let {
            // Request code 0 and the intent are the same for every asset, so FLAG_UPDATE_CURRENT
            // rewrites the extras of one shared PendingIntent, and the cancel button carries the
            // most recently built asset id.
            PendingIntent.getService(
                context,
                0,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val content = RemoteViews(
            context.packageName,
            R.layout.bradatra_download_notification_layout
        ).apply {
            setTextViewText(R.id.title, wrappedAsset.title)
            setTextViewText(R.id.text, resolveNotificationText(status, progress, context))
            setOnClickPendingIntent(R.id.ic_cancel, cancelPendingIntent)

            // The bar and cancel button appear only when there is something to show: max > 0 or a
            // spinning bar. For example, status 3 with max 0 and indeterminate false hides both,
            // leaving just title and text.
            if (max > 0 || indeterminate) {
                setViewVisibility(R.id.progressbar, View.VISIBLE)
                setViewVisibility(R.id.ic_cancel, View.VISIBLE)
                // Max comes before progress here; when indeterminate is true the progress values
                // are not drawn.
                setProgressBar(R.id.progressbar, max, progress, indeterminate)
            } else {
                setViewVisibility(R.id.progressbar, View.GONE)
                setViewVisibility(R.id.ic_cancel, View.GONE)
            }
        }

        // On Android 8 and later the channel "Downloader" has to exist already, or the system
        // drops the notification.
        val builder = NotificationCompat.Builder(context, "Downloader")
            .setContentTitle(wrappedAsset.title)
            .setSmallIcon(R.drawable.ic_download)
            .setCustomContentView(content)
            .setOngoing(true)
            .setAutoCancel(true)

        if (intentPresenter != null) {
            builder.setContentIntent(intentPresenter.getClickPendingIntent(wrappedAsset.assetId))
        }

        return builder.build()
    }

    // Status codes: -1 failed, 0 preparing, 1 downloading, 3 complete
    private fun resolveNotificationText(status: Int, progress: Int, context: Context): String {
        val resources = context.resources
        // Status 1 passes progress as the format argument, so progress 42 is inserted into
        // downloader_download_progress. Status 2 and any unlisted code return the empty string,
        // leaving the text view blank.
        return when (status) {
            1 -> {
                resources.getString(StringResIds.downloader_download_progress, progress)
            }
            3 -> {
                resources.getString(StringResIds.downloader_download_complete)
            }
            -1 -> {
                resources.getString(StringResIds.downloader_download_failed)
            }
            0 -> {
                resources.getString(StringResIds.downloader_download_preparing)
            }
            else -> {
                ""
            }
        }
    }

}
