/*
 * Drives offline downloads of an asset. Each start, prepare or resume call first authenticates the
 * asset through EntitlementRepository on an io thread. Then, on the main thread, it fetches media
 * qualities, records a DownloadedAsset row and hands the work to the downloader service, reporting
 * results and failures to the registered BradatraDownloadManagerCallback. The handleEntitlement
 * flag picks the path throughout: true uses the PIN-body entitlement fetch and lets downloads
 * queue while the service runs, false uses the preflight check with a token and refuses to start
 * while the service runs. register must come before the download calls, which read the database
 * helper without opening it, while the query and delete methods open it themselves and close it
 * again when no callback is registered.
 */
package com.bradatra.android.downloader

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bradatra.android.downloader.database.DownloadDatabaseHelper
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.drm.DrmLicenseDownloader
import com.bradatra.android.downloader.error.AuthenticationException
import com.bradatra.android.downloader.error.DownloadAssetExistsException
import com.bradatra.android.downloader.error.DownloadAssetNotFoundException
import com.bradatra.android.downloader.error.DownloadQualityException
import com.bradatra.android.downloader.error.DownloadRunningException
import com.bradatra.android.downloader.error.NoAvailableStorageSpaceException
import com.bradatra.android.downloader.error.OfflinePermissionException
import com.bradatra.android.downloader.event.DownloadEvent
import com.bradatra.android.downloader.event.dispatchEventToCallback
import com.bradatra.android.downloader.media.ManifestUtil
import com.bradatra.android.downloader.media.MediaQuality
import com.bradatra.android.downloader.service.DownloaderServiceHelper
import com.bradatra.android.downloader.util.FileUtils
import com.bradatra.android.downloader.util.LicenseRenewalCallback
import com.bradatra.android.downloader.util.NetworkUtil
import api.entitlement.EntitlementRepository
import bradatra.sdk.EventBus
import com.bradatra.api.base.request.ApiRequestException
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.preflight.model.PreFlightResponse
import java.io.File
import rx.android.schedulers.AndroidSchedulers
import kotlin.Pair
import retrofit2.Response
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * A class for managing asset download operations.
 */
@Suppress("LongParameterList")
class BradatraDownloadManager(
        private val context: Context,
        private val handleEntitlement: Boolean = false) {

    /**
     * Non-null only between register and release. closeDatabaseIfNotRegistered uses it to decide
     * whether to keep the database session open, and every download result or failure is dropped
     * while it is null.
     */
    private var callback: BradatraDownloadManagerCallback? = null
    private var downloadDatabaseHelper: DownloadDatabaseHelper? = null
    /**
     * Holds whichever authentication or license-renewal stream was started last. Starting an
     * authentication, stopDownload and release all unsubscribe it.
     */
    private var subscription: Subscription? = null
    /**
     * Set by stopDownload and cleared at the start of startDownloadWithQuality, prepareDownload
     * and resumeDownload. requestDownloadWithMediaQuality and startDownloadService check it, so
     * results arriving after a stop start nothing.
     */
    private var isCanceled = false

    fun register(callback: BradatraDownloadManagerCallback) {
        this.callback = callback
        // The subscriber key is this manager, which is what release passes to EventBus.unregister;
        // events keep reaching onDownloadEvent until then.
        EventBus.subscribe(DownloadEvent::class.java, this) { event -> onDownloadEvent(event as DownloadEvent) }
        // Opening here keeps the session open for the whole registration, since
        // closeDatabaseIfNotRegistered only closes while callback is null.
        openDatabase()
    }

    fun release() {
        this.callback = null

        EventBus.unregister(this)

        downloadDatabaseHelper?.closeSession()
        downloadDatabaseHelper = null

        // Cancels a pending authentication or renewal so its result is not delivered after
        // release; isCanceled is left unchanged.
        subscription?.unsubscribe()
    }

    /**
     * Authenticates, fetches the qualities and picks one by the QUALITY_ constant, then continues
     * as requestDownloadWithMediaQuality. That method runs the precondition and existing-asset
     * checks only at this point, after the network calls. A response whose body is null ends the
     * flow with no callback.
     */
    @Suppress("LongParameterList")
    fun startDownloadWithQuality(
        assetId: String,
        entitlement: String?,
        body: EntitlementPinBody? = null,
        @DownloadQuality quality: Int,
        serializedMetadata: String,
        assetTitle: String,
        typeName: String,
        drmSecurityLevel: String
    ) {
        // Cleared first so a stop issued for an earlier download does not block this one.
        isCanceled = false

        if (handleEntitlement) {
            // body has type EntitlementPinBody?, so this resolves to the overload that fetches the
            // entitlement. The else branch passes the String? token and gets the preflight-check
            // overload.
            performAuthenticationWithAction(assetId, body) { response ->
                response.body()?.let {
                    // The presence of the bradatra-assetkeytype header, whatever its value, is
                    // passed on as the asset key type flag and as enhancedDrm.
                    fetchMediaQualities(assetId, it, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel, entitlement) { mediaQualities ->
                        mapQualityAndStartDownload(assetId, entitlement, body, quality, mediaQualities, serializedMetadata, assetTitle, typeName, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel) }
                }
            }
        } else {
            performAuthenticationWithAction(assetId, entitlement) { response ->
                response.body()?.let {
                    fetchMediaQualities(assetId, it, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel, entitlement) { mediaQualities ->
                        mapQualityAndStartDownload(assetId, entitlement, body, quality, mediaQualities, serializedMetadata, assetTitle, typeName, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel) }
                }
            }
        }
    }

    /**
     * Fetches the media qualities available for the asset and passes them to the registered callback.
     * @param assetId the asset ID to check entitlements for and download.
     * @param drmSecurityLevel the drm security level used.
     * @param entitlement the entitlement token.
     * @param body the entitlement PIN body.
     */
    fun prepareDownload(
        assetId: String,
        drmSecurityLevel: String,
        entitlement: String? = null,
        body: EntitlementPinBody? = null
    ) {
        // Checked before any network call, so without handleEntitlement a running service fails at
        // once with DownloadRunningException.
        val exception = checkPreconditionsForStartingDownload()

        if (exception != null) {
            callback?.onDownloadFailed(assetId, exception)

            return
        }

        // A row already present for the asset, in any state, blocks preparation. assetExists reads
        // the helper opened by register and reports false without it.
        if (assetExists(assetId)) {
            callback?.onDownloadFailed(assetId, DownloadAssetExistsException())

            return
        }

        isCanceled = false

        if (handleEntitlement) {
            performAuthenticationWithAction(
                assetId = assetId,
                body = body
            ) { response ->
                response.body()?.let {
                    // This branch hands a null entitlement to onQualityRequest, so a later
                    // requestDownloadWithMediaQuality from the callback goes on with the PIN body
                    // alone.
                    fetchMediaQualities(assetId, it, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel) { mediaQualities ->
                        callback?.onQualityRequest(assetId, null, body, mediaQualities) }
                }
            }
        } else {
            performAuthenticationWithAction(assetId, entitlement) { response ->
                response.body()?.let {
                    fetchMediaQualities(assetId, it, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel, entitlement) { mediaQualities ->
                        callback?.onQualityRequest(assetId, entitlement, body, mediaQualities)
                    }
                }
            }
        }
    }

    /**
     * Will start a asset download based on provided media quality.
     *
     * @param assetId the asset ID to check entitlements for and download.
     * @param entitlement the entitlement token.
     * @param body the entitlement PIN body.
     * @param mediaQuality the [MediaQuality] you want to download.
     * @param serializedMetadata the metadata you want to save for this particular asset.
     * @param assetTitle the asset title.
     * @param typeName the asset type name.
     * @param enhancedDrm whether the asset uses enhanced DRM.
     * @param drmSecurityLevel the type of DRM support level to set for the asset
     */
    @Suppress("LongParameterList")
    fun requestDownloadWithMediaQuality(
        assetId: String,
        entitlement: String?,
        body: EntitlementPinBody?,
        mediaQuality: MediaQuality,
        serializedMetadata: String,
        assetTitle: String,
        typeName: String,
        enhancedDrm: Boolean,
        drmSecurityLevel: String
    ) {
        // Returns without any callback when stopDownload ran after the qualities were requested.
        if (isCanceled) return

        val exception = checkPreconditionsForStartingDownload()

        if (exception != null) {
            callback?.onDownloadFailed(assetId, exception)

            return
        }

        if (assetExists(assetId)) {
            callback?.onDownloadFailed(assetId, DownloadAssetExistsException())

            return
        }

        // Picks the storage location with the most free space for mediaQuality.sizeMb; an empty
        // result means none can hold it.
        val mediaPath = FileUtils.getMediaPathWithMostAvailableSpace(context, mediaQuality.sizeMb)

        if (TextUtils.isEmpty(mediaPath)) {
            callback?.onDownloadFailed(assetId, NoAvailableStorageSpaceException())

            return
        }

        // The row is written before authenticating, so a repeat call for the same asset fails the
        // assetExists check even while this one is still pending. mpdUri is filled in later by
        // insertManifestPathToAsset.
        val downloadedAsset = DownloadedAsset().apply {
            this.assetId = assetId
            this.title = assetTitle
            this.serializedMetadata = serializedMetadata
            this.mediaQualityId = mediaQuality.mediaId
            this.typeName = typeName
            this.enhancedDRM = enhancedDrm
        }

        downloadDatabaseHelper?.insertOrUpdateDownloadedAsset(downloadedAsset)

        if (handleEntitlement) {
            // With handleEntitlement a running service does not block the request: the asset is
            // only marked with state 4 through addDownloadToQueue, and this path makes no service
            // call of its own.
            if (DownloaderServiceHelper.isServiceRunning(context)) {
                performAuthenticationWithAction(assetId, body) { response ->
                    response.body()?.let {
                        addDownloadToQueue(assetId, it, mediaPath)
                    }
                }
            } else {
                performAuthenticationWithAction(assetId, body) { response ->
                    response.body()?.let { responseBody ->
                        startDownloadService(assetId, responseBody, mediaQuality.mediaId, mediaPath, body, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel)
                    }
                }
            }
        } else {
            // On this path checkPreconditionsForStartingDownload has already confirmed the service
            // is not running.
            performAuthenticationWithAction(assetId, entitlement) { response ->
                response.body()?.let {
                    startDownloadService(assetId, it, mediaQuality.mediaId, mediaPath, body, response.headers()["bradatra-assetkeytype"] != null, drmSecurityLevel)
                }
            }
        }
    }

    fun stopDownload(assetId: String) {
        // Unsubscribing drops a pending authentication, but a media-quality fetch already running
        // is not held in subscription. isCanceled is what keeps that fetch's result from starting
        // a download.
        subscription?.unsubscribe()
        isCanceled = true

        DownloaderServiceHelper.stopService(context)
        val asset = getDownloadedAsset(assetId)
        // Only a row in state 1 is moved to state 2, the same state startDownloadService writes
        // when the network disallows downloading; other states are kept.
        if (asset?.state == 1) {
            updateDownloadedAssetState(assetId, 2)
        }
    }

    fun resumeDownload(
        assetId: String,
        entitlement: String?,
        drmSecurityLevel: String,
        body: EntitlementPinBody? = null
    ) {
        val exception = checkPreconditionsForStartingDownload()

        if (exception != null) {
            callback?.onDownloadFailed(assetId, exception)

            return
        }

        // Read straight from the helper opened by register, so without registration this call ends
        // in DownloadAssetNotFoundException.
        val downloadedAsset = downloadDatabaseHelper?.getDownloadedAsset(assetId)

        if (downloadedAsset != null) {
            isCanceled = false

            if (handleEntitlement) {
                // While the service runs, the resume is marked with state 4 without
                // authenticating, and no service call is made here.
                if (DownloaderServiceHelper.isServiceRunning(context)) {
                    callback?.let {
                        if (it === callback) {
                            it.onDownloadAddedToQueue(assetId)
                        }
                    }

                    updateDownloadedAssetState(assetId, 4)
                } else {
                    performAuthenticationWithAction(assetId, body) { response ->
                        response.body()?.let {
                            startDownloadServiceForResume(
                                assetId = assetId,
                                response = it,
                                downloadedAsset = downloadedAsset,
                                drmSecurityLevel = drmSecurityLevel,
                                body = body,
                                assetKeyType = response.headers()["bradatra-assetkeytype"] != null
                            )
                        }
                    }
                }
            } else {
                performAuthenticationWithAction(assetId, entitlement) { response ->
                    response.body()?.let {
                        startDownloadServiceForResume(
                            assetId = assetId,
                            response = it,
                            downloadedAsset = downloadedAsset,
                            drmSecurityLevel = drmSecurityLevel,
                            assetKeyType = response.headers()["bradatra-assetkeytype"] != null
                        )
                    }
                }
            }
        } else {
            callback?.onDownloadFailed(assetId, DownloadAssetNotFoundException())
        }
    }

    fun deleteDownloadedAsset(assetId: String) {
        // getDownloadedAsset opens the database and, when unregistered, closes it again, so it is
        // reopened just below for the delete.
        val downloadedAsset = getDownloadedAsset(assetId) ?: return

        openDatabase()
        downloadDatabaseHelper?.deleteDownloadedAsset(assetId)
        closeDatabaseIfNotRegistered()

        // Files are removed after the row is deleted. The folder holding the manifest and the
        // folder holding the license are each deleted asynchronously, and a path whose file no
        // longer exists is skipped.
        downloadedAsset.mpdUri?.let { mpdUri ->
            val offlineMpdFile = File(mpdUri)

            if (offlineMpdFile.exists()) {
                FileUtils.deleteAssetMediaAsync(offlineMpdFile.parentFile)
            }
        }

        downloadedAsset.licenseUri?.let { licenseUri ->
            val licenseUriFile = File(licenseUri)

            if (licenseUriFile.exists()) {
                FileUtils.deleteAssetMediaAsync(licenseUriFile.parentFile)
            }
        }
    }

    fun deleteAllDownloadedAssets() {
        openDatabase()

        // The service is stopped before the rows and media folders are removed.
        DownloaderServiceHelper.stopService(context)

        downloadDatabaseHelper?.deleteAllDownloadedAssets()

        FileUtils.deleteAllMediaFoldersAsync(context)

        closeDatabaseIfNotRegistered()
    }

    fun getDownloadedAsset(assetId: String): DownloadedAsset? {
        openDatabase()

        val downloadedAsset = downloadDatabaseHelper?.getDownloadedAsset(assetId)

        closeDatabaseIfNotRegistered()

        return downloadedAsset
    }

    fun getAllDownloadedAssets(): MutableList<DownloadedAsset>? {
        // Runs first so the returned list omits the assets verifyDownloads removes.
        verifyDownloads()

        openDatabase()

        val allDownloadedAssets = downloadDatabaseHelper?.allDownloadedAssets

        closeDatabaseIfNotRegistered()

        return allDownloadedAssets
    }

    fun renewDrmLicense(
        assetID: String,
        entitlement: String?,
        callback: LicenseRenewalCallback
    ) {
        // Stored in the shared subscription, so stopDownload, release or a new authentication also
        // cancels a renewal in progress.
        subscription = EntitlementRepository.performPreFlightCheckForContext(assetID, entitlement, context)
                .flatMap { response ->
                    val preFlightResponse = response.body()

                    if (preFlightResponse != null) {
                        Observable.fromCallable {
                            // renewLicense yields a Pair of license location and expiration, which
                            // updateLicenseInformation writes to the asset row.
                            DrmLicenseDownloader(context, preFlightResponse, assetID).renewLicense()
                        }
                    } else {
                        null
                    }
                }
                .flatMap { if (it != null) updateLicenseInformation(assetID, it) else null }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Reads the row again on the main thread so the expiration reported is the
                        // one just stored; if the row is gone, no success callback is made.
                        getDownloadedAsset(assetID)?.let { asset ->
                            callback.onLicenseRenewalSuccess(assetID, asset.licenseExpiration)
                        }
                    },
                    { callback.onLicenseRenewalFailure(assetID, it) }
                )
    }

    /**
     * Stores the manifest path, reports the start, then launches the service unless the current
     * network forbids it. With handleEntitlement the service gets the PIN body rather than the
     * preflight response.
     */
    private fun startDownloadService(
        assetId: String,
        response: PreFlightResponse,
        quality: Int,
        storagePath: String,
        body: EntitlementPinBody? = null,
        assetKeyType: Boolean,
        drmSecurityLevel: String
    ) {
        if (isCanceled) {
            return
        }

        // The manifest path is the storage path followed by the path part of the playlist URI.
        // Storage path /storage/media and a playlist path /abc/index.mpd give
        // /storage/media/abc/index.mpd, the layout startDownloadServiceForResume reverses.
        insertManifestPathToAsset(storagePath + Uri.parse(response.playlist).path, assetId)

        // onDownloadStarted fires before the network check, so the caller sees it even for a
        // download that is then left in state 2 with no service.
        callback?.onDownloadStarted(assetId)

        if (!NetworkUtil.canDownloadOverCurrentNetwork(context)) {
            // Downloads are not allowed over the current network.
            updateDownloadedAssetState(assetId, 2)

            return
        }

        if (handleEntitlement) {
            DownloaderServiceHelper.startService(
                context,
                assetId,
                quality,
                body,
                assetKeyType,
                drmSecurityLevel
            )
        } else {
            DownloaderServiceHelper.startService(
                context,
                assetId,
                response,
                quality,
                assetKeyType,
                drmSecurityLevel
            )
        }
    }

    /**
     * Rebuilds the storage path and quality from the saved row instead of choosing them again. A
     * resumed download therefore continues with the quality and location picked when it was first
     * requested.
     */
    @Suppress("LongParameterList")
    private fun startDownloadServiceForResume(
        assetId: String,
        response: PreFlightResponse,
        downloadedAsset: DownloadedAsset,
        drmSecurityLevel: String,
        assetKeyType: Boolean,
        body: EntitlementPinBody? = null
    ) {
        val mpdPath = downloadedAsset.mpdUri
        if (mpdPath.isNullOrEmpty()) {
            callback?.onDownloadFailed(assetId, DownloadAssetNotFoundException())

            return
        }

        // With the earlier example, /storage/media/abc/index.mpd gives back /storage/media.
        val mpdUri = File(mpdPath)
        // The storage root is two directory levels above the saved manifest file, which reverses
        // how the manifest path was built from the storage path plus the playlist path; a
        // shallower mpdUri fails here.
        val mediaPath = mpdUri.parentFile.parentFile.absolutePath

        startDownloadService(
            assetId = assetId,
            response = response,
            quality = downloadedAsset.mediaQualityId,
            storagePath = mediaPath,
            body = body,
            assetKeyType = assetKeyType,
            drmSecurityLevel = drmSecurityLevel
        )
    }

    /**
     * Records the manifest path and state 4 for an asset joining a running service, telling the
     * callback before the state is written; it starts no service itself.
     */
    private fun addDownloadToQueue(
        assetId: String,
        response: PreFlightResponse,
        mediaPath: String
    ) {
        insertManifestPathToAsset(mediaPath + Uri.parse(response.playlist).path, assetId)

        callback?.let {
            if (it === callback) {
                it.onDownloadAddedToQueue(assetId)
            }
        }

        updateDownloadedAssetState(assetId, 4)
    }

    /**
     * Relies on the helper opened by register; with no helper it reports false.
     */
    private fun assetExists(assetId: String): Boolean {
        return downloadDatabaseHelper?.getDownloadedAsset(assetId) != null
    }

    /**
     * With handleEntitlement nothing blocks a start. Otherwise a running service yields
     * DownloadRunningException, so only one download at a time runs on that path.
     */
    private fun checkPreconditionsForStartingDownload(): Exception? {
        if (handleEntitlement) {
            return null
        }

        if (DownloaderServiceHelper.isServiceRunning(context)) {
            return DownloadRunningException()
        }

        return null
    }

    /**
     * Lets the query and delete methods work without register: they open a session and drop it
     * here, while a registered manager keeps its session until release.
     */
    private fun closeDatabaseIfNotRegistered() {
        if (callback == null) {
            downloadDatabaseHelper?.let {
                it.closeSession()
                downloadDatabaseHelper = null
            }
        }
    }

    /**
     * Requires a non-empty offlineLicense in the response and otherwise fails with
     * OfflinePermissionException without fetching. The list is fetched on an io thread and handed
     * to onResult on the main thread. Errors go straight to the callback and, unlike handleError,
     * leave the row's state untouched; this stream is not stored in subscription.
     */
    private fun fetchMediaQualities(
        assetId: String,
        response: PreFlightResponse,
        assetKeyType: Boolean,
        drmSecurityLevel: String,
        entitlement: String? = null,
        onResult: (List<MediaQuality>) -> Unit
    ) {
        if (TextUtils.isEmpty(response.offlineLicense)) {
            callback?.onDownloadFailed(assetId, OfflinePermissionException())
            return
        }

        ManifestUtil.fetchMediaQualities(response, assetKeyType, drmSecurityLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { mediaQualities -> onResult.invoke(mediaQualities) },
                        { throwable -> callback?.onDownloadFailed(assetId, throwable) })
    }

    /**
     * Marks the row with state -1, when one exists, before reporting. A failure carrying an API
     * error response is reported as AuthenticationException with its user message; any other
     * throwable is passed on as it is.
     */
    private fun handleError(assetId: String, throwable: Throwable) {
        updateDownloadedAssetState(assetId, -1)

        ApiRequestException(throwable).let { requestException ->
            callback?.let {
                if (requestException.apiErrorResponse != null) {
                    val apiErrorResponse = requestException.apiErrorResponse
                    it.onDownloadFailed(
                            assetId, AuthenticationException(apiErrorResponse?.userMessage)
                    )
                } else {
                    it.onDownloadFailed(assetId, throwable)
                }
            }
        }
    }

    /**
     * Only updates an existing row; with no row or no open helper the path is not stored.
     */
    private fun insertManifestPathToAsset(mpdUri: String, assetId: String) {
        downloadDatabaseHelper?.getDownloadedAsset(assetId)?.let { downloadedAsset ->
            downloadedAsset.mpdUri = mpdUri

            downloadDatabaseHelper?.insertOrUpdateDownloadedAsset(downloadedAsset)
        }
    }

    private fun mapQualityAndStartDownload(
        assetId: String,
        entitlement: String? = null,
        body: EntitlementPinBody? = null,
        @DownloadQuality quality: Int,
        mediaQualities: List<MediaQuality>,
        serializedMetadata: String,
        assetTitle: String,
        typeName: String,
        enhancedDrm: Boolean,
        drmSecurityLevel: String
    ) {
        // Chooses by position in the list. For five qualities LOW takes index 0, MEDIUM index 5 /
        // 2 = 2 and HIGH index 4; for four, MEDIUM takes index 2, the upper of the two middle
        // entries. Which entry counts as low depends on the order ManifestUtil returns. An empty
        // list throws from first(), indexing or last() instead of reaching the else branch.
        val mappedMedia = when (quality) {
            QUALITY_LOW -> mediaQualities.first()
            QUALITY_MEDIUM -> mediaQualities[mediaQualities.count() / 2]
            QUALITY_HIGH -> mediaQualities.last()
            else -> null
        }

        if (mappedMedia != null) {
            requestDownloadWithMediaQuality(
                assetId,
                entitlement,
                body,
                mappedMedia,
                serializedMetadata,
                assetTitle,
                typeName,
                enhancedDrm,
                drmSecurityLevel
            )
        } else {
            // Any value other than the three QUALITY_ constants ends here.
            callback?.onDownloadFailed(assetId, DownloadQualityException())
        }
    }

    private fun onDownloadEvent(event: DownloadEvent) {
        event.dispatchEventToCallback(callback)
    }

    /**
     * Creates the helper only when none is held, so repeated calls reuse one session.
     */
    private fun openDatabase() {
        if (downloadDatabaseHelper == null) {
            downloadDatabaseHelper = DownloadDatabaseHelper(context)
        }
    }

    /**
     * Preflight variant: it unsubscribes any earlier stream and runs the check for the token on an
     * io thread. It then calls onResult on the main thread with the raw response; errors go to
     * handleError.
     */
    private fun performAuthenticationWithAction(
        assetId: String,
        entitlement: String?,
        onResult: (Response<PreFlightResponse>) -> Unit
    ) {
        subscription?.unsubscribe()

        subscription = EntitlementRepository.performPreFlightCheckForContext(assetId, entitlement, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onResult.invoke(response) },
                        { throwable -> handleError(assetId, throwable) }
                )
    }

    /**
     * Entitlement variant taking the PIN body. It has the same threading, the same replacement of
     * the shared subscription and the same error path as the preflight variant.
     */
    private fun performAuthenticationWithAction(
        assetId: String,
        body: EntitlementPinBody? = null,
        onResult: (Response<PreFlightResponse>) -> Unit
    ) {
        subscription?.unsubscribe()

        subscription = EntitlementRepository.fetchEntitlementForContext(
            assetId,
            context,
            body
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onResult.invoke(response) },
                        { throwable -> handleError(assetId, throwable) }
                )
    }

    /**
     * Does nothing when the row or the helper is missing, so a state change for a deleted asset is
     * dropped.
     */
    private fun updateDownloadedAssetState(assetId: String, state: Int) {
        val asset = downloadDatabaseHelper?.getDownloadedAsset(assetId)
        asset?.state = state
        asset?.let { downloadDatabaseHelper?.insertOrUpdateDownloadedAsset(it) }
    }

    private fun updateLicenseInformation(assetId: String, licenseInfo: Pair<String, Long>): Observable<Void> {
        return Observable.fromCallable<Void> {
            // Opens the database itself because this runs on the io thread during renewal, which
            // needs no register call.
            openDatabase()

            downloadDatabaseHelper?.getDownloadedAsset(assetId)?.let { downloadedAsset ->
                downloadedAsset.licenseUri = licenseInfo.first
                downloadedAsset.licenseExpiration = licenseInfo.second

                downloadDatabaseHelper?.insertOrUpdateDownloadedAsset(downloadedAsset)
            } ?: run {
                // A missing row becomes an error, which renewDrmLicense reports through
                // onLicenseRenewalFailure.
                throw DownloadAssetNotFoundException()
            }

            // The Void stream emits this single null, which triggers the success handler in
            // renewDrmLicense.
            null
        }
    }

    /**
     * Removes assets whose state is 0 and whose licenseExpiration is zero or negative. An asset in
     * state 0 with expiration 0 is deleted with its files, while state 0 with a positive
     * expiration, or any other state, is kept.
     */
    private fun verifyDownloads() {
        openDatabase()

        downloadDatabaseHelper?.allDownloadedAssets?.filter { asset ->
            asset.state == 0 && asset.licenseExpiration <= 0
        }?.forEach {
            // deleteDownloadedAsset opens and may close the helper itself. The filtered list is
            // built beforehand, so iteration continues even if the helper is dropped in between.
            deleteDownloadedAsset(it.assetId)
        }

        closeDatabaseIfNotRegistered()
    }

    companion object {
        /**
         * Values accepted by startDownloadWithQuality's quality argument;
         * mapQualityAndStartDownload turns them into list positions.
         */
        const val QUALITY_LOW = 1
        const val QUALITY_MEDIUM = 2
        const val QUALITY_HIGH = 3

        /**
         * A source-only marker on quality parameters; it checks nothing at run time.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class DownloadQuality
    }
}
