/*
 * setSection loads one section and redraws the list; the other setters do not notify, so they
 * affect only holders created or bound afterwards. The item count is the section's viewables plus
 * one show-more row at the end when pageInfo reports a next page. getItemViewType sorts each
 * position into one of four holder kinds, and onBindViewHolder fills each kind.
 */
package search.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractSearchResultBinding
import app.databinding.ButtonFrameBinding
import app.databinding.EventItemBase
import app.databinding.TitleBindingBase
import app.resources2.LayoutIds
import com.bradatra.android.mamo.api.model.ViewableInterface
import search.section.SearchResultItem

/**
 * Adapter of one search section's items: channels as logos, other viewables as posters in grid mode
 * or as detailed rows in list mode, and a show-more row at the end while the section has a next
 * page; that row asks onMoreClick for the section's type and the next page's cursor.
 */
class SearchResultsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setSection; until then the list is empty.
     */
    private var section: SearchResultItem? = null
    private var grid: Boolean = true
    private var onItemClick: ((ViewableInterface) -> Unit)? = null
    /**
     * Receives the section's type and its end cursor.
     */
    private var onMoreClick: ((Any?, Any?) -> Unit)? = null
    private var itemWidth: Pair<Int, Int> = 0 to 0

    /**
     * Does not notify; the change shows only after a rebind, such as the one setSection triggers.
     */
    fun setGrid(grid: Boolean) {
        this.grid = grid
    }

    /**
     * Holders take the callback when they are created, so set it before the list is laid out.
     */
    fun setOnItemClick(fn: ((ViewableInterface) -> Unit)?) {
        onItemClick = fn
    }

    /**
     * The show-more holder looks this up at click time, so it can be set at any point.
     */
    fun setOnMoreClick(fn: ((Any?, Any?) -> Unit)?) {
        onMoreClick = fn
    }

    /**
     * The poster size in pixels, as (width, height).
     */
    fun setItemWidth(itemWidth: Pair<Int, Int>) {
        this.itemWidth = itemWidth
    }

    fun setSection(section: SearchResultItem) {
        this.section = section
        notifyDataSetChanged()
    }

    /**
     * True only when the section and its pageInfo both exist and report a next page.
     */
    private fun hasMore() = section?.pageInfo?.hasNextPage == true

    private fun viewables() = section?.viewables.orEmpty()

    /**
     * Five viewables with a next page give six rows, the last being show-more.
     */
    override fun getItemCount() = viewables().size + if (hasMore()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        // Checked first: the index one past the last viewable is the show-more row, which exists
        // only while hasMore is true.
        position == viewables().size -> TYPE_MORE
        viewables()[position] is ViewableInterface.Channel -> TYPE_CHANNEL
        // Grid mode matters only for non-channel viewables; channels use one holder in both modes.
        grid -> TYPE_GRID
        else -> TYPE_LIST
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflating against parent without attaching it gives the row the RecyclerView's layout
        // params.
        fun inflate(layout: Int) = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)
        return when (viewType) {
            TYPE_MORE -> ShowMoreViewHolder(inflate(LayoutIds.row_search_item_show_more) as ButtonFrameBinding) {
                // The section is read at click time, so the cursor is that of the current section,
                // even after setSection.
                section?.let { onMoreClick?.invoke(it.type, it.pageInfo.endCursor) }
            }
            TYPE_CHANNEL -> ChannelResultViewHolder(inflate(LayoutIds.row_search_result_channel) as TitleBindingBase, onItemClick)
            TYPE_GRID -> VideoResultViewHolder(inflate(LayoutIds.row_search_result_item_grid) as AbstractSearchResultBinding, onItemClick)
            else -> SearchResultViewHolder(inflate(LayoutIds.row_search_result_item_list) as EventItemBase, onItemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The show-more row and channels adapt to the grid flag, grid posters get the stored size,
        // and list rows get only the viewable.
        when (holder) {
            is ShowMoreViewHolder -> holder.setExpanded(grid)
            is ChannelResultViewHolder -> holder.bind(viewables()[position], grid)
            is VideoResultViewHolder -> holder.bind(viewables()[position], itemWidth)
            is SearchResultViewHolder -> holder.bind(viewables()[position])
        }
    }

    private companion object {
        const val TYPE_GRID = 0
        const val TYPE_LIST = 1
        const val TYPE_CHANNEL = 2
        const val TYPE_MORE = 3
    }
}
