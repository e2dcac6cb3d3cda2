/*
 * Callbacks from the downloads presenter to its screen: the list or empty state, progress,
 * per-asset state changes and row actions, errors, PIN prompts and the results of a PIN reset,
 * plus whether the current network allows downloading.
 */
package downloads

import model.AssetShowTriple

/**
 * What the downloads list presenter shows on its screen. The state codes of the rows are those of
 * DownloadedAsset: -1 failed, 0 preparing, 1 downloading, 2 paused, 3 downloaded, 4 queued.
 */
interface DownloadView {
    fun showDownloads(downloads: List<AssetShowTriple>, isOffline: Boolean)
    fun showNoDownloads()
    fun showProgress()
    fun hideProgress()
    /**
     * state takes the codes listed above, for example 2 for paused.
     */
    fun onDownloadStateChanged(assetId: String, state: Int)
    fun pauseDownload(assetId: String)
    fun resumeDownload(assetId: String)
    fun retryDownload(assetId: String, downloadId: Long?)
    fun deleteDownload(assetId: String)
    fun renewLicense(assetId: String)
    fun onDownloadFailed(assetId: String, error: Throwable)
    fun onDownloadError(assetId: String, error: Throwable)
    fun onPinRequired(assetId: String, error: Throwable)
    fun showResetPinSuccess()
    fun showResetPinFailure()
    fun getCanDownloadOverCurrentNetwork(): Boolean
}
