/*
 * Declares what the downloads list presenter does: it loads downloaded assets for all viewables or
 * for one, removes downloads, stops and resumes them, checks entitlement with an optional PIN body
 * and resets the PIN. It is also a Subscription2.
 */
package downloads

import android.content.Context
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import subscriptions.Subscription2

/**
 * What the downloads list asks of its presenter.
 */
interface DownloadListPresenter : Subscription2 {
    fun loadDownloadedAssets()
    fun loadDownloadsFor(viewableId: String)
    fun removeDownload(assetId: String)
    fun removeDownloads(downloadAssets: List<DownloadedAsset>)
    fun getDownloadStatus(assetId: String): Int?
    fun stopDownload2(assetId: String)
    fun resumeDownload2(context: Context, assetId: String, body: EntitlementPinBody?)
    fun checkEntitlement(context: Context, assetId: String, entitlementPinBody: EntitlementPinBody?)
    fun resetPinCode(userId: String)
}
