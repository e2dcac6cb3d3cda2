/*
 * Event reporting an asset's download progress as a whole-number percentage.
 */
package com.bradatra.android.downloader.event

data class DownloadProgressEvent(val assetId: String, val progressPercent: Int) : DownloadEvent()
