/*
 * Links a download manager to an image cache: the presenter registers itself as the manager's
 * callback in onFinished and releases the manager in unsubscribe. When a download starts, the
 * cache is given the asset's movie, or its program if there is no movie. Removing an asset stops
 * any active download, hands its image URLs to the cache, then deletes the asset and its pin
 * entry.
 */
package app.downloads

import app.download.stopDownloadIfActive
import app.imagecache.ImageCache
import app.media.movie
import app.media.program
import subscriptions.Subscription2
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.BradatraDownloadManagerCallback
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.media.MediaQuality
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView
import com.bradatra.api.service.entitlement.model.EntitlementPinBody

abstract class AssetDownloadPresenter(
        val downloadManager: BradatraDownloadManager,
        val imageDownloader: ImageCache
) : BradatraDownloadManagerCallback, Subscription2 {

    override fun unsubscribe() {
        downloadManager.release()
    }

    /**
     * The manager's callbacks to this presenter depend on this registration.
     */
    override fun onFinished() {
        downloadManager.register(this)
    }

    override fun onDownloadStarted(assetId: String) {
        // The asset is looked up once for its movie, and again for its program only when that
        // finds no movie; an unknown id does nothing.
        downloadManager.getDownloadedAsset(assetId)?.movie?.let {
            imageDownloader.onVideoSelected(it)
        } ?: downloadManager.getDownloadedAsset(assetId)?.program?.let {
            imageDownloader.onVideoSelected(it)
        }
    }

    /**
     * Quality requests are ignored here.
     */
    override fun onQualityRequest(assetId: String, localizedMessage: String?, pinBody: EntitlementPinBody?, qualities: List<MediaQuality>) {
    }

    fun removeDownloadedAsset(downloadAsset: DownloadedAsset) {
        val assetId = downloadAsset.assetId
        // A null assetId throws here, before any cleanup runs.
        downloadManager.stopDownloadIfActive(assetId!!)
        // Falls back to the program's images when the movie has no header image
        downloadAsset.movie?.let {
            it.image?.let { imageUrl -> imageDownloader.onStreamUrl(imageUrl) }
            it.headerImage?.let { imageUrl -> imageDownloader.onStreamUrl(imageUrl) }
        } ?: downloadAsset.program?.let {
            it.image?.let { imageUrl -> imageDownloader.onStreamUrl(imageUrl) }
            it.headerImage?.let { imageUrl -> imageDownloader.onStreamUrl(imageUrl) }
        }
        downloadManager.deleteDownloadedAsset(assetId)
        // The pin entry is removed by the same id, and this step is skipped if the database or its
        // dao is null.
        DownloaderControlView.localizedStringDatabase?.entitlementPinDao?.delete(assetId)
    }
}
