/*
 * Inflates layout_search_results into itself as an attached child and exposes the binding, so
 * SearchFragment can reach the filters, request view and results list inside. The binding exists
 * as soon as the view is constructed.
 */
package com.bradatra.android.mamo.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.SearchBaseBinding
import app.resources2.LayoutIds

/**
 * The search screen's results: the results header, filters, view-type buttons, request view and
 * results list of layout_search_results, inflated into this layout.
 */
class SearchResultsLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    val binding = DataBindingUtil.inflate<SearchBaseBinding>(LayoutInflater.from(context),
            LayoutIds.layout_search_results, this, true)
}
