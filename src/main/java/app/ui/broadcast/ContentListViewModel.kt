/*
 * Drives a paged content list for one identifier: onEvent starts an initial load, a refresh or a
 * next-page fetch, or records a scroll flag. Each fetch collects the start-page flow on the IO
 * dispatcher, appends the received blocks to the Success state and keeps the response's end cursor
 * for the next page. The cursor lives in a private field, which gates and feeds fetches, and in a
 * public flow for observers.
 */
package app.ui.broadcast

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.startpage.FeaturedPosterChecker
import app.startpage.StartPageRepository
import app.theme.catchFlowErrors
import app.ui.broadcast.ContentListUiState.Success
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.common.extensions.parseCollectionUI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContentListViewModel(
    private val refreshDataUseCase: StartPageRepository,
    private val getLongViewAvailableUseCase: FeaturedPosterChecker,
    private val identifier: String,
    private val longViewEnabled: Boolean,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Cursor for the next fetch. It is null before the first response, after a refresh, or when
     * the last response had no end cursor, and null stops loadMore.
     */
    private var nextPageToken: String? = null

    private val _nextPageTokenFlow = MutableStateFlow<String?>(null)
    val nextPageTokenFlow: StateFlow<String?> = _nextPageTokenFlow.asStateFlow()

    private val _loadingMoreFlow = MutableStateFlow(false)
    val loadingMoreFlow: StateFlow<Boolean> = _loadingMoreFlow.asStateFlow()

    private val _uiState = MutableStateFlow<ContentListUiState>(ContentListUiState.Init)
    val uiState: StateFlow<ContentListUiState> = _uiState.asStateFlow()

    /**
     * True only for a finished Success with no blocks. Init and any state that is still loading
     * count as not empty.
     */
    val isEmptyResult: Boolean
        get() = uiState.value is Success && (uiState.value as Success).loadingType == LoadingType.NONE && (uiState.value as Success).blockInterfaces.isEmpty()

    fun loadContent(loadingType: LoadingType) {
        viewModelScope.launch {
            // Set before fetching so that loadMore sees LOAD_MORE at once. When called from the
            // main thread, viewModelScope runs this step before launch returns.
            updateLoadingType(loadingType)
            withContext(ioDispatcher) {
                refreshDataUseCase.fetchStartPage(
                    identifier,
                    longViewEnabled,
                    nextPageToken,
                )
                     .catchFlowErrors {
                         // On error the loading type goes back to NONE so that a leftover
                         // LOAD_MORE does not block later loadMore calls.
                         Log.e(javaClass.name, it.localizedMessage ?: "No message")
                         updateLoadingType(LoadingType.NONE)
                     }
                    .collect { refreshData ->
                        updateNextPageToken(refreshData.endCursor)
                        // Pages accumulate: with 3 blocks shown and 2 received, the state holds 5,
                        // and hasFeaturedFirst is checked against all 5, not only the new page.
                        _uiState.update {
                            if(it is Success) {
                                it.copy(
                                    loadingType = LoadingType.NONE,
                                    blockInterfaces = it.blockInterfaces + refreshData.blockInterfaces,
                                    isLongViewAvailable = getLongViewAvailableUseCase.hasFeaturedFirst(it.blockInterfaces + refreshData.blockInterfaces)
                                )
                            } else {
                                Success(
                                    loadingType = LoadingType.NONE,
                                    blockInterfaces = refreshData.blockInterfaces,
                                    isLongViewAvailable = getLongViewAvailableUseCase.hasFeaturedFirst(refreshData.blockInterfaces)
                                )
                            }
                        }
                        // Runs over the whole list after the new state is published, so earlier
                        // pages are parsed again. It changes the blocks in place and does not emit
                        // a new state.
                        if(uiState.value is Success) {
                            (uiState.value as Success).blockInterfaces.forEach {
                                val blockInterface = (it as? BlockInterface.CollectionBlockInterface) ?: return@forEach
                                blockInterface.featuredItemUIConfig = blockInterface.parseCollectionUI()
                            }
                        }
                    }
            }
        }
    }

    private fun loadMore() {
        // A null token means there is no cursor yet or no further page, so nothing is fetched.
        // While a load-more fetch is still running, further requests are ignored.
        val state = uiState.value
        if (nextPageToken != null && !(state is Success && state.loadingType == LoadingType.LOAD_MORE)) {
            loadContent(LoadingType.LOAD_MORE)
        }
    }

    fun onEvent(contentListEvent: ContentListEvent) {
        // ScrollPosition fetches nothing and only copies the card flag into loadingMoreFlow.
        when (contentListEvent) {
            is ContentListEvent.Init -> loadContent(loadingType = LoadingType.INITIAL)
            is ContentListEvent.LoadMore -> loadMore()
            is ContentListEvent.Refresh -> refresh()
            is ContentListEvent.ScrollPosition -> _loadingMoreFlow.value = contentListEvent.isAtLongViewFirstCard
        }
    }

    private fun refresh() {
        // Clearing the cursor first makes the fetch start from the first page. The empty Success
        // stops the old blocks from being appended to.
        updateNextPageToken(null)
        _uiState.update {
            Success()
        }
        loadContent(LoadingType.REFRESH)
    }

    private fun updateNextPageToken(token: String?) {
        // Both copies change together: fetches and loadMore read the field, and observers read the
        // flow.
        _nextPageTokenFlow.update { token }
        this@ContentListViewModel.nextPageToken = token
    }

    private fun updateLoadingType(loadingType: LoadingType) {
        _uiState.update {
            // Existing blocks are kept. An Init state becomes an empty Success that carries the
            // loading type.
            if (it is Success)
                it.copy(loadingType = loadingType)
            else
                Success(loadingType = loadingType)
        }
    }

    companion object
}
