/*
 * Wraps the search edit text with a progress bar and exposes its query callbacks and text. Each
 * callback property forwards the assigned listener to the edit text and keeps a copy for its
 * getter. setLoading shows the progress bar and hides the clear icon while loading, then lets the
 * edit text decide whether to show the icon again.
 */
package com.bradatra.android.mamo.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.SearchEditBase
import app.resources2.LayoutIds
import app.text.setVisible

class SearchInputLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = DataBindingUtil.inflate<SearchEditBase>(LayoutInflater.from(context),
            LayoutIds.layout_search_input, this, true)
    /**
     * These backing fields are read by the getters, and the setters below keep them in step with
     * the edit text.
     */
    private var queryChangedListener: ((String) -> Unit)? = null
    private var querySubmittedListener: ((String) -> Unit)? = null

    var onQueryChanged: ((String) -> Unit)?
        get() = queryChangedListener
        set(listener) {
            binding.searchEditText.onQueryChanged = listener
            queryChangedListener = listener
        }

    var onQuerySubmitted: ((String) -> Unit)?
        get() = querySubmittedListener
        set(listener) {
            binding.searchEditText.onQuerySubmitted = listener
            querySubmittedListener = listener
        }

    // The setter only forwards the value to the edit text; the stored text keeps its initial value.
    var text: String = ""
        set(value) {
            binding.searchEditText.setText(value)
        }

    fun setLoading(loading: Boolean) {
        binding.progressBar.setVisible(loading)
        if (loading) {
            binding.searchEditText.hideClearIcon()
        } else {
            binding.searchEditText.showClearIconIfNeeded()
        }
    }
}
