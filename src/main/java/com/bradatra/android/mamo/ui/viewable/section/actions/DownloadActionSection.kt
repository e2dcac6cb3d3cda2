/*
 * Builds the download action for a viewable, shown both as a view and as a menu entry. It inflates
 * a layout that holds a downloader control and a title. It gives the control the viewable and
 * asset ids, a downloads-list opener and a callback that rewrites the title. It then sets a
 * starting title from the asset's license expiration and whether the asset is in the stored queue.
 * A menu click calls the control's own click handler, so the menu entry acts like tapping the
 * control.
 */
package com.bradatra.android.mamo.ui.viewable.section.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.databinding.DownloadSectionBinding
import extensions.dataManager
import app.download.getLicenseExpiration
import app.localization.getStringByResourceId
import sections.ActionSection
import app.text.currentEpochSeconds
import app.res.values.StringResourceIds
import app.tvschedule.model.DownloadAction

class DownloadActionSection(
    context: Context,
    downloadAction: DownloadAction,
    database: LocalizedStringDatabase
) : FrameLayout(context), ActionSection {

    /**
     * Inflated with attachToRoot false, so init must add binding.root itself before the layout
     * shows.
     */
    private var binding = DownloadSectionBinding.inflate(LayoutInflater.from(context), this, false)

    override val titleRes: Int
        get() = StringResourceIds.downloads_start_download

    override val view: View
        get() = binding.downloaderControl

    override val onClick: () -> Unit
        get() = onClickAction

    /**
     * Passes the control as the clicked view, so a menu tap runs the same path as a direct tap on
     * the control.
     */
    private val onClickAction = {
        binding.downloaderControl.onClick(binding.downloaderControl)
    }

    init {
        addView(binding.root)
        binding.downloaderControl.initialize(
            downloadAction.viewableId,
            downloadAction.assetId,
            DownloadsListOpener(context),
            { name: String -> binding.downloadTitle.text = name },
            dataManager()
        )

        // A null deadline means no license, and the title stays "start download" whatever the
        // queue holds. A licensed asset that is queued shows "queued" even when it has expired.
        val deadline = context.getLicenseExpiration(downloadAction.assetId)
        // A null stored id list counts as not queued, the same as a list without this asset id.
        val isAssetInQueue = SharedPreferencesHelper.getAssetIds(context)?.contains(downloadAction.assetId) == true

        val text = if(deadline != null) {
            if (isAssetInQueue)
                context.getStringByResourceId(StringResourceIds.downloads_state_queued)
            else {
                // For example, with a deadline of 1000 the title is "downloaded" at second 999 and
                // "renew" at second 1000 or later.
                if (isBeforeDeadline(deadline)) {
                    context.getStringByResourceId(StringResourceIds.download_item_action_downloaded)
                } else {
                    context.getStringByResourceId(StringResourceIds.download_item_action_renew)
                }
            }
        } else {
            context.getStringByResourceId(StringResourceIds.downloads_start_download)
        }
        // The control's callback can overwrite this title later with the name it reports.
        binding.downloadTitle.text = text
        binding.setDatabase(database)
    }


   /**
    * Compares against the current time in epoch seconds, so the deadline must be in seconds too.
    * Equality counts as expired.
    */
   private  fun isBeforeDeadline(deadline: Long) = currentEpochSeconds() < deadline

}
