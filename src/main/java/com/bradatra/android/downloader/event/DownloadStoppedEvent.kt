/*
 * Event signalling that the download for this asset id was stopped.
 */
package com.bradatra.android.downloader.event

data class DownloadStoppedEvent(val assetId: String) : DownloadEvent()
