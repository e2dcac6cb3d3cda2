/*
 * Sends the downloads screen's analytics through BaseEventTracker, all under the one Downloads
 * screen name, with an action name for each user step.
 */
package downloadcontrol

import android.app.Activity
import app.analytics.BaseEventTracker

/**
 * Tracks the downloads list: its page view, edit mode, deletion of the selected rows and the row
 * actions, each with the asset id as its label.
 */
object DownloaderControlEvents : BaseEventTracker() {
    private const val VIEW_NAME = "Downloads"

    /**
     * Reports the screen view against the activity each time the list is resumed.
     */
    fun onScreenResumed(activity: Activity) = trackScreen(VIEW_NAME, activity)

    fun onEditClicked() = trackEvent(VIEW_NAME, "edit_button")

    /**
     * Here the label is the number of selected rows as text, for example "3", not an asset id.
     */
    fun onSelectionCountChanged(count: Int) = trackEvent(VIEW_NAME, "delete_downloads", label = count.toString())

    fun onPauseClicked(assetId: String) = trackEvent(VIEW_NAME, "pause_download", label = assetId)

    fun onResumeClicked(assetId: String) = trackEvent(VIEW_NAME, "resume_download", label = assetId)

    fun onRenewLicenseClicked(assetId: String) = trackEvent(VIEW_NAME, "renew_license", label = assetId)

    fun onDeleteClicked(assetId: String) = trackEvent(VIEW_NAME, "delete_download", label = assetId)

    fun onOpenDetailsClicked(viewableId: String, assetId: String) = trackEvent(VIEW_NAME, "open_download", label = assetId)
}
