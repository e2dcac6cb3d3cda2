/*
 * Shows the search type filters as a row of checkboxes, with an extra "all" entry put in front at
 * position 0, and reports changes through a callback. The selected list keeps the all label as its
 * first entry. The "all" box is drawn checked only while nothing else is selected. Each checkbox
 * change updates the selected list and then invokes the callback: with null when only "all"
 * remains, or with the whole list otherwise. It then rebinds every row so the "all" box shows the
 * new state.
 */
package search.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractCheckBoxBinding
import app.localization.getStringByResourceId
import search.section.ViewableType
import app.resources2.LayoutIds
import app.res.values.StringResourceIds

class SearchFilterAdapter constructor(
    private val context: Context,
) : RecyclerView.Adapter<SearchFilterAdapter.FilterViewHolder>() {

    /**
     * Resolved once at construction and used as the key of position 0, so a filter key equal to
     * this text would act as "all".
     */
    private val allLabel = context.getString(StringResourceIds.search_filter_all)
    private var selected: MutableList<String> = mutableListOf()
    private var filters: MutableList<String> = mutableListOf()
    private var onSelectionChanged: ((List<String>?) -> Unit)? = null

    fun setOnSelectionChanged(fn: ((List<String>?) -> Unit)?) {
        onSelectionChanged = fn
    }

    /**
     * The incoming selection is appended after the all label. For example, filters [movie, show]
     * with selection [show] give rows [all, movie, show] and selected [all, show], so "all" shows
     * unchecked.
     */
    fun setFilters(allFilters: List<String>, selectedFilters: List<String>?) {
        filters = allFilters.toMutableList()
        filters.add(0, allLabel)
        selected.clear()
        selected.add(allLabel)
        if (selectedFilters != null) {
            selected.addAll(selectedFilters)
        }
        notifyDataSetChanged()
    }

    fun reset() {
        selected.clear()
        selected.add(allLabel)
        notifyDataSetChanged()
    }

    /**
     * Any key other than all, movie, show or channel falls through to the program label.
     */
    fun getLabel(filter: String, context: Context): String {
        return when (filter) {
            allLabel -> {
                context.getStringByResourceId(StringResourceIds.search_filter_all)
            }
            ViewableType.MOVIE.key -> {
                context.getStringByResourceId(ViewableType.MOVIE.labelResId)
            }
            ViewableType.SHOW.key -> {
                context.getStringByResourceId(ViewableType.SHOW.labelResId)
            }
            ViewableType.CHANNEL.key -> {
                context.getStringByResourceId(ViewableType.CHANNEL.labelResId)
            }
            else -> {
                context.getStringByResourceId(ViewableType.PROGRAM.labelResId)
            }
        }
    }

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            LayoutIds.view_search_filter_breadcrumb,
            parent,
            false,
        ) as AbstractCheckBoxBinding
        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val checkBox = holder.checkBox
        val filter = filters[position]
        // The old listener is removed first, so setting isChecked below cannot fire it on a
        // recycled row.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = when {
            // With selected [all, show] (size 2), "all" shows unchecked; with only [all], it shows
            // checked.
            position == 0 && selected.size > 1 -> false
            position == 0 && selected.size < 2 -> true
            else -> selected.contains(filter)
        }
        checkBox.text = getLabel(filter, holder.checkBox.context)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (position == 0) {
                // Tapping "all", whether checking or unchecking it, resets the selection to that
                // label alone and reports null.
                selected.clear()
                selected.add(filter)
                onSelectionChanged?.invoke(null)
            } else {
                if (isChecked) {
                    selected.add(filter)
                } else {
                    selected.remove(filter)
                }
                // Unchecking the last specific filter leaves [all] and reports null; otherwise the
                // reported list still starts with the all label.
                if (selected.size == 1 && selected[0] == allLabel) {
                    onSelectionChanged?.invoke(null)
                } else {
                    onSelectionChanged?.invoke(selected)
                }
            }
            notifyDataSetChanged()
        }
    }

    inner class FilterViewHolder(binding: AbstractCheckBoxBinding) : RecyclerView.ViewHolder(binding.root) {
        val checkBox: CheckBox = binding.checkBox
    }
}
