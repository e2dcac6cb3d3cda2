/*
 * Wires the search screen so that the input, the history list, the type filter row and the results
 * list all feed SearchViewModel, and the fragment redraws from that view model's LiveData. Typing
 * runs a search. Submitting, or picking a history entry, runs a search and records the query, and
 * lastQuery then writes it to the stored history. The loading, state and showTypeFilter observers
 * decide whether history or results are visible. View model state is saved when the view is
 * destroyed and restored when it is rebuilt, and a query set before the view exists waits in
 * pendingQuery.
 */
package com.bradatra.android.mamo.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.SearchTracker
import app.databinding.SearchBinding
import app.localization.getStringByResourceId
import app.res.values.BaseFragment
import app.resources2.LayoutIds
import app.res.values.StringResourceIds
import app.startup.DeepLinkTarget
import app.text.setVisible
import app.theme.ConfigProvider
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.ui.root.RootView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import search.section.ViewableType
import search.ui.SearchFilterAdapter

/**
 * The search tab: the query typed in the input runs SearchViewModel's search, and its results
 * are listed by section.
 */
class SearchFragment : BaseFragment() {

    private lateinit var binding: SearchBinding
    private lateinit var viewModel: SearchViewModel
    /**
     * Holds a query from setSearchQuery that arrived before binding existed; the end of
     * onCreateView consumes it.
     */
    private var pendingQuery: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_search, container, false)
        // Scoped to the fragment rather than its view, so the same SearchViewModel lives through
        // view re-creation, which saveState and restoreState rely on.
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        val context = requireContext()
        val results = binding.resultsLayout.binding
        val adapter = ResultsViewFactory(context)()
        // The partner config's searchResultDisplay picks list rows over the poster grid.
        val display = ConfigProvider.getFeatures(context)?.searchResultDisplay ?: ConfigProvider.getConfig(context).features.searchResultDisplay
        // The grid is the default, and only a listStyle containing "list" switches to rows. A null
        // feature, display or listStyle all give the grid.
        adapter.setGrid(display?.listStyle?.contains("list") != true)
        adapter.setOnItemClick {
            SearchTracker.trackSearchAssetSelected(it.bradatraId)
            startActivity(ViewableViewActivity.createIntent(context, it.bradatraId))
        }
        // The more-click values arrive untyped and are cast to ViewableType and String, so any
        // other type throws ClassCastException.
        adapter.setOnMoreClick { type, next -> viewModel.loadMoreForType(type as ViewableType, next as String) }
        results.searchResultsRecyclerView.layoutManager = LinearLayoutManager(context)
        results.searchResultsRecyclerView.adapter = adapter
        val requestView = results.searchRequestView
        requestView.setOnRetryClickListener { viewModel.retrySearch() }
        val filters = SearchFilterAdapter(context)
        // A null selection is passed on to refreshWithFilter as null.
        filters.setOnSelectionChanged { viewModel.refreshWithFilter(it?.toList()) }
        results.searchFilter.searchFiltersRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        results.searchFilter.searchFiltersRecyclerView.adapter = filters
        viewModel.showTypeFilter.observe(viewLifecycleOwner) { show ->
            results.searchFilter.root.setVisible(show)
            // The chips are rebuilt from the view model's available types and current keys each
            // time the row is shown.
            if (show) filters.setFilters(viewModel.availableTypes, viewModel.filterKeys)
        }

        // Typing calls performSearch with its default skipLastQuery. Submit, history taps and
        // setSearchQuery pass false explicitly.
        binding.inputLayout.onQueryChanged = { viewModel.performSearch(it) }
        binding.inputLayout.onQuerySubmitted = {
            SearchTracker.trackSearchSubmit(it)
            viewModel.performSearch(it, skipLastQuery = false)
        }
        // Every value lastQuery emits is added to the stored search history.
        viewModel.lastQuery.observe(viewLifecycleOwner) { SharedPreferencesHelper.addSearchHistory(context, it) }
        binding.historyLayout.onItemClick = {
            SearchTracker.trackSearchHistory(it)
            binding.inputLayout.text = it
            viewModel.performSearch(it, skipLastQuery = false)
        }
        // Empties the shown list directly, as well as clearing the stored history.
        binding.historyLayout.onDeleteClick = {
            SearchTracker.trackClearHistory()
            SharedPreferencesHelper.clearSearchHistory(context)
            binding.historyLayout.showHistoryItems(emptyList())
        }
        // loading stays true while there is no query: the history shows in place of results.
        viewModel.loading.observe(viewLifecycleOwner) { idle ->
            if (idle && viewModel.query.isEmpty()) {
                // Drops old results and swaps the results layout for the history, which is read
                // afresh from preferences each time.
                adapter.setSections(emptyList())
                binding.resultsLayout.setVisible(false)
                binding.historyLayout.showHistoryItems(SharedPreferencesHelper.getSearchHistory(context))
                binding.historyLayout.setVisible(true)
            }
        }
        // Every state except LoadingState makes the results layout visible. LoadingState only
        // toggles the input's spinner and leaves the current results or history in place.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state !is SearchViewModel.SearchState.LoadingState) binding.resultsLayout.setVisible(true)
            when (state) {
                is SearchViewModel.SearchState.ContentState -> {
                    binding.historyLayout.setVisible(false)
                    requestView.showContent()
                    adapter.setSections(state.dataList)
                }
                is SearchViewModel.SearchState.ErrorState -> requestView.showThrowable(state.throwable)
                is SearchViewModel.SearchState.EmptyState -> {
                    binding.historyLayout.setVisible(false)
                    adapter.setSections(emptyList())
                    // The no-results message shows without a retry button.
                    requestView.showError(context.getStringByResourceId(StringResourceIds.search_no_results_title),
                            context.getStringByResourceId(StringResourceIds.search_no_results_retry), showButton = false)
                }
                is SearchViewModel.SearchState.LoadingState -> binding.inputLayout.setLoading(state.loading)
            }
        }
        // Runs after all observers are attached. The pending query comes after it, so a query
        // handed in before the view existed replaces the restored search.
        viewModel.restoreState()
        pendingQuery?.let { setSearchQuery(it) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Hides the bottom navigation each time this screen returns to the front.
        HideBottomNavigationAction(this)()
    }

    override fun onDestroyView() {
        // Saved before the view goes so that restoreState can rebuild it in the next onCreateView.
        viewModel.saveState()
        super.onDestroyView()
    }

    /**
     * Shows the query in the input and searches for it; before the view exists, it runs once the
     * view is created.
     */
    fun setSearchQuery(query: String) {
        // binding is set only in onCreateView, so an unset binding means the view does not exist
        // yet.
        if (!::binding.isInitialized) {
            pendingQuery = query
            return
        }
        pendingQuery = null
        binding.inputLayout.text = query
        viewModel.performSearch(query, skipLastQuery = false)
    }

    /**
     * Lets the root navigation build this tab. The tab item and the deep-link target are not used.
     */
    companion object : RootView {
        override fun isTabBarEnabled() = true

        override fun newInstance(tabItem: TabItem, callback: DeepLinkTarget?): Fragment = SearchFragment()
    }
}
