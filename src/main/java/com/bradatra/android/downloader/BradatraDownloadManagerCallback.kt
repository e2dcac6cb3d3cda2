/*
 * Callback interface through which the downloader reports each stage of an asset's download, keyed
 * by asset id.
 */
package com.bradatra.android.downloader

import com.bradatra.android.downloader.media.MediaQuality
import com.bradatra.api.service.entitlement.model.EntitlementPinBody

interface BradatraDownloadManagerCallback {
    fun onDownloadAddedToQueue(assetId: String)
    fun onDownloadStarted(assetId: String)
    fun onDownloadComplete(assetId: String)
    fun onDownloadFailed(assetId: String, throwable: Throwable)
    fun onDownloadProgress(assetId: String, progressPercent: Int)
    /**
     * vendor and pinBody default to null, so callers may pass only assetId and a named qualities
     * list.
     */
    fun onQualityRequest(
        assetId: String, vendor: String? = null,
        pinBody: EntitlementPinBody? = null,
        qualities: List<MediaQuality>
    )

    fun onDownloadStopped(assetId: String)
}
