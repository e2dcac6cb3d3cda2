/*
 * Small helpers over the downloader and shared preferences. They read an asset's license
 * expiration, read and write the download quality under the "download.quality" key, and stop an
 * asset's download only in state 1.
 */
package app.download

import android.content.Context
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper

/**
 * Returns null when the asset is unknown or has no licenseExpiration.
 */
internal fun Context.getLicenseExpiration(assetId: String): Long? {
    var result: Long? = null
    BradatraDownloadManager(this, true).getDownloadedAsset(assetId)?.let {
        result = it.licenseExpiration
    }

    return result
}

internal fun SharedPreferencesHelper.getDownloadQuality(context: Context): Int {
    // Returns 0 when no quality has been stored yet.
    return getPreferences(context).getInt("download.quality", 0)
}

internal fun SharedPreferencesHelper.setDownloadQuality(
    context: Context,
    quality: Int,
) {
    // apply() updates the in-memory value at once and writes to disk in the background.
    getPreferences(context).edit().putInt("download.quality", quality).apply()
}

/**
 * Does nothing when the asset is unknown.
 */
internal fun BradatraDownloadManager.stopDownloadIfActive(assetId: String) {
    this.getDownloadedAsset(assetId)?.let {
        val state = it.state
        // Only a download that is still running gets stopped
        if (state == 1) {
            this.stopDownload(assetId)
        }
    }
}
