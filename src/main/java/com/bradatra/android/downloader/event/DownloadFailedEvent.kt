/*
 * Event carrying the asset id and the exception that ended its download.
 */
package com.bradatra.android.downloader.event

data class DownloadFailedEvent(val assetId: String, val exception: Exception) : DownloadEvent()
