/*
 * Shows the user's downloaded media and forwards download-manager events to the view. Lists are
 * built in Rx chains: the asset list is grouped or filtered on the computation scheduler and
 * handed to the view on the main scheduler, with a progress indicator shown meanwhile. A protected
 * download first fetches an entitlement, with or without a PIN body, and then renews its DRM
 * license with the returned token. Each kind of background work keeps one subscription field,
 * starting new work cancels the previous one, and unsubscribe cancels all four.
 */
package downloads

import android.content.Context
import app.media.movie
import app.media.program
import app.media.show
import background.IoScheduler
import mainthread.MainScheduler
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
import rx.schedulers.Schedulers

/**
 * downloadManager and removeDownloadedAsset are used here but not declared, so they come from
 * AssetDownloadPresenter; most download callbacks below just forward to a view method.
 */
class DownloadPresenter(private val view: DownloadView, private val dataManager: DataManager,
                        downloadManager: BradatraDownloadManager,
                        imageDownloader: DiskImageCache) :
        AssetDownloadPresenter(downloadManager, imageDownloader), DownloadListPresenter {
    /**
     * Kept so that a new checkEntitlement call or unsubscribe can cancel an entitlement request
     * that is still running.
     */
    private var entitlementSubscription: Subscription? = null
    /**
     * Holds the current removal batch; a new removeDownloads call cancels a batch that hasn't
     * finished.
     */
    private var downloadSubscription: Subscription? = null
    private var pinResetSubscription: Subscription? = null
    /**
     * Shared by loadDownloadedAssets and loadDownloadsFor, so starting either listing cancels the
     * other.
     */
    private var loadSubscription: Subscription? = null


    override fun stopDownload2(assetId: String) {
        downloadManager.stopDownload(assetId)
    }

    override fun resumeDownload2(context: Context, assetId: String, body: EntitlementPinBody?) {
        // If the view says the current network may not be used, nothing is resumed and a
        // NetworkConnectionException reaches the view through onDownloadFailed.
        if (view.getCanDownloadOverCurrentNetwork()) {
            var securityLevel = SharedPreferencesHelper.getDrmSecurityLevel(context)
            // The stored DRM security level and the optional PIN body are passed with the resume
            // request.
            downloadManager.resumeDownload(assetId, null, securityLevel, body)
        } else {
            var error = NetworkConnectionException()
            onDownloadFailed(assetId, error)
        }
    }


    /**
     * Matches on either the movie or the program slot. Example: a movie with three downloaded
     * assets gives 3.
     */
    private fun countMatchingAssets(bradatraId: String?) : Int {
        var allAssets = downloadManager.getAllDownloadedAssets()
        // A null list counts as 0. With a null bradatraId, every asset whose movie and program both
        // lack an id is counted.
        return allAssets?.filter { it.movie?.bradatraId == bradatraId || it.program?.bradatraId == bradatraId }?.count() ?: 0
    }

    private fun showAssets(assets: List<Triple<DownloadedAsset, ViewableInterface?, Int>>, showDelete: Boolean) {
        view.showDownloads(assets, showDelete)
    }

    /**
     * On success the view retries the download with the new expiration. On failure the error is
     * shown and the view is asked to renew the license again.
     */
    private fun renewDrmLicenseFor(assetId: String, downloadUrl: String) {
        downloadManager.renewDrmLicense(assetId, downloadUrl, object : LicenseRenewalCallback {
            override fun onLicenseRenewalSuccess(assetId: String, expiration: Long) {
                view.retryDownload(assetId, expiration)
            }

            override fun onLicenseRenewalFailure(assetId: String, throwable: Throwable) {
                view.onDownloadError(assetId, throwable)
                view.renewLicense(assetId)
            }
        })
    }

    override fun loadDownloadedAssets() {
        loadSubscription?.unsubscribe()
        // just takes a list that has already been fetched, so getAllDownloadedAssets runs on the
        // calling thread when this method is called; subscribeOn only moves the emission.
        loadSubscription = Observable.just(downloadManager.getAllDownloadedAssets())
                .subscribeOn(IoScheduler.get())
                .observeOn(Schedulers.computation())
                .flatMapIterable { assets: MutableList<DownloadedAsset>? -> assets }
                .map { asset ->
                    val viewable = asset.movie ?: asset.program
                    // The movie is used as the viewable before the program; an asset with neither
                    // gets null.
                    Pair(asset, viewable)
                }
                // One entry per movie or program, carrying the number of its downloaded assets
                .distinct { pair -> pair.second?.bradatraId }
                .map { pair ->
                    val viewableId = pair.second?.bradatraId
                    // countMatchingAssets scans the whole list again for each entry. Example: two
                    // assets of movie X and one of program Y give (first X asset, X, 2) and (Y
                    // asset, Y, 1).
                    Triple(pair.first, pair.second, countMatchingAssets(viewableId))
                }
                .toList()
                .observeOn(MainScheduler.get())
                .doOnSubscribe {
                    // The list is cleared, with delete mode off, before the progress indicator
                    // appears.
                    showAssets(emptyList(), false)
                    view.showProgress()
                }
                .doOnTerminate {
                    view.hideProgress()
                }
                .subscribe({ assets ->
                    if (assets.isEmpty()) {
                        // An empty result and an error both end in the no-downloads state.
                        view.showNoDownloads()
                    } else {
                        showAssets(assets, false)
                    }
                }, { throwable ->
                    view.showNoDownloads()
                })
    }

    override fun removeDownload(assetId: String) {
        val asset = downloadManager.getDownloadedAsset(assetId)
        // An id the download manager doesn't know removes nothing.
        asset?.let { assert -> removeDownloads(listOf(assert)) }
    }

    override fun getDownloadStatus(assetId: String): Int? {
        return downloadManager.getDownloadedAsset(assetId)?.state
    }

    override fun onDownloadProgress(assetID: String, progress: Int) {
        view.onDownloadStateChanged(assetID, progress)
    }

    override fun onDownloadAddedToQueue(assetId: String) {
        view.deleteDownload(assetId)
    }

    override fun onDownloadStarted(assetId: String) {
        view.resumeDownload(assetId)
    }

    override fun onDownloadStopped(assetId: String) {
        view.pauseDownload(assetId)
    }

    override fun onDownloadFailed(assetId: String, error: Throwable) {
        view.onDownloadFailed(assetId, error)
    }

    override fun onDownloadComplete(assetId: String) {
        view.renewLicense(assetId)
    }

    /**
     * Lists the downloads of one show in delete mode, ordered by season, and replaces any listing
     * that is still running.
     */
    override fun loadDownloadsFor(viewableId: String) {
        loadSubscription?.unsubscribe()
        loadSubscription = Observable.just(downloadManager.getAllDownloadedAssets())
                .subscribeOn(IoScheduler.get())
                .observeOn(Schedulers.computation())
                .flatMapIterable { assets: MutableList<DownloadedAsset>? -> assets }
                .map { asset ->
                    val show = asset.show
                    // The count slot is always 0 here, because each asset is listed on its own.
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
                            // sortedBy puts null keys first, so assets whose episode can't be
                            // found come before season 1. The sort is stable, so assets in the
                            // same season keep the manager's order.
                            show.findEpisodeByPlayableId(playableId)?.seasonNumber
                        }
                    }
                }
                .observeOn(MainScheduler.get())
                .doOnSubscribe {
                    // Clears the list with delete mode on before the progress indicator appears.
                    showAssets(emptyList(), true)
                    view.showProgress()
                }
                .doOnTerminate {
                    view.hideProgress()
                }
                .subscribe({ assets ->
                    if (assets.isEmpty()) {
                        // As with the overview list, an empty result and an error both show the
                        // no-downloads state.
                        view.showNoDownloads()
                    } else {
                        showAssets(assets, true)
                    }
                }, { throwable ->
                    view.showNoDownloads()
                })
    }

    override fun removeDownloads(downloadAssets: List<DownloadedAsset>) {
        downloadSubscription?.unsubscribe()
        // fromCallable runs the whole loop on the IO scheduler. A failing removeDownloadedAsset
        // stops the remaining removals and skips the reload.
        downloadSubscription = Observable.fromCallable {
            for (asset in downloadAssets) {
                removeDownloadedAsset(asset)
            }
        }
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .doOnSubscribe {
                    // Every asset is marked started before any removeDownloadedAsset call runs.
                    for (asset in downloadAssets) {
                        view.resumeDownload(asset.assetId)
                    }
                }
                .subscribe {
                    // The overview is reloaded only after every asset in the batch has been passed
                    // to removeDownloadedAsset.
                    loadDownloadedAssets()
                }
    }

    override fun checkEntitlement(context: Context, assetId: String, entitlementPinBody: EntitlementPinBody?) {
        entitlementSubscription?.unsubscribe()
        // A non-null PIN body selects the fetchEntitlement overload that sends it; otherwise only
        // the feature and assetId are sent.
        val entitlementService = dataManager.entitlementService
        val entitlementRequest = if (entitlementPinBody != null) {
            entitlementService.fetchEntitlement(resolveCustomEntitlement(context), assetId, entitlementPinBody)
        } else {
            entitlementService.fetchEntitlement(resolveCustomEntitlement(context), assetId)
        }
        // The entitlement token is then used as the download URL for the license renewal.
        entitlementSubscription = entitlementRequest
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe({ entitlementResponse ->
                    renewDrmLicenseFor(assetId, entitlementResponse.token)
                }, {
                    // Any failure of the entitlement request is reported as a PIN being required,
                    // together with the error.
                    view.onPinRequired(assetId, it)
                })
    }

    override fun resetPinCode(userId: String) {
        pinResetSubscription?.unsubscribe()
        // The view learns the outcome only through the success or failure callback; the response
        // itself isn't used.
        pinResetSubscription = dataManager.parentalControlService.resetPinCode(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe({
                    view.showResetPinSuccess()
                }, {
                    view.showResetPinFailure()
                })
    }

    override fun unsubscribe() {
        entitlementSubscription?.unsubscribe()
        downloadSubscription?.unsubscribe()
        pinResetSubscription?.unsubscribe()
        loadSubscription?.unsubscribe()
        // The presenter's own four subscriptions are cancelled before the parent presenter's.
        super.unsubscribe()
    }

    /**
     * Cached features take precedence over the features of the full config.
     */
    private fun resolveCustomEntitlement(context: Context) : CustomEntitlementFeature? {
        // If the resulting feature isn't a CustomEntitlementFeature, the safe cast returns null.
        return (ConfigProvider.getFeatures(context)?.customEntitlement ?:
                ConfigProvider.getConfig(context).features.customEntitlement) as? CustomEntitlementFeature
    }
}
