/*
 * Fetches an offline DRM license for one asset and stores its key set id under the app's files
 * directory. loadDrmInitData reads the DASH playlist named in the preflight response and picks the
 * format carrying DRM init data from its first period. downloadLicense passes that format to an
 * OfflineLicenseHelper backed by DrmHttpClient, writes the returned key set id to
 * assets/<assetId>/data, and returns that path with an expiry timestamp in seconds. renewLicense
 * requests asynchronous deletion of the asset's key folder and then runs downloadLicense again.
 */
package com.bradatra.android.downloader.drm

import android.content.Context
import android.net.Uri
import android.util.Pair
import com.bradatra.android.downloader.util.FileUtils
import com.bradatra.api.service.preflight.model.PreFlightResponse
import drm.http.DrmHttpClient
import androidx.media3.common.Format
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import androidx.media3.datasource.okhttp.OkHttpDataSource
import okhttp3.OkHttpClient
import androidx.media3.exoplayer.dash.DashUtil
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import app.util2.logDebug
import bradatra.sdk.AppLocale

class DrmLicenseDownloader(
    context: Context,
    private val preFlightResponse: PreFlightResponse,
    assetId: String
) {
    companion object {
        private const val LICENSE_KEYS_ROOT_FOLDER = "assets"
        private const val LICENSE_KEY_NAME = "data"

        /**
         * Root for all per-asset key folders, e.g. <filesDir>/assets.
         */
        fun getAssetKeysRootFolder(context: Context) =
            context.filesDir.path + "/" + LICENSE_KEYS_ROOT_FOLDER

        /**
         * Builds the key file path; with assetId "a1" this gives <filesDir>/assets/a1/data.
         */
        fun createLicenseFilePath(context: Context, assetId: String) =
            getAssetKeysRootFolder(context) + "/$assetId/${LICENSE_KEY_NAME}"
    }

    /**
     * Offline license URL from the preflight response, handed to DrmHttpClient for the license
     * request.
     */
    private val licenseUrl = preFlightResponse.offlineLicense
    private val licenseFilePath = createLicenseFilePath(context, assetId = assetId)

    /**
     * Loads the manifest of the playlist and returns the DRM init data of its first period.
     */
    private fun loadDrmInitData(): Format? {
        val dataSource: OkHttpDataSource =
            OkHttpDataSource.Factory(
                OkHttpClient.Builder().build()
            ).setUserAgent(AppLocale.getUserAgent()).createDataSource()
        val manifest: DashManifest = DashUtil.loadManifest(
            dataSource,
            Uri.parse(preFlightResponse.playlist)
        )
        // Only period 0 is searched; the result is null when no format there carries DRM init
        // data, and downloadLicense then returns null.
        return DashUtil.loadFormatWithDrmInitData(dataSource, manifest.getPeriod(0))
    }

    /**
     * @return the license file path and the key expiry timestamp in seconds, or null if there is no DRM init data
     */
    fun downloadLicense(): kotlin.Pair<String, Long>? {
        loadDrmInitData()?.let {
            val manager = OfflineLicenseHelper(
                DefaultDrmSessionManager.Builder().build(DrmHttpClient(
                    preFlightResponse,
                    AppLocale.getClientSecret(),
                    AppLocale.getUserAgent(),
                    licenseUrl
                )),
                DrmSessionEventListener.EventDispatcher()
            )
            // Blocks while the license request runs; the returned key set id identifies the stored
            // offline license.
            val keySetId: ByteArray = manager.downloadLicense(it)
            // first is the license duration remaining in seconds and second the playback duration;
            // only first is used.
            val keyData: Pair<Long, Long> = manager.getLicenseDurationRemainingSec(keySetId)
            saveKeys(keySetId, licenseFilePath)
            // Expiry is the current time in seconds plus the remaining seconds, e.g. 1000 + 86400
            // = 87400.
            return kotlin.Pair(
                licenseFilePath,
                timestampWithOffset(offset = keyData.first)
            )
        }
        return null
    }

    fun renewLicense(): kotlin.Pair<String, Long>? {
        // delete old license
        val keyFile = File(licenseFilePath)
        keyFile.parentFile?.takeIf {
            it.exists()
        }?.let { file ->
            FileUtils.deleteAssetMediaAsync(file)
        }
        return downloadLicense()
    }

    private fun saveKeys(keySetId: ByteArray, path: String) {
        logDebug(
            "saveKeys, keyset size: ${keySetId.size}, path: $path"
        )

        val file = File(path)
        // Writing continues only when mkdirs reports that it created the folder; a null parent
        // also returns without writing.
        val fileRecreated = file.parentFile?.mkdirs() ?: return

        if (!fileRecreated) {
            logDebug("failed to create directory!")
            return
        }

        try {
            // false opens the file in overwrite mode, so an earlier key file is replaced, not
            // appended to.
            FileOutputStream(file, false).use {
                it.write(keySetId)
                logDebug("Successfully saved key to $path")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Rethrown so downloadLicense fails instead of returning the path of an unwritten
            // file.
            throw e
        }
    }

    /**
     * The current wall-clock milliseconds are truncated to whole seconds before the offset is
     * added.
     */
    private fun timestampWithOffset(offset: Long): Long =
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + offset
}
