/*
 * Binds one download row in a RecyclerView: resetViews clears what a recycled holder left behind,
 * bindMetadata fills title, poster and episode labels from the item's viewable, and bind then maps
 * the download state to progress and status text and wires the clicks. In delete mode, row taps
 * toggle the checkmark, whose listener adds or removes the item in the caller's shared selection
 * list and calls onToggleSelected. Otherwise taps either play a finished download or call the menu
 * callback with license days, both ids and either the menu icon or the progress bar.
 */
package downloads

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.findEpisodeByPlayableId
import com.bradatra.android.mamo.common.views.BradatraTextView
import com.bradatra.android.mamo.commonMobile.views.CheckmarkView
import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar
import app.text.setTextOrHide
import app.text.setVisible
import app.localization.getStringByResourceId
import app.media.licenseDays
import app.media.loadImage
import model.AssetShowTriple
import model.asset
import model.viewable
import com.bradatra.android.mamo.R
import app.res.values.StringResourceIds

open class DownloadItemViewHolder(
    view: ViewBinding,
    val clickAction: (bradatraId: String, assetId: String, state: Int) -> Unit,
    private val onToggleSelected: () -> Unit,
    private val showMenuAction: (licenseDays: Long, bradatraId: String, assetId: String, itemView: View) -> Unit
) : RecyclerView.ViewHolder(view.root) {

    /**
     * The `!!` makes a layout that lacks any of these ids fail when the holder is created rather
     * than later at bind time.
     */
    private val posterIv = view.root.findViewById<ImageView>(R.id.downloadsItemsPosterIv)!!
    private val playIv = view.root.findViewById<ImageView>(R.id.playIv)!!
    private val titleTv = view.root.findViewById<BradatraTextView>(R.id.downloadsItemTitleTv)!!
    private val subtitleTv = view.root.findViewById<BradatraTextView>(R.id.downloadsItemSubtitleTv)!!
    private val statusTv = view.root.findViewById<BradatraTextView>(R.id.downloadsItemStatusTv)!!
    private val progressPb =
        view.root.findViewById<PieChartProgressBar>(R.id.downloadsItemProgress)!!
    private val deleteCheck = view.root.findViewById<CheckmarkView>(R.id.itemRemoveCheck)!!
    private val seasonHeaderTv = view.root.findViewById<BradatraTextView>(R.id.downloadsItemHeaderTv)!!
    private val menuIv = view.root.findViewById<ImageView>(R.id.dotsMenuIV)!!

    /**
     * Passes the menu icon, not the clicked view, together with the download's remaining license
     * days.
     */
    private fun onShowMenuClick(
        download: DownloadedAsset,
        viewableId: String,
        assetId: String,
        imageView: ImageView,
        view: View
    ) {
        val licenseDaysLeft = download.licenseDays
        showMenuAction.invoke(licenseDaysLeft, viewableId, assetId, imageView)
    }

    /**
     * Tapping the progress bar opens the same menu as the dots icon, with the progress bar as the
     * view passed on.
     */
    private fun onProgressClick(
        download: DownloadedAsset,
        viewableId: String,
        assetId: String,
        view: View
    ) {
        val licenseDaysLeft = download.licenseDays
        showMenuAction.invoke(licenseDaysLeft, viewableId, assetId, progressPb)
    }

    /**
     * Handles rows whose download is not finished: in delete mode it flips the checkmark, which
     * fires SelectionToggleListener; otherwise it opens the menu with license days fixed at 0
     * instead of the download's value.
     */
    private fun onDeleteClick(isDeleteMode: Boolean, viewableId: String, assetId: String, view: View) {
        if (isDeleteMode) {
            deleteCheck.toggle()
        } else {
            val licenseDaysLeft = 0L
            showMenuAction.invoke(licenseDaysLeft, viewableId, assetId, progressPb)
        }
    }

    /**
     * Handles finished downloads: outside delete mode it passes state 103 to clickAction, the same
     * value DownloadedItemViewHolder sends.
     */
    private fun onPlayClick(isDeleteMode: Boolean, viewableId: String, assetId: String, view: View) {
        if (isDeleteMode) {
            deleteCheck.toggle()
        } else {
            clickAction.invoke(viewableId, assetId, 103)
        }
    }

    /**
     * Progress visibility is set on every call, so a caller that omits hideProgress makes the
     * progress bar visible.
     */
    fun setStatusText(s: String?, hideProgress: Boolean = false) {
        progressPb.setVisible(!hideProgress)
        statusTv.setTextOrHide(s)
    }

    /**
     * The hard cast throws if the asset is not a DownloadedAsset. The video branch or the show
     * branch applies, depending on the viewable's subtype; for any other subtype or a null
     * viewable the views keep what resetViews left.
     */
    fun bindMetadata(item: AssetShowTriple, isShowSeason: Boolean) {
        val asset = item.asset as DownloadedAsset
        val viewable = item.viewable as ViewableInterface?
        val videoViewable = viewable as? ViewableInterface.VideoViewable
        if (videoViewable != null) {
            titleTv.text = videoViewable.title
            val poster = videoViewable.poster
            posterIv.loadImage(poster ?: videoViewable.image)
        }

        val show = viewable as? ViewableInterface.Show
        if (show != null) {
            // Keeps only the text before the first '|': "Name|Extra" becomes "Name", and a title
            // without '|' stays whole.
            val title = show.title?.substringBefore("|")
            titleTv.text = title
            posterIv.loadImage(show.headerImage)
            titleTv.maxLines = 2
            // The episode is looked up by the download's asset id; with no match, both the
            // subtitle and the season header are hidden.
            val episode = show.findEpisodeByPlayableId(asset.assetId)
            if (episode != null) {
                val episodeText = String.format(
                    itemView.context.getStringByResourceId(
                        StringResourceIds.show_season_episode_label
                    ), episode.seasonNumber, episode.episodeNumber
                )
                subtitleTv.setTextOrHide(episodeText)

                // When isShowSeason is false, the header is not touched here and keeps the empty
                // value set by resetViews.
                if (isShowSeason) {
                    val headerText = String.format(
                        itemView.context.getStringByResourceId(
                            StringResourceIds.details_page_season_row
                        ),
                        episode.seasonNumber
                    )
                    seasonHeaderTv.setTextOrHide(headerText)
                }
            } else {
                subtitleTv.setVisible(false)
                seasonHeaderTv.setVisible(false)
            }
        }
    }

    /**
     * Holders are reused, so bind calls this first; Glide.clear cancels any pending image load so
     * an old poster cannot land on the new row.
     */
    private fun resetViews() {
        Glide.with(itemView.context)
            .clear(posterIv)

        titleTv.text = null
        titleTv.maxLines = 1
        subtitleTv.setTextOrHide(null)
        seasonHeaderTv.setTextOrHide(null)
        progressPb.setVisible(false)
        progressPb.setProgress(0, false)
        statusTv.setTextOrHide(null)
    }

    /**
     * Order matters: views are reset, then metadata, then state-specific progress and status, then
     * delete-mode visibility, selection and the row click, and later steps override visibility set
     * by earlier ones.
     */
    fun bind(
        item: AssetShowTriple,
        selectedList: MutableList<AssetShowTriple>,
        isDeleteMode: Boolean,
        isShowSeason: Boolean
    ) {
        resetViews()

        val download = item.asset as DownloadedAsset
        // A null viewable gives an empty id, which is still passed to every callback.
        val viewableId = (item.viewable as ViewableInterface?)?.bradatraId ?: ""
        val assetId = download.assetId
        val progress = download.progress

        bindMetadata(item, isShowSeason)

        menuIv.setOnClickListener { view ->
            onShowMenuClick(download, viewableId, assetId, menuIv, view)
        }

        progressPb.setOnClickListener { view ->
            onProgressClick(download, viewableId, assetId, view)
        }

        val context = itemView.context

        // Download states: -1 failed, 0 preparing, 1 downloading, 2 paused, 3 downloaded, 4 queued.
        when (download.state) {
            0 -> {
                progressPb.cancel()
                setStatusText(context.getStringByResourceId(StringResourceIds.download_item_status_preparing))
            }
            1 -> {
                progressPb.setProgress(progress, true)
                setStatusText(
                    context.getStringByResourceId(StringResourceIds.download_item_status_progress, progress)
                )
            }
            3 -> {
                // For example, licenseDays 0 or below shows expired, 1 shows the singular renew
                // text, 5 shows the plural renew text with 5, and 8 or more shows plain
                // downloaded.
                val statusText = when {
                    download.licenseDays <= 0L -> context.getStringByResourceId(StringResourceIds.download_item_status_download_expired)
                    download.licenseDays <= 7L -> {
                        when (download.licenseDays) {
                            1L -> context.getStringByResourceId(
                                StringResourceIds.download_item_status_renew_download_day,
                                download.licenseDays
                            )
                            else -> context.getStringByResourceId(
                                StringResourceIds.download_item_status_renew_download,
                                download.licenseDays
                            )
                        }
                    }
                    else -> context.getStringByResourceId(StringResourceIds.download_item_status_downloaded)
                }
                setStatusText(statusText, hideProgress = true)
            }
            -1 -> {
                progressPb.hide(true)
                setStatusText(
                    context.getStringByResourceId(StringResourceIds.download_item_status_failed)
                )
            }
            4 -> {
                progressPb.show(true)
                setStatusText(
                    context.getStringByResourceId(StringResourceIds.downloads_state_queued)
                )
            }
            2 -> {
                progressPb.resetToZero(true)
                setStatusText(
                    context.getStringByResourceId(StringResourceIds.download_item_status_paused)
                )
            }
        }

        // endAction is the view to hide: the menu icon in delete mode and the checkmark otherwise;
        // outside delete mode the menu shows only for state 3.
        val endAction = if (isDeleteMode) {
            deleteCheck.setVisible(true)
            progressPb.setVisible(false)
            menuIv
        } else {
            menuIv.setVisible(download.state == 3)
            deleteCheck
        }
        endAction.setVisible(false)

        // Handle selection.

        deleteCheck.checkedChangedListener = null
        // The listener was removed just before this, so restoring the stored check state does not
        // fire SelectionToggleListener and change the list; membership is checked with equals on
        // AssetShowTriple.
        deleteCheck.setChecked(
            selectedList.contains(item),
            false
        )
        deleteCheck.setVisible(isDeleteMode)
        // A fresh listener on each bind ties toggles to this row's current item rather than to one
        // from an earlier binding.
        deleteCheck.checkedChangedListener = SelectionToggleListener(selectedList, item, this)

        // State 3 rows get the play handler and all others get the delete handler; only state 3
        // rows show the play icon.
        val clickListener = if (download.state != 3) {
            View.OnClickListener { onDeleteClick(isDeleteMode, viewableId, assetId, it) }
        } else {
            View.OnClickListener { onPlayClick(isDeleteMode, viewableId, assetId, it) }
        }

        itemView.setOnClickListener(clickListener)
        playIv.setVisible(download.state == 3)
    }

    /**
     * Invoked with the new checked state. On check it appends without looking for duplicates, on
     * uncheck it removes the first equal entry, and it then notifies through the holder's
     * onToggleSelected.
     */
    class SelectionToggleListener(
        private val selectedList: MutableList<AssetShowTriple>,
        private val item: AssetShowTriple,
        private val holder: DownloadItemViewHolder
    ) : (Boolean) -> Unit {

        override fun invoke(checked: Boolean) {
            if (checked) {
                selectedList.add(item)
            } else {
                selectedList.remove(item)
            }

            holder.onToggleSelected()
        }
    }
}
