package com.bradatra.android.mamo.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resources3.LiveDataHelper
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.api.model.ViewableConnection
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func4
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import search.section.SearchResultItem
import search.section.toSearchSection
import search.section.ViewableType
import search.ui.SavedState
import java.util.concurrent.TimeUnit

class SearchViewModel : ViewModel() {

    companion object {
        const val PAGE_SIZE = 8
    }

    sealed class SearchState {
        class LoadingState(val loading: Boolean) : SearchState()
        class ErrorState(val throwable: Throwable) : SearchState()
        class EmptyState(val query: String) : SearchState()
        class ContentState(
                val dataList: List<SearchResultItem>,
                val append: Boolean
        ) : SearchState()
    }

    /** Flag storing the current loading state. */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /** LiveData report to report search state back to the View. */
    val state = MutableLiveData<SearchState>()

    /** Holds reference to current saved state. */
    internal var savedState: SavedState? = null

    /** The last search query used to fetch data. */
    internal var query = ""

    /** The results of the last fetched data set. */
    private var results = listOf<SearchResultItem>()

    /**
     * Subject used as the entry point for search input; every query
     * pushed into it is debounced before the search is executed.
     */
    private val queries = PublishSubject.create<String>()

    // Per type filter options:
    /** If a filter feature should be shown or not. */
    val showTypeFilter = MutableLiveData<Boolean>()

    /** What types are available from the results. */
    internal var availableTypes = emptyList<String>()

    /** Filter keys the user selects. */
    internal var filterKeys: List<String>? = null

    internal var hasMore = false

    // Disposable subscriptions:

    /** Holds the query search that is executed. */
    internal var querySubscription: Subscription? = null

    /** Holds the data set query subscription. */
    internal var resultsSubscription: Subscription? = null

    /** Holds the load more queries for any given type. */
    internal val loadMoreSubscription = CompositeSubscription()

    override fun onCleared() {
        unsubscribeAll()
        super.onCleared()
    }

    /* Data operations */

    /**
     * The main method every call to fetch, delete, etc, should connect to.
     *
     * @param query The actual query used by the ApiService method.
     * @param skipLastQuery Skip storing this query.
     * @param forceSearch If set to true, any query is done again
     * and doesn't check if previously executed. Used for retries.
     *
     */
    fun performSearch(
            query: String,
            skipLastQuery: Boolean = true,
            forceSearch: Boolean? = false,
            scheduler: Scheduler? = null
    ) {
        // Remember the query unless told to skip it.
        if (query.isNotEmpty() && !skipLastQuery) {
            // Only non-empty queries are recorded, and only when skipLastQuery is false; the
            // default skips recording.
            LiveDataHelper.set(lastQuery, query)
        }

        // Same query 2x in a row is not allowed unless forced.
        if (this.query == query && forceSearch != true) {
            // forceSearch is nullable, and only an explicit true bypasses this check. Both null
            // and false count as not forced.
            return
        }

        // Clean up old references and set a new query.
        this.query = query

        // Cancels the previous debounce pipeline and any load-more request, so a result for an
        // older query cannot arrive after this one; this also emits LoadingState(false).
        unsubscribeAll()

        // An empty query stops here, after the old subscriptions are cancelled, so no request is
        // sent. Results are cleared and loading is set to true.
        if (query.isEmpty()) {
            results = emptyList()
            LiveDataHelper.set(loading, true)
            return
        }

        // Initialize a new debounced request.
        querySubscription = queries
                .debounce(400, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // LoadingState(true) is reported as soon as the pipeline starts, before the
                    // debounce delay ends.
                    LiveDataHelper.set(state, SearchState.LoadingState(true))
                }
                .doOnUnsubscribe {
                    LiveDataHelper.set(state, SearchState.LoadingState(false))
                }
                .subscribe {
                    // Runs 400 ms after the push below, since each call subscribes anew and pushes
                    // one query. The four searches run on the io scheduler and the results are
                    // handled on the main thread.
                    Observable.just(it)
                            .subscribeOn(Schedulers.io())
                            .flatMap { searchAllTypes(it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate {
                                LiveDataHelper.set(state, SearchState.LoadingState(false))
                            }
                            .subscribe(
                                    {
                                        // The unfiltered results are kept so that
                                        // refreshWithFilter can filter again without a new
                                        // request.
                                        results = it
                                        emitFilteredResults(it, false)
                                        updateTypeAvailability()
                                    }, {
                                LiveDataHelper.set(state, SearchState.ErrorState(it))
                            }).let { resultsSubscription = it }
                }

        // Push the query into the debounced stream.
        queries.onNext(query)
    }

    /**
     * Query all four searchable types.
     * @param query The query text used to perform paged results.
     *
     * The sections are sorted by type key and sections without
     * any viewables are left out.
     */
    private fun searchAllTypes(query: String): Observable<List<SearchResultItem>> {
        // zip waits for all four requests of 20 items each, and an error from any one of them
        // fails the whole search. Sections are ordered by the type key string, and empty sections
        // are dropped after sorting.
        return Observable.zip(
                QueryService.instance.search(query, ViewableType.MOVIE.key, 20),
                QueryService.instance.search(query, ViewableType.SHOW.key, 20),
                QueryService.instance.search(query, ViewableType.PROGRAM.key, 20),
                QueryService.instance.search(query, ViewableType.CHANNEL.key, 20),
                Func4 { movies: ViewableConnection, shows: ViewableConnection, programs: ViewableConnection, channels: ViewableConnection ->
                    listOf(
                            movies.toSearchSection(ViewableType.MOVIE),
                            shows.toSearchSection(ViewableType.SHOW),
                            programs.toSearchSection(ViewableType.PROGRAM),
                            channels.toSearchSection(ViewableType.CHANNEL)
                    ).sortedWith(Comparator { result1, result2 ->
                        compareValues(result1.type.key, result2.type.key)
                    }).filter { it.viewables.isNotEmpty() }
                }
        )
    }

    /** Update the type keys used to filter the results. */
    fun setFilterKeys(keys: List<String>?) {
        filterKeys = keys
    }

    /** Remove all query subscriptions. */
    private fun unsubscribeAll() {
        querySubscription?.unsubscribe()
        resultsSubscription?.unsubscribe()
        loadMoreSubscription.clear()
    }

    /** Store whether more results can be loaded. */
    fun setHasMore(status: Boolean) {
        hasMore = status
    }

    fun restoreState() {

        // Without a saved state, loading is set to true.
        savedState?.let { savedState ->

            query = savedState.query

            filterKeys = savedState.filterKeys

            results = savedState.results

            hasMore = savedState.hasMore

            // With no saved results, loading is set to true. Otherwise the results are emitted
            // again and showTypeFilter is set to true.
            val liveData = when (results.isEmpty()) {
                true -> loading // Remain in 'loading' state if we have no results.

                false -> {
                    emitFilteredResults(results, false)

                    showTypeFilter
                }
            }

            LiveDataHelper.set(liveData, true)

        } ?: LiveDataHelper.set(loading, true)
    }

    /** Retry the current query. */
    fun retrySearch() {
        // skipLastQuery=false records the query in lastQuery if it is non-empty. forceSearch=true
        // repeats it even when unchanged.
        performSearch(query, false, true)
    }

    /** Store the state of current results for future retrieval. */
    fun saveState() {

        val savedState = SavedState(query, filterKeys, results, hasMore)

        this.savedState = savedState
    }

    /** Temporarily store the last query used by the user. */
    internal val lastQuery = MutableLiveData<String>()

    /**
     * Update the results list with a matching item.
     *
     * @param result The matching item retrieved from a loadMore functionality.
     * @return Nothing is returned, but the local results list may be mutated.
     */
    private fun replaceResult(result: SearchResultItem) {
        // There is at most one section per type. A type with no section, for example one dropped
        // for being empty, is ignored.
        val index = results.indexOfFirst {
            it.type == result.type
        }

        if (index < 0) {
            return
        }

        // The section takes the new page info, and the new viewables are added to the end, so each
        // load-more grows the section by one page.
        results[index].pageInfo = result.pageInfo

        results[index].viewables.addAll(result.viewables)
    }

    fun refreshWithFilter(keys: List<String>?) {
        filterKeys = keys
        // Unlike fetches, which pass false, this passes true as ContentState.append.
        emitFilteredResults(results, true)
    }

    /**
     * Report the given results, filtered by [filterKeys] when set, back to the view.
     */
    private fun emitFilteredResults(
            result: List<SearchResultItem>?,
            overrideFilter: Boolean
    ) {
        result?.let { results ->

            val filterKeys = filterKeys

            // A null filter shows every section. An empty list matches nothing and leads to
            // EmptyState.
            val filtered = when (filterKeys) {
                null -> results
                else -> results.filter {
                    it.type.key in filterKeys
                }
            }

            when {
                // EmptyState carries the current query, not the filter keys.
                filtered.isEmpty() -> LiveDataHelper.set(
                        state,
                        SearchState.EmptyState(query)
                )

                else -> LiveDataHelper.set(
                        state, SearchState.ContentState(filtered, overrideFilter)
                )
            }

        }
    }

    /* Data operations: on loading states */

    /**
     * Load a specific set of search results by the provided [type].
     */
    internal fun loadMoreForType(type: ViewableType, next: String) {
        // The current query is read at call time. The subscription is stored so that a new search
        // or onCleared cancels it.
        Observable.just(query)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    QueryService.instance.search(it, type.key, 20, next)
                }
                .map { it.toSearchSection(type) }
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Runs after both success and error.
                    LiveDataHelper.set(state, SearchState.LoadingState(false))
                }
                .subscribe({
                    replaceResult(it)
                    emitFilteredResults(results, false)
                    updateTypeAvailability()
                }, {
                    LiveDataHelper.set(state, SearchState.ErrorState(it))
                }).let { loadMoreSubscription.add(it) }
    }

    private fun updateTypeAvailability() {
        val types = results.map { it.type.key }.distinct()
        // The filter is shown only with at least two distinct types. With fewer, availableTypes
        // keeps its previous value.
        val shouldShowTypeFilter = if (types.size <= 1) {
            false
        } else {
            availableTypes = types
            true
        }

        LiveDataHelper.set(showTypeFilter, shouldShowTypeFilter)
    }
}
