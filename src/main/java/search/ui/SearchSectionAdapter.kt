package search.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.databinding.RecyclerButtonBinding
import app.launcher.getGridColumnCount
import app.launcher.getGridItemDimensions
import app.localization.getStringByResourceId
import search.section.SearchResultItem
import app.resources2.LayoutIds

/**
 * Adapter for the outer list of search results: each row shows one section's title and a nested
 * list of that section's items.
 */
class SearchSectionAdapter constructor(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections: MutableList<SearchResultItem> = mutableListOf()
    private var grid: Boolean = true
    private var onItemClick: ((ViewableInterface) -> Unit)? = null
    private var onMoreClick: ((Any?, Any?) -> Unit)? = null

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
     * Replaces the whole contents rather than diffing, so every row rebinds; an empty list leaves
     * the adapter showing nothing.
     */
    fun setSections(newSections: List<SearchResultItem>) {
        sections.clear()
        sections.addAll(newSections)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<RecyclerButtonBinding>(
            layoutInflater,
            LayoutIds.row_search_section_item,
            parent,
            false,
        )!!
        return SectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because onCreateViewHolder never returns any other holder type.
        holder as SectionViewHolder
        holder.titleView.text = context.getStringByResourceId(
            sections[position].type.labelResId,
        )
        val context = holder.itemView.context
        // A new inner adapter and layout manager are built on every bind, so changes to grid mode
        // or the click callbacks take effect on the next bind of each row.
        val sectionsAdapter = SearchResultsAdapter(context).apply {
            setGrid(grid)
            setOnMoreClick(onMoreClick)
            setOnItemClick(onItemClick)
            // Item width is read from the nested RecyclerView as it stands at bind time.
            setItemWidth(getGridItemDimensions(holder.rowsView))
        }
        val layoutManager = if (grid) {
            GridLayoutManager(
                holder.rowsView.context,
                getGridColumnCount(holder.rowsView, false),
            ).apply {
                spanSizeLookup = SingleSpanSizeLookup()
            }
        } else {
            LinearLayoutManager(holder.rowsView.context)
        }
        holder.rowsView.layoutManager = layoutManager
        holder.rowsView.adapter = sectionsAdapter
        // The section is handed over after the adapter is attached to the nested list.
        sectionsAdapter.setSection(sections[position])
    }

    class SectionViewHolder(binding: RecyclerButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.titleText
        var rowsView: RecyclerView = binding.recyclerView
    }

    /**
     * Every item takes exactly one span, so a row holds spanCount items regardless of item type.
     */
    class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }
}
