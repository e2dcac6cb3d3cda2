/*
 * Shows a collection block's items in a horizontal pager that looks endless: each item has 400
 * pages, and page indexes wrap back onto the item list. When an interval is given, the pager
 * advances one page at a time while the user is not dragging. An indicator sized to the real item
 * count can be shown below.
 */
package contentlist.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offline.PagerComponent
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI
import com.bradatra.android.mamo.common.extensions.parseCollectionUI
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CarouselItems(
    items: BlockInterface.CollectionBlockInterface,
    modifier: Modifier = Modifier,
    intervalSeconds: Int? = null,
    showIndicator: Boolean? = false,
    renderItem: @Composable (ViewableInterface, CollectionUI?) -> Unit,
) {
    val collection = items.parseCollectionUI()
    // With no edges, nothing at all is rendered, including the spacer and indicator.
    val edges = items.viewables.edges ?: return

    // With 3 edges the pager has 1200 pages, and page 5 shows edge 5 % 3 = 2.
    val pagerState = rememberPagerState{edges.size * 400}

    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // A drag removes this effect from composition and cancels it. Releasing starts a new effect,
    // so the full interval passes before the next auto-advance.
    if (!isDragged && intervalSeconds != null) {
        LaunchedEffect(Unit ) {
            repeat(Int.MAX_VALUE) {
                delay(intervalSeconds * 1000L)
                // This guard avoids a modulo by zero when the edge list is empty.
                if (pagerState.pageCount > 0) {
                    pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
                }
            }
        }
    }
    // A page whose edge or node is null renders nothing.
    HorizontalPager(state = pagerState, modifier = modifier
    ) { page ->
        val viewable = edges[page % edges.size]?.node ?: return@HorizontalPager

        renderItem(viewable, collection)
    }
    Spacer(modifier = Modifier.height(8.dp))
    if (showIndicator == true) {
        // Uses the item count, not the pager's inflated page count.
        PagerComponent(pagerState = pagerState, pageCount = edges.size)
    }
}
