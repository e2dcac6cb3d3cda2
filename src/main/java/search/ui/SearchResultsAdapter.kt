package search.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import com.bradatra.android.mamo.api.model.ViewableInterface
import search.section.SearchResultItem

/**
 * Adapter for the items of one search section: channels as logos, other viewables as grid posters
 * or list rows, and a show-more row at the end while the section has a next page.
 */
class SearchResultsAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var section: SearchResultItem? = null
    private var grid: Boolean = true
    private var itemWidth: Pair<Int, Int> = Pair(0, 0)
    private var onItemClick: ((ViewableInterface) -> Unit)? = null
    private var onMoreClick: ((Any?, Any?) -> Unit)? = null

    private val viewables: List<ViewableInterface>
        get() = section?.viewables.orEmpty()

    fun setGrid(grid: Boolean) {
        this.grid = grid
    }

    fun setOnItemClick(fn: ((ViewableInterface) -> Unit)?) {
        onItemClick = fn
    }

    fun setOnMoreClick(fn: ((Any?, Any?) -> Unit)?) {
        onMoreClick = fn
    }

    /**
     * The poster size (width, height) in pixels for grid items.
     */
    fun setItemWidth(itemWidth: Pair<Int, Int>) {
        this.itemWidth = itemWidth
    }

    fun setSection(section: SearchResultItem) {
        this.section = section
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        viewables.size + if (section?.pageInfo?.hasNextPage == true) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position == viewables.size -> TYPE_MORE
        viewables[position] is ViewableInterface.Channel -> TYPE_CHANNEL
        grid -> TYPE_GRID
        else -> TYPE_LIST
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        fun <T : ViewDataBinding> inflate(layoutId: Int): T =
            DataBindingUtil.inflate<T>(layoutInflater, layoutId, parent, false)!!
        return when (viewType) {
            // The section's type and page info go with the request for more.
            TYPE_MORE -> ShowMoreViewHolder(inflate(LayoutIds.row_search_item_show_more)) {
                section?.let { onMoreClick?.invoke(it.type, it.pageInfo) }
            }
            TYPE_CHANNEL -> ChannelResultViewHolder(inflate(LayoutIds.row_search_result_channel), onItemClick)
            TYPE_GRID -> VideoResultViewHolder(inflate(LayoutIds.row_search_result_item_grid), onItemClick)
            else -> SearchResultViewHolder(inflate(LayoutIds.row_search_result_item_list), onItemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShowMoreViewHolder -> holder.setExpanded(grid)
            // In the grid the logo stands alone; the list shows the channel's title beside it.
            is ChannelResultViewHolder -> holder.bind(viewables[position], grid)
            is VideoResultViewHolder -> holder.bind(viewables[position], itemWidth)
            is SearchResultViewHolder -> holder.bind(viewables[position])
        }
    }

    companion object {
        private const val TYPE_CHANNEL = 0
        private const val TYPE_GRID = 1
        private const val TYPE_LIST = 2
        private const val TYPE_MORE = 3
    }
}
