package downloads

import android.content.Context
import assets.getMovie
import assets.getProgram
import assets.getShow
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.error.NetworkConnectionException
import com.bradatra.android.downloader.util.LicenseRenewalCallback
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.findEpisodeByPlayableId
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import app.theme.ConfigProvider
import app.text.fetchEntitlement
import app.imagecache.DiskImageCache
import app.downloads.AssetDownloadPresenter
import rx.Observable
import rx.Subscription

class DownloadPresenter(private val view: DownloadView, private val dataManager: DataManager,
                        downloadManager: BradatraDownloadManager,
                        imageDownloader: DiskImageCache) :
        AssetDownloadPresenter(downloadManager, imageDownloader), DownloadPresenter2 {
    private var entitlementSubscription: Subscription? = null
    private var downloadSubscription: Subscription? = null
    private var pinResetSubscription: Subscription? = null
    private var loadSubscription: Subscription? = null


    override fun stopDownload2(assetId: String) {
        downloadManager.stopDownload(assetId)
    }

    override fun resumeDownload2(context: Context, assetId: String, body: EntitlementPinBody?) {
        // On a network not allowed for downloads, the download manager is never called. The
        // failure goes through the same path as a failed download.
        if (view.canDownloadOverCurrentNetwork) {
            var securityLevel = SharedPreferencesHelper.getDrmSecurityLevel(context)
            downloadManager.resumeDownload(assetId, null, securityLevel, body)
        } else {
            var error = NetworkConnectionException()
            onDownloadFailed(assetId, error)
        }
    }


    private fun countMatchingAssets(bradatraId: String?) : Int {
        var allAssets = downloadManager.allDownloadedAssets
        // A null list counts as 0. With a null bradatraId, every asset whose movie and program both
        // lack an id is counted.
        return allAssets?.filter { it.getMovie()?.bradatraId == bradatraId || it.getProgram()?.bradatraId == bradatraId }?.count() ?: 0
    }

    private fun showAssets(assets: List<Triple<DownloadedAsset, ViewableInterface?, Int>>, showDelete: Boolean) {
        view.showDownloadedAssets(assets, showDelete)
    }

    private fun renewDrmLicenseFor(assetId: String, downloadUrl: String) {
        downloadManager.renewDrmLicense(assetId, downloadUrl, object : LicenseRenewalCallback {
            override fun onLicenseRenewalSuccess(assetId: String, expiration: Long) {
                view.showLicenseRenewed(assetId, expiration)
            }

            override fun onLicenseRenewalFailure(assetId: String, throwable: Throwable) {
                view.showLicenseRenewalFailure(assetId, throwable)
                // The retry option appears only after the failure has been shown.
                view.showLicenseRetry(assetId)
            }
        })
    }

    override fun loadDownloadedAssets() {
        loadSubscription?.unsubscribe()
        // Observable.just reads allDownloadedAssets right away on the calling thread, so only the
        // later steps run under subscribeOn. loadSubscription is shared with loadDownloadsFor, so
        // starting either load cancels the other and only the latest result reaches the view.
        loadSubscription = Observable.just(downloadManager.allDownloadedAssets)
                .subscribeOn(wp.a_2.c())
                .observeOn(wp.a_2.a())
                .flatMapIterable { assets: MutableList<DownloadedAsset>? -> assets }
                .map { asset ->
                    val viewable = asset.getMovie() ?: asset.getProgram()
                    Pair(asset, viewable)
                }
                // One entry per movie or program, carrying the number of its downloaded assets
                .distinct { pair -> pair.second?.bradatraId }
                .map { pair ->
                    val viewableId = pair.second?.bradatraId
                    // Assets with neither a movie nor a program all share the null key, so
                    // distinct keeps only the first of them.
                    Triple(pair.first, pair.second, countMatchingAssets(viewableId))
                }
                .toList()
                .observeOn(mp.a_2.c())
                .doOnSubscribe {
                    // The list is cleared and the spinner shown before any result arrives. The
                    // false flag hides delete controls in the overview.
                    showAssets(emptyList(), false)
                    view.showLoading()
                }
                .doOnTerminate {
                    // This runs on both success and error, so the spinner never stays up.
                    view.hideLoading()
                }
                .subscribe({ assets ->
                    if (assets.isEmpty()) {
                        // Both an empty result and an error end in the empty state.
                        view.showEmpty()
                    } else {
                        showAssets(assets, false)
                    }
                }, { throwable ->
                    view.showEmpty()
                })
    }

    override fun enqueueDownload(assetId: String) {
        val asset = downloadManager.getDownloadedAsset(assetId)
        // An id the download manager doesn't know enqueues nothing.
        asset?.let { assert -> enqueueDownloads(listOf(assert)) }
    }

    override fun getDownloadState(assetId: String): Int? {
        return downloadManager.getDownloadedAsset(assetId)?.state
    }

    override fun onDownloadProgress(assetID: String, progress: Int) {
        view.showDownloadProgress(assetID, progress)
    }

    override fun onDownloadAddedToQueue(assetId: String) {
        view.showQueued(assetId)
    }

    override fun onDownloadStarted(assetId: String) {
        view.showDownloadStarted(assetId)
    }

    override fun onDownloadStopped(assetId: String) {
        view.showDownloadStopped(assetId)
    }

    override fun onDownloadFailed(assetId: String, error: Throwable) {
        view.showDownloadFailed(assetId, error)
    }

    override fun onDownloadComplete(assetId: String) {
        view.showDownloadComplete(assetId)
    }

    override fun loadDownloadsFor(viewableId: String) {
        loadSubscription?.unsubscribe()
        loadSubscription = Observable.just(downloadManager.allDownloadedAssets)
                .subscribeOn(wp.a_2.c())
                .observeOn(wp.a_2.a())
                .flatMapIterable { assets: MutableList<DownloadedAsset>? -> assets }
                .map { asset ->
                    val show = asset.getShow()
                    // The count slot is always 0 here. The per-show list does not use it.
                    Triple(asset, show, 0)
                }
                .filter { triple ->
                    triple.second?.bradatraId == viewableId
                }
                .toList()
                .map { triples ->
                    triples.sortedBy { triple ->
                        triple.second?.let { show ->
                            val playableId = triple.first.assetId
                            show.findEpisodeByPlayableId(playableId)?.seasonNumber
                        }
                    }
                }
                .observeOn(mp.a_2.c())
                .doOnSubscribe {
                    // The per-show list is shown with delete controls enabled.
                    showAssets(emptyList(), true)
                    view.showLoading()
                }
                .doOnTerminate {
                    view.hideLoading()
                }
                .subscribe({ assets ->
                    if (assets.isEmpty()) {
                        view.showEmpty()
                    } else {
                        showAssets(assets, true)
                    }
                }, { throwable ->
                    view.showEmpty()
                })
    }

    override fun enqueueDownloads(downloadAssets: List<DownloadedAsset>) {
        // A new batch cancels the previous subscription, so only the latest batch triggers the
        // reload below.
        downloadSubscription?.unsubscribe()
        downloadSubscription = Observable.fromCallable {
            for (asset in downloadAssets) {
                downloadAsset(asset)
            }
        }
                .subscribeOn(wp.a_2.c())
                .observeOn(mp.a_2.c())
                .doOnSubscribe {
                    // Every asset is marked started before any downloadAsset call runs.
                    for (asset in downloadAssets) {
                        view.showDownloadStarted(asset.assetId)
                    }
                }
                .subscribe {
                    // The overview is reloaded only after every asset in the batch has been passed
                    // to downloadAsset.
                    loadDownloadedAssets()
                }
    }

    override fun checkEntitlement(context: Context, assetId: String, entitlementPinBody: EntitlementPinBody?) {
        entitlementSubscription?.unsubscribe()
        val entitlementService = dataManager.entitlementService
        // The pin body is sent only when one is given.
        val entitlementRequest = if (entitlementPinBody != null) {
            entitlementService.fetchEntitlement(resolveCustomEntitlement(context), assetId, entitlementPinBody)
        } else {
            entitlementService.fetchEntitlement(resolveCustomEntitlement(context), assetId)
        }
        entitlementSubscription = entitlementRequest
                .subscribeOn(wp.a_2.c())
                .observeOn(mp.a_2.c())
                .subscribe({ entitlementResponse ->
                    renewDrmLicenseFor(assetId, entitlementResponse.token)
                }, {
                    view.showLicenseError(assetId, it)
                })
    }

    override fun resetPinCode(userId: String) {
        pinResetSubscription?.unsubscribe()
        pinResetSubscription = dataManager.parentalControlService.resetPinCode(userId)
                .subscribeOn(wp.a_2.c())
                .observeOn(mp.a_2.c())
                .subscribe({
                    view.showPinResetSuccess()
                }, {
                    // A failed pin reset dismisses the view rather than showing an error.
                    view.dismiss()
                })
    }

    override fun unsubscribe() {
        entitlementSubscription?.unsubscribe()
        downloadSubscription?.unsubscribe()
        pinResetSubscription?.unsubscribe()
        loadSubscription?.unsubscribe()
        // This presenter's own subscriptions are cancelled before the superclass cleans up.
        super.unsubscribe()
    }

    /**
     * Cached features take precedence over the features of the full config.
     */
    private fun resolveCustomEntitlement(context: Context) : CustomEntitlementFeature? {
        // When the cached features exist but have no customEntitlement, the full config is used
        // instead. A value of any other type becomes null through as?.
        return (ConfigProvider.getCachedFeatures(context)?.customEntitlement ?:
                ConfigProvider.getConfig(context).features.customEntitlement) as? CustomEntitlementFeature
    }
}
