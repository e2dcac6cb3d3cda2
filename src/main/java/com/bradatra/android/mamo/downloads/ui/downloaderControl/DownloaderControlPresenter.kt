/*
 * Drives the download control for one playable. It starts, resumes, pauses and deletes the
 * download through the download manager, and stores any entered pin code per playable in a local
 * table. It also fetches an entitlement token to renew an expired DRM license and can reset a
 * user's parental pin. startDownload checks the stored asset, the chosen quality and the network,
 * then resumes the download or loads the viewable's metadata, serializes it to JSON and starts a
 * new one. Manager callbacks are filtered by playableId before they touch the view, while the
 * asset id kept in shared preferences is added after a start and removed on completion, failure,
 * stop, pause or license renewal.
 */
package com.bradatra.android.mamo.downloads.ui.downloaderControl

import android.content.Context
import app.theme.ConfigProvider
import app.downloads.AssetDownloadPresenter
import entitlement.EntitlementPinModel
import app.text.currentEpochSeconds
import app.text.fetchEntitlement
import app.imagecache.ImageCache
import app.media.licenseDays
import listeners.DownloadControlListener
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.error.NetworkConnectionException
import com.bradatra.android.downloader.util.LicenseRenewalCallback
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.Ads
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.Banner
import com.bradatra.android.mamo.api.model.Chromecast
import com.bradatra.android.mamo.api.model.CollectionTitle
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.Faq
import com.bradatra.android.mamo.api.model.Features
import com.bradatra.android.mamo.api.model.Font
import com.bradatra.android.mamo.api.model.HideThumbnailChannelLogo
import com.bradatra.android.mamo.api.model.IAPRestoreButton
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.Mms
import com.bradatra.android.mamo.api.model.Mux
import com.bradatra.android.mamo.api.model.Navigation
import com.bradatra.android.mamo.api.model.Newsletter
import com.bradatra.android.mamo.api.model.OfflineDownload
import com.bradatra.android.mamo.api.model.OpenService
import com.bradatra.android.mamo.api.model.ParentalControl
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.Pip
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.PrivacyPolicy
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.RelatedThumbnails
import com.bradatra.android.mamo.api.model.SearchResultDisplay
import com.bradatra.android.mamo.api.model.SearchResultFilter
import com.bradatra.android.mamo.api.model.SeeAllCollectionDisplay
import com.bradatra.android.mamo.api.model.Settings
import com.bradatra.android.mamo.api.model.Share
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.api.model.SubscriptionFeature
import com.bradatra.android.mamo.api.model.TVODSeeAllButton
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.common.extensions.findEpisodeByPlayableId
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import subscriptions.Subscription2
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.reflect.KClass

/**
 * What the downloader control view asks of its presenter. onFinished starts it and unsubscribe
 * releases it.
 */
interface DownloaderControlPresenter : Subscription2 {
    /**
     * Backed by playableId, the key used for the downloaded asset in the manager and in the pin
     * table.
     */
    val assetId: String

    /**
     * When body carries a non-empty pin code, the implementation saves it for the playable before
     * checking the stored asset.
     */
    fun startDownload(context: Context, body: EntitlementPinBody?)

    /**
     * Saves any non-empty pin in body and then always requests a new entitlement token for the
     * playable.
     */
    fun renewLicense(body: EntitlementPinBody?)

    fun pauseDownload()

    fun deleteDownload()

    fun resetPinCode(userId: String)
}

/**
 * viewableId selects the metadata to load for a new download, and playableId selects the asset,
 * the stored pin and which manager callbacks are handled. downloadManager is passed to
 * AssetDownloadPresenter, whose download callbacks are overridden below.
 */
class DownloaderControlPresenterImpl(
    private val view: DownloaderControlView2,
    private val viewableId: String,
    private val playableId: String,
    private val dataManager: DataManager,
    downloadManager: BradatraDownloadManager,
    imageDownloader: ImageCache,
    private val downloadControlListener: DownloadControlListener?,
    private val context: Context
) : AssetDownloadPresenter(downloadManager, imageDownloader) , DownloaderControlPresenter {

    /**
     * Kept so that a repeated reset request cancels the earlier one; released in unsubscribe.
     */
    private var resetPinSubscription: Subscription? = null
    /**
     * Holds whichever started last, the entitlement fetch or the viewable fetch; renewLicense
     * unsubscribes it before replacing it, and unsubscribe releases it.
     */
    private var downloadSubscription: Subscription? = null
    /**
     * Set by setViewableAndStart; startOrResumeDownload throws if it is still null when a new
     * download has to be started.
     */
    private var viewable: ViewableInterface? = null
    /**
     * Set true by deleteDownload and false by startDownload; while true, queued and stopped
     * callbacks leave the view unchanged.
     */
    private var paused = false

    private fun onResetPinError(error: Throwable) {
        view.showResetPinFailure()
    }

    private fun onViewableError(error: Throwable) {
        view.showDownloadFailure(error)
    }

    /**
     * Entitlement fetch failures are reported against this presenter's playableId, not an id from
     * the error.
     */
    private fun onPinError(error: Throwable) {
        view.showDownloadError(playableId, error)
    }

    /**
     * Applies the selector to the context features from ConfigProvider.getFeatures first and falls
     * back to the global config features when those are null or the selector gives null. The
     * result is cast, so any selected value that is not a CustomEntitlementFeature becomes null.
     */
    private fun <T> featureFrom(
        context: Context,
        property: Features.() -> T?
    ): CustomEntitlementFeature? {
        val contextFeatures = ConfigProvider.getFeatures(context)?.property()
        val features = contextFeatures ?: ConfigProvider.getConfig(context).features.property()
        return features as? CustomEntitlementFeature
    }

    /**
     * Maps a feature class to the matching Features property. Classes not listed give null; within
     * this class only CustomEntitlementFeature::class is requested, when building the entitlement
     * request.
     */
    private fun <T : Any> selectFeature(
        classKey: KClass<T>,
        context: Context
    ): CustomEntitlementFeature? {
        return when (classKey) {
            Navigation::class -> featureFrom(context) { navigation }
            Analytics::class -> featureFrom(context) { analytics }
            OfflineDownload::class -> featureFrom(context) { offlineDownload }
            Ads::class -> featureFrom(context) { ads }
            OpenService::class -> featureFrom(context) { openService }
            SocialLogin::class -> featureFrom(context) { socialLogin }
            ParentalControl::class -> featureFrom(context) { parentalControl }
            IAPRestoreButton::class -> featureFrom(context) { iapRestoreButton }
            TVODSeeAllButton::class -> featureFrom(context) { tvodSeeAllButton }
            Chromecast::class -> featureFrom(context) { chromecast }
            Settings::class -> featureFrom(context) { settings }
            Terms::class -> featureFrom(context) { terms }
            Faq::class -> featureFrom(context) { faq }
            SubscriptionFeature::class -> featureFrom(context) { subscription }
            Watchlist::class -> featureFrom(context) { watchList }
            Pip::class -> featureFrom(context) { pip }
            Share::class -> featureFrom(context) { share }
            Array<Login>::class -> featureFrom(context) { loginMethods }
            Array<Register>::class -> featureFrom(context) { registerMethods }
            RelatedThumbnails::class -> featureFrom(context) { relatedThumbnails }
            Welcome::class -> featureFrom(context) { welcome }
            Newsletter::class -> featureFrom(context) { newsletter }
            ViewableViewFeature::class -> featureFrom(context) { viewableView }
            Banner::class -> featureFrom(context) { banner }
            CustomEntitlementFeature::class -> featureFrom(context) { customEntitlement }
            PrivacyPolicy::class -> featureFrom(context) { privacyPolicy }
            SeeAllCollectionDisplay::class -> featureFrom(context) { seeAllCollectionDisplay }
            SearchResultDisplay::class -> featureFrom(context) { searchResultDisplay }
            SearchResultFilter::class -> featureFrom(context) { searchResultFilter }
            // The platform entry only comes from the global properties
            Platform::class -> ConfigProvider.getConfig(context).platforms?.android as? CustomEntitlementFeature
            CollectionTitle::class -> featureFrom(context) { collectionTitle }
            PaymentFeature::class -> featureFrom(context) { payment }
            Font::class -> featureFrom(context) { font }
            HideThumbnailChannelLogo::class -> featureFrom(context) { hideThumbnailChannelLogo }
            Mms::class -> featureFrom(context) { mms }
            Mux::class -> featureFrom(context) { mux }
            else -> null
        }
    }

    /**
     * Order matters: the view is reloaded and any pending fetch is cancelled before the pin is
     * stored and a new fetch starts, so only the latest token reaches renewDrmLicense. A null body
     * or an empty pin stores nothing but still verifies.
     */
    override fun renewLicense(body: EntitlementPinBody?) {
        view.reloadDownloads()
        downloadSubscription?.unsubscribe()

        if (body != null) {
            if (!body.pinCode.isNullOrEmpty()) {
                // The null-safe chain makes this null when the database or its dao is missing, so
                // only an explicit true counts as already saved.
                val isListAlreadySaved =
                    playableId?.let { DownloaderControlView.localizedStringDatabase?.entitlementPinDao?.exists(it) }
                if (isListAlreadySaved == true) {
                    DownloaderControlView.localizedStringDatabase?.entitlementPinDao
                        ?.updatePin(body.pinCode, playableId)
                    // The early return keeps the update path from also inserting the pin, and
                    // verifyEntitlementRequest still runs exactly once on every path.
                    verifyEntitlementRequest(body)
                    return
                }

                // A one-element list holding the new pin for this playable.
                val pinCodes: MutableList<EntitlementPinModel> = mutableListOf()
                playableId?.let { EntitlementPinModel(body.pinCode, it) }?.let { pinCodes.add(it) }
                DownloaderControlView.localizedStringDatabase?.entitlementPinDao?.insertAll(pinCodes)
            }
        }
        verifyEntitlementRequest(body)
    }

    /**
     * Requests the entitlement on the io scheduler and handles the result on the main thread. The
     * token in the response starts the DRM renewal, and an error goes to onPinError.
     */
    private fun verifyEntitlementRequest(body: EntitlementPinBody?) {
        downloadSubscription = dataManager.entitlementService.fetchEntitlement(
            selectFeature(CustomEntitlementFeature::class, context),
            playableId,
            body
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val token = response.token
                    renewDrmLicense(token)
                },
                { throwable ->
                    onPinError(throwable)
                }
            )
    }


    /**
     * paused is set first so that later queued or stopped callbacks for this asset do not
     * overwrite the start state shown here. The view is told it can start even when no asset
     * existed.
     */
    override fun deleteDownload() {
        paused = true
        val asset = downloadManager.getDownloadedAsset(playableId)
        if (asset != null) {
            removeDownloadedAsset(asset)
        }
        view.showCanStartDownload(true)
    }

    /**
     * The manager stops the download and the recorded asset id is cleared. paused is not touched,
     * so the resulting onDownloadStopped shows state 2.
     */
    override fun pauseDownload() {
        downloadManager.stopDownload(playableId)
        SharedPreferencesHelper.removeAssetId(context, playableId)
    }

    /**
     * Chooses the view state for an existing asset from its license and state. With a valid
     * license, 5 license days and state 3 give showFileSize(5), while 10 days or any other state
     * show the asset's own status and progress. With no asset the view is offered a fresh
     * download.
     */
    override fun onFinished() {
        super.onFinished()
        val asset = downloadManager.getDownloadedAsset(playableId)
        if (asset != null) {
            if (isLicenseValid(asset.licenseExpiration)) {
                // The range also covers zero and negative day counts, so those take the same
                // branch as 1 to 7.
                when (val licenseDays: Long = asset.licenseDays) {
                    in Long.MIN_VALUE..7 -> when (asset.state) {
                        3 -> view.showFileSize(licenseDays)
                        else -> view.updateDownloadStatus(asset.state, asset.progress, false)
                    }

                    else -> view.updateDownloadStatus(asset.state, asset.progress, false)
                }
            } else {
                // Runs when the license has expired. Any state other than 4 or 3 falls back to
                // deleteDownload, which removes the asset and offers a fresh download.
                when (asset.state) {
                    4 -> view.showQueued(false)
                    3 -> view.showLicenseRenewed()
                    else -> deleteDownload()
                }
            }
        } else {
            view.showCanStartDownload(false)
        }
    }

    /**
     * Pins are stored as in renewLicense, but no entitlement request follows here. After that the
     * stored asset's state decides whether the method returns early or goes on to start or resume.
     */
    override fun startDownload(context: Context, body: EntitlementPinBody?) {
        paused = false
        // Remember the entered pin code for this playable
        if (body != null) {
            if (!body.pinCode.isNullOrEmpty()) {
                val isListAlreadySaved =
                    playableId?.let { DownloaderControlView.localizedStringDatabase?.entitlementPinDao?.exists(it) }
                if (isListAlreadySaved == true) {
                    DownloaderControlView.localizedStringDatabase?.entitlementPinDao
                        ?.updatePin(body.pinCode, playableId)
                } else {
                    val pinCodes: MutableList<EntitlementPinModel> = mutableListOf()
                    playableId?.let { EntitlementPinModel(body.pinCode, it) }?.let { pinCodes.add(it) }
                    DownloaderControlView.localizedStringDatabase?.entitlementPinDao?.insertAll(pinCodes)
                }
            }
        }
        // States 0 and 1 report removal, 3 checks the license and 4 reports completion. Any other
        // state, for example 2 set by a stop, falls through and resumes at startOrResumeDownload.
        val downloadedAsset = downloadManager.getDownloadedAsset(playableId)
        if (downloadedAsset != null) {
            when (downloadedAsset.state) {
                0,
                1 -> return view.showDownloadRemoved()
                3 -> return checkLicenseAndVerify(
                    context,
                    downloadedAsset,
                    body
                )

                4 -> return view.showDownloadComplete()
                else -> {}
            }
        }

        // Quality is checked before the network, so a bad quality setting is reported as cancelled
        // even when the network would also refuse.
        if (view.downloadQuality == BADQUALITY) {
            view.showCancelled()
        } else if (!view.canDownloadOverCurrentNetwork) {
            view.showError(NetworkConnectionException())
        } else {
            view.reloadDownloads()
            // An existing asset resumes directly; only a new download needs the viewable metadata
            // loaded first.
            if (downloadedAsset != null) {
                startOrResumeDownload(context, body)
            } else {
                downloadSubscription = dataManager.metaDataService
                    .getViewable(viewableId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { getViewable ->
                            setViewableAndStart(
                                getViewable,
                                context,
                                body
                            )
                        }
                    ) { value -> onViewableError(value) }
            }
        }
    }

    override val assetId get() = playableId

    /**
     * A still-valid license shows the download as in progress. An expired one goes through
     * renewLicense with the same body, which stores the pin and fetches a new token.
     */
    private fun checkLicenseAndVerify(
        context: Context,
        asset: DownloadedAsset,
        body: EntitlementPinBody?
    ) {
        if (isLicenseValid(asset.licenseExpiration)) {
            view.showDownloadInProgress()
        } else {
            renewLicense(body)
        }
    }

    /**
     * The comparison is strict: with the current time at 1000 and an expiration of 1000, the
     * license counts as expired.
     */
    private fun isLicenseValid(epochSeconds: Long) =
        currentEpochSeconds() < epochSeconds

    /**
     * Success sets the view to state 3 at 100 percent. Failure reports the callback's asset id.
     * The recorded asset id is cleared as soon as renewal is requested, without waiting for the
     * callback.
     */
    private fun renewDrmLicense(token: String) {
        val licenseRenewalCallback: LicenseRenewalCallback = object : LicenseRenewalCallback {
            override fun onLicenseRenewalSuccess(assetId: String, licenseExpiration: Long) {
                view.updateDownloadStatus(3, 100, true)
            }

            override fun onLicenseRenewalFailure(assetId: String, throwable: Throwable) {
                view.showDownloadError(assetId, throwable)
            }
        }
        downloadManager.renewDrmLicense(playableId, token, licenseRenewalCallback)
        SharedPreferencesHelper.removeAssetId(context, playableId)
    }


    /**
     * Stores the fetched viewable so startOrResumeDownload can serialize it.
     */
    private fun setViewableAndStart(
        viewable: ViewableInterface,
        context: Context,
        body: EntitlementPinBody?
    ) {
        this.viewable = viewable
        startOrResumeDownload(context, body)
    }

    /**
     * The manager reports events for every asset; only events for this playableId reach the view.
     */
    private fun runIfAssetMatches(assetId: String, action: () -> Unit) {
        if (assetId == this.playableId) {
            action()
        }
    }

    /**
     * Starts a new download when the manager has no asset for playableId, otherwise resumes it.
     * Every path that does not throw returns the manager. A new download serializes the loaded
     * viewable to JSON, after resetting watch offsets, and passes it with a title, a subtitle and
     * the chosen quality.
     */
    fun startOrResumeDownload(context: Context, body: EntitlementPinBody?): BradatraDownloadManager {
        val manager = downloadManager
        val downloadedAsset = manager.getDownloadedAsset(playableId)
        if (downloadedAsset == null) {
            // The listener is notified before the quality check, so it is also called when the
            // quality then cancels the start.
            downloadControlListener?.onDownloadStarted(playableId)
            val viewable = viewable
            if (viewable != null) {
                val json: String
                // Only shows, movies and programs can be serialized here; any other viewable
                // throws.
                when (viewable) {
                    is ViewableInterface.Show -> {
                        // For a show, the episode matching playableId supplies the header image,
                        // and its title is appended, so show "Series" and episode "Pilot" become
                        // "Series|Pilot".
                        viewable.findEpisodeByPlayableId(playableId)?.let { episode ->
                            episode.defaultPlayable?.watchOffset = 0
                            viewable.headerImage = episode.headerImage
                            viewable.title = "${viewable.title}|${episode.title}"
                        }
                        // Serialization uses the concrete class so the JSON holds that type's
                        // fields.
                        json =
                            MamoGsonFactory.excludingGson.toJson(
                                viewable,
                                ViewableInterface.Show::class.java
                            )
                    }

                    is ViewableInterface.VideoViewable.Movie -> {
                        viewable.defaultPlayable?.watchOffset = 0
                        json =
                            MamoGsonFactory.excludingGson.toJson(
                                viewable,
                                ViewableInterface.VideoViewable.Movie::class.java
                            )
                    }

                    is ViewableInterface.VideoViewable.Program -> {
                        viewable.defaultPlayable?.watchOffset = 0
                        json =
                            MamoGsonFactory.excludingGson.toJson(
                                viewable,
                                ViewableInterface.VideoViewable.Program::class.java
                            )
                    }

                    else -> throw IllegalStateException("Asset not supported for download")
                }
                // For a show this is the combined show and episode title set above.
                val title = viewable.title ?: ""
                val subtitle = viewable.typeName ?: ""
                // Only SDQUALITY, HDQUALITY and FHDQUALITY start a download; BADQUALITY or any
                // other value cancels and returns without calling the manager.
                val quality = when (view.downloadQuality) {
                    SDQUALITY -> SDQUALITY
                    HDQUALITY -> HDQUALITY
                    FHDQUALITY -> FHDQUALITY
                    BADQUALITY -> {
                        view.showCancelled()
                        return manager
                    }

                    else -> {
                        view.showCancelled()
                        return manager
                    }
                }
                // The DRM security level is read from shared preferences at the moment the
                // download starts.
                downloadManager.startDownloadWithQuality(
                    playableId,
                    null,
                    body,
                    quality,
                    json,
                    title,
                    subtitle,
                    SharedPreferencesHelper.getDrmSecurityLevel(
                        context
                    )
                )
                // The asset id is recorded only after the start call. onDownloadComplete,
                // onDownloadFailed, onDownloadStopped, pauseDownload and renewDrmLicense remove
                // it again.
                SharedPreferencesHelper.addAssetId(context, playableId)
            } else {
                throw IllegalStateException("no viewable is loaded")
            }
        } else {
            // Resuming passes the same pin body and the current DRM security level from
            // preferences.
            downloadControlListener?.onDownloadResumed(playableId)
            manager.resumeDownload(
                playableId,
                null,
                SharedPreferencesHelper.getDrmSecurityLevel(context),
                body
            )
        }
        return manager
    }

    /**
     * A queued asset shows state 4 at 0 percent unless a delete has set paused.
     */
    override fun onDownloadAddedToQueue(assetId: String) = runIfAssetMatches(assetId) {
        if (!paused) {
            view.updateDownloadStatus(4, 0, true)
        }
    }

    /**
     * The recorded id is cleared for any asset, before the playableId filter; only the matching
     * asset updates the view to state 3 at 100 percent.
     */
    override fun onDownloadComplete(assetId: String) {
        SharedPreferencesHelper.removeAssetId(context, assetId)
        runIfAssetMatches(assetId) {
            view.updateDownloadStatus(3, 100, true)
        }
    }

    /**
     * As with completion, the stored id is cleared for every asset, but only this one shows the
     * error.
     */
    override fun onDownloadFailed(assetId: String, throwable: Throwable) {
        SharedPreferencesHelper.removeAssetId(context, assetId)
        runIfAssetMatches(assetId) {
            view.showError(throwable)
        }
    }

    /**
     * Progress for other assets is ignored.
     */
    override fun onDownloadProgress(assetID: String, percent: Int) = runIfAssetMatches(assetID) {
        view.setDownloadProgress(percent)
    }

    /**
     * A stopped asset shows state 2 at 0 percent unless deleteDownload set paused, so a pause
     * shows as stopped while a delete keeps its start state.
     */
    override fun onDownloadStopped(assetId: String) {
        SharedPreferencesHelper.removeAssetId(context, assetId)
        runIfAssetMatches(assetId) {
            if (!paused) {
                view.updateDownloadStatus(2, 0, true)
            }
        }
    }

    /**
     * Cancels any earlier reset before starting a new one, so only the latest result reaches the
     * view.
     */
    override fun resetPinCode(userId: String) {
        resetPinSubscription?.unsubscribe()
        resetPinSubscription = dataManager
            .parentalControlService
            .resetPinCode(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view.showResetPinSuccess() }
            ) { value -> onResetPinError(value) }
    }

    /**
     * Releases both requests before the superclass does its own cleanup.
     */
    override fun unsubscribe() {
        downloadSubscription?.unsubscribe()
        resetPinSubscription?.unsubscribe()
        super.unsubscribe()
    }

    /**
     * Compared with view.downloadQuality; 0 is never started and 1 to 3 are passed on to the
     * manager as the quality.
     */
    companion object {
        const val BADQUALITY = 0
        const val SDQUALITY = 1
        const val HDQUALITY = 2
        const val FHDQUALITY = 3
    }
}
