/*
 * Routes a download event to the callback method for its type, and does nothing when no callback
 * is given.
 */
package com.bradatra.android.downloader.event

import com.bradatra.android.downloader.BradatraDownloadManagerCallback

fun DownloadEvent.dispatchEventToCallback(callback: BradatraDownloadManagerCallback?) {
    callback?.let {
        // A new DownloadEvent subtype needs its own branch here to reach the callback.
        when (this) {
            is DownloadProgressEvent -> {
                it.onDownloadProgress(this.assetId, this.progressPercent)
            }
            is DownloadFailedEvent -> {
                it.onDownloadFailed(this.assetId, this.exception)
            }
            is DownloadCompleteEvent -> {
                it.onDownloadComplete(this.assetId)
            }
            is DownloadStoppedEvent -> {
                it.onDownloadStopped(this.assetId)
            }
        }
    }
}
