/*
 * Renders a paged list of content blocks and switches between a loading view, an empty screen, an
 * offline screen and the list itself. ContentListScreen sends Init when it enters composition and,
 * for a Success state, hands off to Content. Content watches scroll position, network connectivity
 * and the pull-to-refresh gesture, and reports each one to the caller as a ContentListEvent
 * through onEvent. New uiState, nextCursor and isNoContentAvailable values then flow back in as
 * parameters. Each list item is mapped by its typeName to a BlockType and drawn by a type-specific
 * composable, and most of the small Show* helpers add a shared 16dp start padding and full width.
 */
package app.ui.broadcast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.contentlist.bookmarks.BookmarkItems
import com.google.gson.Gson
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.BlockType
import com.bradatra.android.mamo.api.model.PromoBlockCTAType
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI
import com.bradatra.android.mamo.common.extensions.parseCollectionUI
import app.continuewatching.ContinueWatchingItems
import app.offline.DeviceOfflineErrorScreen
import app.offline.EmptyContentScreen
import app.favourites.FavouritesViewItems
import app.featured.FeaturedViewCarouselItems
import app.featured.FeaturedViewItems
import genres.GenreItems
import contentlist.components.EndlessLazyColumn
import app.livechannels.LiveChannelItems
import locals.LocalConfigSource
import app.contentlist.longview.LongViewCarouselItems
import app.network.NetworkStatusLiveData
import app.poster.PosterItems
import promo.column.PromoBlockItem
import com.bradatra.android.mamo.R
import app.ui.sixteennine.SixteenNineItems
import app.vod.VodViewItems

/**
 * Draws the Success state, checking its cases in a fixed order: an INITIAL or REFRESH load shows
 * Loading whatever the connectivity, then a connected device shows the empty screen or the list,
 * and otherwise the offline screen appears. Events are only emitted through onEvent; this function
 * never changes uiState itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    modifier: Modifier,
    uiState: ContentListUiState.Success,
    onEvent: (ContentListEvent) -> Unit,
    argsTitle: String,
    argsType: String,
    isOffline: Boolean,
    nextCursor: String?,
    isNoContentAvailable: () -> Boolean
) {
    // The list only sees the pull gesture because this state's nestedScrollConnection is attached
    // to the enclosing Box further down.
    val pullToRefreshState = rememberPullToRefreshState()
    val configSource = LocalConfigSource.current
    val lazyListState = rememberLazyListState()
    val ctx = LocalContext.current
    // Remembered so one LiveData instance survives recompositions; the DisposableEffect below is
    // keyed on this instance, so a new one would re-register the observer.
    val networkLiveData = remember { NetworkStatusLiveData(ctx) }

    // Holds -1 until a first-card carousel or long view is drawn at index 0, which sets it to 0.
    // firstVisibleItemIndex is never negative, so isAtFirstCard stays false until then.
    var itemIndex by remember { mutableIntStateOf(-1) }
    // Reads snapshot state inside derivedStateOf, so it tracks both the scroll index and
    // itemIndex, and readers recompose only when the boolean flips. For example, with itemIndex 0,
    // scrolling until item 3 is first turns it false.
    val isAtFirstCard by remember {
        derivedStateOf {
            val firstVisibleItemIndex = lazyListState.firstVisibleItemIndex
            (firstVisibleItemIndex == (itemIndex))
        }
    }
    // True once the list is at its end, or when the content is shorter than the viewport; this
    // drives the next-page request below.
    val canNotScroll by remember {
        derivedStateOf { !lazyListState.canScrollForward  }
    }

    // Monitor network status
    var isConnected by remember { mutableStateOf(true) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on both the LiveData and the lifecycle owner, so a change to either removes the old
    // observer before a new one is added. LiveData delivers values only while the owner is at
    // least STARTED.
    DisposableEffect(networkLiveData, lifecycleOwner) {
        val observer = Observer<Boolean> { isConnected = it }
        networkLiveData.observe(lifecycleOwner, observer)
        onDispose { networkLiveData.removeObserver(observer) }
    }
    // rememberSaveable keeps the one-time auto-refresh flag across configuration changes, so an
    // empty result does not trigger a Refresh again after rotation.
    val isNoContentAvailableFlag = rememberSaveable { mutableStateOf(false) }
    // Load the next page once the list can no longer scroll forward
    LaunchedEffect(canNotScroll) {
        // The effect restarts only when canNotScroll changes, and a null nextCursor means there is
        // no further page, so nothing is requested.
        if (canNotScroll && nextCursor != null) {
            onEvent(ContentListEvent.LoadMore)
        }
    }

    // Scroll Layout position save
    LaunchedEffect(isAtFirstCard) {
        // Runs on first composition and whenever isAtFirstCard flips; the flag sent is true only
        // when a long view exists and the recorded first card is the first visible item.
        onEvent(ContentListEvent.ScrollPosition(uiState.isLongViewAvailable && isAtFirstCard))
    }

    // Handle pull to refresh
    if (pullToRefreshState.isRefreshing) {
        // endRefresh is called right after the event is sent, so the indicator does not wait for
        // the new data to arrive.
        LaunchedEffect(Unit) {
            onEvent(ContentListEvent.Refresh)
            pullToRefreshState.endRefresh()
        }
    }
    Scaffold { innerPadding ->
        when {
            // A REFRESH load replaces the whole list with the full-screen Loading view, whereas
            // LOAD_MORE keeps the list and shows only the footer spinner.
            listOf(LoadingType.INITIAL, LoadingType.REFRESH).contains(uiState.loadingType) -> {
                Loading()
            }
            isConnected -> {
                // The callback is invoked on every recomposition of this branch, so its answer
                // always reflects the latest state.
                val noContentAvailable = isNoContentAvailable()
                // Only the first empty result triggers an automatic Refresh; once the saved flag
                // is set, later empty results just show the empty screen.
                if (noContentAvailable && !isNoContentAvailableFlag.value) {
                    LaunchedEffect(true) {
                        onEvent(ContentListEvent.Refresh)
                        isNoContentAvailableFlag.value = true
                    }
                }
                if (noContentAvailable) {
                    EmptyContentScreen(
                        argsTitle = argsTitle,
                        argsType = argsType,
                        onRetryClicked = {
                            if (isConnected) {
                                // Retry sends Init rather than Refresh, and only if the device is
                                // connected at the moment of the click.
                                onEvent(ContentListEvent.Init)
                            }
                        }
                    )
                } else {
                    // The Box layers the PullToRefreshContainer over the list, and the
                    // nested-scroll connection lets it react to overscroll at the top.
                    Box(
                        Modifier
                            .nestedScroll(pullToRefreshState.nestedScrollConnection),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // Each item's typeName is matched against the BlockType constants, and an
                        // item whose name matches no constant renders nothing.
                        // Known types with no branch below fall into the empty else and render
                        // nothing.
                        EndlessLazyColumn(
                            modifier = modifier
                                .padding(top = innerPadding.calculateTopPadding())
                                .fillMaxSize()
                                .background(Color(configSource.config.appBackgroundThemeColor())),
                            state = lazyListState,
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            items = uiState.blockInterfaces,
                            showLoadingItem = uiState.loadingType == LoadingType.LOAD_MORE && nextCursor != null,
                            loadingItem = {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(96.dp)
                                        .background(Color(configSource.config.appBackgroundThemeColor())),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The footer spinner appears only during a LOAD_MORE while a
                                    // next cursor exists, as set by showLoadingItem.
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(42.dp),
                                        color = Color(configSource.config.primaryColor())
                                    )
                                }
                            },
                            loadMore = { onEvent(ContentListEvent.LoadMore) },
                            itemContent = { index, item ->
                                val blockType = BlockType.values().firstOrNull { it.name == (item as BlockInterface).typeName } ?: return@EndlessLazyColumn
                                when(blockType){
                                    // Only at index 0 with a long view available is the block
                                    // drawn as a long-view carousel and recorded as the first
                                    // card. Featured blocks further down get an extra top margin.
                                    BlockType.FeaturedCollection -> {
                                        // The safe cast means a block whose typeName claims this
                                        // type but whose class differs renders nothing instead of
                                        // throwing.
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if(index == 0){
                                            if(uiState.isLongViewAvailable){
                                                itemIndex = 0
                                                LongViewCarouselItems(longViewItems = collectionBlock, collectionUI = collectionBlock.parseCollectionUI())
                                            }else{
                                                FeaturedViewItems(featuredViewItems = collectionBlock)
                                            }
                                        }else{
                                            FeaturedViewItems(
                                                featuredViewItems = collectionBlock,
                                                modifier = Modifier.padding(top = dimensionResource(R.dimen.start_page_featured_top_margin)))
                                        }
                                    }
                                    // Unlike FeaturedCollection, itemIndex is set at index 0 even
                                    // without a long view. The ScrollPosition event still ANDs the
                                    // flag with isLongViewAvailable, so the result stays false in
                                    // that case.
                                    BlockType.FeaturedCarouselCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        // The interval is null when the block carries no
                                        // featuredItemUIConfig, and it is passed on unchanged.
                                        val interval = collectionBlock.featuredItemUIConfig?.carouselInterval
                                        if(index == 0){
                                            itemIndex = 0
                                            if(uiState.isLongViewAvailable ) {
                                                // This path decodes collectionUI with a new Gson
                                                // instance on each composition of the item, while
                                                // the other paths use parseCollectionUI; both yield
                                                // a nullable CollectionUI.
                                                val collectionUI: CollectionUI? = Gson().fromJson(collectionBlock.collectionUI, CollectionUI::class.java)
                                                LongViewCarouselItems(longViewItems = collectionBlock, collectionUI = collectionUI, carouselInterval = interval)
                                            }else{
                                                val collectionUI: CollectionUI? = (collectionBlock).parseCollectionUI()
                                                // When parsing yields null, carouselPager is null
                                                // too and FeaturedViewCarouselItems receives no
                                                // pager settings.
                                                val carouselPager = collectionUI?.carouselPager
                                                FeaturedViewCarouselItems(
                                                    featuredViewItems = collectionBlock,
                                                    carouselInterval = interval,
                                                    carouselPager = carouselPager
                                                )
                                            }
                                        }else{
                                            val collectionUI: CollectionUI? = (collectionBlock).parseCollectionUI()
                                            val carouselPager = collectionUI?.carouselPager
                                            FeaturedViewCarouselItems(
                                                featuredViewItems = collectionBlock,
                                                modifier = Modifier.padding(top = dimensionResource(R.dimen.start_page_featured_top_margin)),
                                                carouselInterval = interval,
                                                carouselPager = carouselPager
                                            )
                                        }
                                    }
                                    BlockType.ContinueWatchingCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        // Collections whose viewables.edges is null or empty
                                        // render nothing, and the branches below repeat this check
                                        // for every collection type except LinkCollection.
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            ShowContinueWatchingCollection(collectionBlock)
                                        }
                                    }
                                    BlockType.PosterCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            ShowPosterCollection(collectionBlock)
                                        }
                                    }
                                    // Entitled-content and Download blocks both render through
                                    // VodViewItems.
                                    BlockType.EntitledContentCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            VodViewItems(vodViewItems = collectionBlock)
                                        }
                                    }
                                    BlockType.FavouriteChannelsCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            ShowFavouritesCollection(collectionBlock)
                                        }
                                    }
                                    BlockType.LiveChannelsCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            ShowLiveChannelsCollection(collectionBlock)
                                        }
                                    }
                                    BlockType.PromoBlock -> {
                                        // Unlike the other branches, this cast is unchecked, so
                                        // the item must actually be a PromoBlock here.
                                        val promoBlock = item as BlockInterface.PromoBlock
                                        // Promo blocks whose call-to-action type is OFFER are
                                        // skipped; every other CTA type is shown.
                                        if (promoBlock.ctaValueTypeEnum != PromoBlockCTAType.OFFER) {
                                            ShowPromoBlock(promoBlock)
                                        }
                                    }
                                    BlockType.SixteenNineCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            ShowSixteenNineCollection(collectionBlock)
                                        }
                                    }
                                    BlockType.BookmarksCollection -> {
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            ShowBookmarkCollection(collectionBlock)
                                        }
                                    }
                                    BlockType.LinkCollection -> {
                                        // Link collections have their own BlockInterface subtype
                                        // and are drawn with no emptiness check.
                                        val collectionBlock = (item as? BlockInterface.LinkCollection) ?: return@EndlessLazyColumn
                                        ShowLinkCollection(collectionBlock)
                                    }
                                    BlockType.Download ->{
                                        val collectionBlock = (item as? BlockInterface.CollectionBlockInterface) ?: return@EndlessLazyColumn
                                        if (!collectionBlock.viewables.edges.isNullOrEmpty()) {
                                            VodViewItems(vodViewItems = collectionBlock)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        )
                        // Declared after the list inside the Box, so it draws on top of the list,
                        // and its colours come from the same config as the list background.
                        PullToRefreshContainer(
                            state = pullToRefreshState,
                            containerColor = Color(configSource.config.appBackgroundThemeColor()),
                            contentColor = Color(configSource.config.primaryColor()),
                        )
                    }

                }
            }
            else -> {
                // isOffline is passed as downloadsEnabled, and the trailing lambda is the retry
                // action.
                DeviceOfflineErrorScreen(
                    argsTitle = argsTitle,
                    argsType = argsType,
                    downloadsEnabled =  isOffline
                ) {
                    // isConnected is read when retry is pressed, so Init is sent only once
                    // connectivity has returned.
                    if (isConnected) {
                        onEvent(ContentListEvent.Init)
                    }
                }
            }
        }
    }
}

/**
 * Entry point for the screen. An Init state draws nothing, and only Success reaches Content with
 * all of its parameters forwarded.
 */
@Composable
fun ContentListScreen(
    modifier: Modifier = Modifier,
    onEvent: (ContentListEvent) -> Unit,
    uiState: ContentListUiState,
    argsTitle: String,
    argsType: String,
    isOffline: Boolean,
    nextCursor: String?,
    isNoContentAvailable: () -> Boolean
) {
    // The constant key means Init is sent once each time the screen enters composition, not on
    // every recomposition. The retry buttons in Content send Init again.
    LaunchedEffect(true) {
        onEvent(ContentListEvent.Init)
    }
    when (uiState) {
        ContentListUiState.Init -> {
        }
        is ContentListUiState.Success -> {
            Content(
                modifier = modifier,
                uiState = uiState,
                onEvent = onEvent,
                argsTitle = argsTitle,
                argsType = argsType,
                isOffline = isOffline,
                nextCursor = nextCursor,
                isNoContentAvailable = isNoContentAvailable

            )
        }
    }
}

/**
 * Unlike its sibling helpers this one is public. It gives BookmarkItems a 16dp start inset, a
 * content-sized height and full width.
 */
@Composable
fun ShowBookmarkCollection(bookmarkCollection: BlockInterface.CollectionBlockInterface) {
    BookmarkItems(
        modifier = Modifier
            .padding(start = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        collectionBlock = bookmarkCollection
    )
}

/**
 * Passes the block positionally as ContinueWatchingItems' first argument, with the same inset
 * layout as the other collection rows.
 */
@Composable
private fun ShowContinueWatchingCollection(cbi: BlockInterface.CollectionBlockInterface) {
    ContinueWatchingItems(
        cbi,
        modifier = Modifier
            .padding(start = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth()
    )
}

/**
 * Favourite channels use the shared row layout, and the caller has already checked that the edges
 * are non-empty.
 */
@Composable
private fun ShowFavouritesCollection(cbi: BlockInterface.CollectionBlockInterface) {
    FavouritesViewItems(
        favouritesItemCollection = cbi,
        modifier = Modifier
            .padding(start = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth()
    )
}

/**
 * Link collections are drawn by GenreItems, which takes the LinkCollection subtype rather than a
 * CollectionBlockInterface.
 */
@Composable
private fun ShowLinkCollection(collection: BlockInterface.LinkCollection) {
    GenreItems(
        modifier = Modifier
            .padding(start = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        linkCollection = collection
    )
}

/**
 * Live channel rows use the same 16dp start inset and full width as the other collection rows.
 */
@Composable
private fun ShowLiveChannelsCollection(cbi: BlockInterface.CollectionBlockInterface) {
    LiveChannelItems(
        liveChannelCollection = cbi,
        modifier = Modifier
            .padding(start = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth()
    )
}

/**
 * Poster rows are passed the block as posterItem, inside the shared inset layout.
 */
@Composable
private fun ShowPosterCollection(cbi: BlockInterface.CollectionBlockInterface) {
    PosterItems(
        modifier = Modifier
            .padding(start = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        posterItem = cbi
    )
}

/**
 * Passes no modifier, so promo blocks skip the 16dp start inset that the collection rows use.
 */
@Composable
private fun ShowPromoBlock(block: BlockInterface.PromoBlock) {
    PromoBlockItem(
        block = block
    )
}

/**
 * Sixteen-nine rows follow the shared inset layout, and they are reached only when the block has
 * at least one edge.
 */
@Composable
private fun ShowSixteenNineCollection(cbi: BlockInterface.CollectionBlockInterface) {
    SixteenNineItems(
        modifier = Modifier
            .padding(start = 16.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
        collectionBlock = cbi
    )
}
