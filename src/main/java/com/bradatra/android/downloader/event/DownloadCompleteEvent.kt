/*
 * Event signalling that the asset with this id finished downloading.
 */
package com.bradatra.android.downloader.event

data class DownloadCompleteEvent(val assetId: String) : DownloadEvent()
