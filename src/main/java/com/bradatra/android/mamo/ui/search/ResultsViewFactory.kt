/*
 * A function object that builds a new SearchSectionAdapter for the stored context on every call.
 */
package com.bradatra.android.mamo.ui.search

import search.ui.SearchSectionAdapter
import android.content.Context

class ResultsViewFactory(private val context: Context) : () -> SearchSectionAdapter {
    override fun invoke(): SearchSectionAdapter = SearchSectionAdapter(context)
}
