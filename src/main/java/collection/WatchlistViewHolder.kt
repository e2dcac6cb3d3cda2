/*
 * Binds one watchlist entry to a recycled row and sets its click behaviour. The selection list
 * belongs to the adapter and is changed here in place. Each toggle posts WatchlistChangedEvent so
 * that other parts can react to the new selection.
 */
package collection

import androidx.recyclerview.widget.RecyclerView
import app.analytics2.WatchlistTracker
import app.databinding.LiveEventItemBinding2
import app.text.loadImage
import app.text.setVisible
import bradatra.sdk.postEvent
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import watchlist.WatchlistChangedEvent

/**
 * One row of the watchlist: poster and title. In selection mode a tap toggles the row's checkmark
 * and its place in the adapter's selection; otherwise it opens the viewable's detail screen.
 */
class WatchlistViewHolder(private val binding: LiveEventItemBinding2) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewable: ViewableInterface, selectedItems: MutableList<ViewableInterface>, selectionMode: Boolean) {
        binding.genreText.text = viewable.title
        binding.thumbnail.loadImage(viewable.getPosterOrImage())
        binding.checkmark.setVisible(selectionMode)
        // The checkmark shows whether the viewable is in the shared list, by equals, so a reused
        // row shows the state of its new viewable.
        binding.checkmark.setChecked(selectedItems.contains(viewable), false)

        // A new listener is set on each bind, and it captures that bind's selectionMode, so rows
        // must be bound again after the mode changes.
        itemView.setOnClickListener {
            if (selectionMode) {
                // remove returns false when the viewable wasn't selected, and it is then added, so
                // one tap toggles it.
                if (!selectedItems.remove(viewable)) selectedItems.add(viewable)
                binding.checkmark.setChecked(selectedItems.contains(viewable))
                postEvent(WatchlistChangedEvent())
            } else {
                WatchlistTracker.trackWatchlistAssetSelected(viewable.bradatraId)
                itemView.context.startActivity(
                    ViewableViewActivity.createIntent(itemView.context, viewable.bradatraId)
                )
            }
        }
    }
}
