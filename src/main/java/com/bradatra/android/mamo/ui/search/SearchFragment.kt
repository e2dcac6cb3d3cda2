package com.bradatra.android.mamo.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchBinding
import app.res.values.BaseFragment
import app.resources2.LayoutIds
import app.startup.DeepLinkTarget
import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.ui.root.RootView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.views.RequestView
import search.ui.SearchSectionAdapter

/**
 * The search tab: the query typed in the input runs SearchViewModel's search, and its results
 * are listed by section.
 */
class SearchFragment : BaseFragment() {

    private lateinit var binding: SearchBinding
    private lateinit var viewModel: SearchViewModel
    private var pendingQuery: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_search, container, false)
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        val adapter = SearchSectionAdapter(requireContext())
        adapter.setOnItemClick { startActivity(ViewableViewActivity.createIntent(requireContext(), it.bradatraId)) }
        val recyclerView = binding.resultsLayout.findViewById<RecyclerView>(R.id.searchResultsRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        val requestView = binding.resultsLayout.findViewById<RequestView>(R.id.searchRequestView)!!
        requestView.setOnRetryClickListener { viewModel.retrySearch() }

        binding.inputLayout.onQueryChanged = { viewModel.performSearch(it) }
        binding.inputLayout.onQuerySubmitted = { viewModel.performSearch(it, skipLastQuery = false) }
        viewModel.loading.observe(viewLifecycleOwner) { binding.inputLayout.setLoading(it) }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SearchViewModel.SearchState.ContentState -> {
                    requestView.showContent()
                    adapter.setSections(state.dataList)
                }
                is SearchViewModel.SearchState.ErrorState -> requestView.showThrowable(state.throwable)
                is SearchViewModel.SearchState.EmptyState -> adapter.setSections(emptyList())
                is SearchViewModel.SearchState.LoadingState -> requestView.setLoading(state.loading)
            }
        }
        pendingQuery?.let { setSearchQuery(it) }
        return binding.root
    }

    /**
     * Shows the query in the input and searches for it; before the view exists, it runs once the
     * view is created.
     */
    fun setSearchQuery(query: String) {
        if (!::binding.isInitialized) {
            pendingQuery = query
            return
        }
        pendingQuery = null
        binding.inputLayout.text = query
        viewModel.performSearch(query, skipLastQuery = false)
    }

    companion object : RootView {
        override fun isTabBarEnabled() = true

        override fun newInstance(tabItem: TabItem, callback: DeepLinkTarget?): Fragment = SearchFragment()
    }
}
