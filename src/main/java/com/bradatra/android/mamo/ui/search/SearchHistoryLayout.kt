/*
 * Shows a labeled list of past search queries, with one text row per string, and reports taps
 * through two optional callbacks. showHistoryItems rebuilds the rows from scratch, and each row
 * passes its own string to onItemClick, while a tap on the title view calls onDeleteClick. Both
 * callbacks are read at click time, so they can be assigned after the rows are shown; a null
 * callback makes the tap do nothing.
 */
package com.bradatra.android.mamo.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractLabeledLayoutBinding
import app.databinding.SimpleTextBinding2
import app.resources2.LayoutIds

class SearchHistoryLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    var onItemClick: ((String) -> Unit)? = null
    var onDeleteClick: (() -> Unit)? = null
    private val binding = DataBindingUtil.inflate<AbstractLabeledLayoutBinding>(LayoutInflater.from(context),
            LayoutIds.layout_search_history, this, true)

    init {
        binding.titleView.setOnClickListener {
            handleDeleteClick()
        }
    }

    fun showHistoryItems(historyItems: List<String>) {
        // Clearing first stops repeated calls from stacking rows, and an empty list leaves the
        // container empty.
        binding.layoutContainer.removeAllViews()
        historyItems.forEach { item ->
            val historyItemBinding = DataBindingUtil.inflate<SimpleTextBinding2>(LayoutInflater.from(context),
                    LayoutIds.row_search_history_item, binding.layoutContainer, false)
            historyItemBinding.textView.apply {
                this.text = item
                setOnClickListener {
                    handleItemClick(item)
                }
            }
            binding.layoutContainer.addView(historyItemBinding.root)
        }
    }

    private fun handleItemClick(clickedItem: String) {
        onItemClick?.invoke(clickedItem)
    }

    private fun handleDeleteClick() {
        onDeleteClick?.invoke()
    }

}
