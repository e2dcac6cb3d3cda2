/*
 * Binds downloaded assets, each paired with its viewable, to RecyclerView rows that support
 * selection. getItemViewType picks a row kind from whether the viewable is a Show and from
 * showSeasonHeaders, and onCreateViewHolder maps that kind to a holder and layout. Diffing matches
 * rows by asset id. updateDownloadState edits one asset in place and refreshes only its row.
 */
package downloads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.findEpisodeByPlayableId
import downloads.binding.DownloadItemBaseBinding
import com.bradatra.android.mamo.R
import model.AssetShowTriple
import model.asset
import model.viewable
import app.ui.SelectableDiffAdapter

/**
 * showSeasonHeaders is read at view-type and bind time, so changing it alone leaves rows that are
 * already bound as they are; updateData sets it together with new data.
 */
class DownloaderAdapter(
    data: List<AssetShowTriple>,
    var showSeasonHeaders: Boolean,
    private val clickAction: (String, String, Int) -> Unit,
    private val onToggleSelected: () -> Unit,
    private val showMenuAction: (Long, String, String, View) -> Unit
) : SelectableDiffAdapter<AssetShowTriple, RecyclerView.ViewHolder>(data) {
    override fun areItemsTheSame(oldItem: AssetShowTriple, newItem: AssetShowTriple): Boolean =
        hasSameAssetId(oldItem, newItem)

    override fun areContentsTheSame(oldItem: AssetShowTriple, newItem: AssetShowTriple): Boolean =
        hasSameContent(oldItem, newItem)

    /**
     * Only these four asset fields count as content, so other changes to the asset or to its
     * viewable do not make the diff rebind the row.
     */
    fun hasSameContent(
        oldItem: AssetShowTriple,
        newItem: AssetShowTriple
    ): Boolean =
        oldItem.asset.assetId == newItem.asset.assetId &&
            oldItem.asset.state == newItem.asset.state &&
            oldItem.asset.progress == newItem.asset.progress &&
            oldItem.asset.licenseExpiration == newItem.asset.licenseExpiration

    fun hasSameAssetId(
        oldItem: AssetShowTriple,
        newItem: AssetShowTriple
    ): Boolean =
        oldItem.asset.assetId == newItem.asset.assetId

    /**
     * Returns true for the first row, or when the previous row's season differs from this row's.
     * For example, season 1 above season 2 gives true, and season 1 above season 1 gives false. A
     * season is null if the viewable isn't a Show or the episode isn't found, and two nulls count
     * as equal.
     */
    private fun shouldShowSeasonHeader(
        asset: DownloadedAsset,
        data: MutableList<AssetShowTriple>
    ): Boolean {
        // The row is found by asset id, so when ids repeat the first occurrence is used.
        val item = data.indexOfFirst { it.asset.assetId == asset.assetId }
        if (item != 0) {
            val previousItem = data[item.dec()]
            val currentItem = data[item]
            val lastShownShow = data[item.dec()].viewable as? ViewableInterface.Show
            val currentShow = data[item].viewable as? ViewableInterface.Show
            val lastShownSeasonNumber =
                lastShownShow?.findEpisodeByPlayableId(previousItem.asset.assetId)?.seasonNumber
            val currentSeasonNumber =
                currentShow?.findEpisodeByPlayableId(currentItem.asset.assetId)?.seasonNumber
            return (lastShownSeasonNumber == currentSeasonNumber).not()
        }
        return true
    }

    /**
     * The flag is set before the data is replaced, so rows laid out from the new data read the new
     * value.
     */
    fun updateData(data: List<AssetShowTriple>, seasonHeaders: Boolean) {
        this.showSeasonHeaders = seasonHeaders
        super.updateData(data)
    }

    /**
     * Ids that are not in the list are ignored. state is always overwritten, while a null progress
     * or expTime keeps the old value. The asset is changed in place, so the row is refreshed
     * directly with notifyItemChanged.
     */
    fun updateDownloadState(
        assetId: String,
        newState: Int,
        progress: Int? = null,
        expTime: Long? = null
    ) {
        val assetIndex = items.indexOfFirst { it.asset.assetId == assetId }
        if (assetIndex >= 0) {
            val asset = items[assetIndex].asset as DownloadedAsset
            asset.state = newState
            if (expTime != null) asset.licenseExpiration = expTime
            if (progress != null) asset.progress = progress
            notifyItemChanged(assetIndex)
        }
    }

    // 0: single item, 1: show group, 2: episode shown under season headers
    override fun getItemViewType(position: Int): Int = when {
        // The type comes from the typeName string. A null viewable or any other name gives 0; for
        // example, a Show with headers off gives 1.
        items[position].viewable?.typeName == "Show" -> {
            if (showSeasonHeaders) 2 else 1
        }

        else -> 0
    }

    /**
     * The season-header check runs only when headers are on. Group holders get just the item,
     * without selection state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DownloadItemViewHolder -> holder.bind(
                item = items[position],
                selectedList = selectedItems,
                isDeleteMode = this.isSelectable,
                isShowSeason = if (showSeasonHeaders)
                    shouldShowSeasonHeader(
                        items[position].asset as DownloadedAsset,
                        items
                    )
                else false
            )

            is DownloadedItemViewHolder -> holder.bind(items[position])
        }
    }

    /**
     * Types 0 and 2 share DownloadItemViewHolder and differ only in layout. Any other value builds
     * DownloadedItemViewHolder, which receives only clickAction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.view_holder_downloader_item,
                    parent,
                    false
                )
                DownloadItemViewHolder(
                    binding,
                    clickAction,
                    onToggleSelected,
                    showMenuAction
                )
            }

            2 -> DownloadItemViewHolder(
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.view_holder_downloader_item_episode,
                    parent,
                    false
                ),
                clickAction,
                onToggleSelected,
                showMenuAction
            )

            else -> DownloadedItemViewHolder(
                DataBindingUtil.inflate<DownloadItemBaseBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.view_holder_downloader_group_item,
                    parent,
                    false
                ),
                clickAction
            )
        }

    companion object
}
