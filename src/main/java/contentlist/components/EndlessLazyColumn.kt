/*
 * Shows the given items in a LazyColumn and calls loadMore when the list can no longer scroll
 * forward. A derived Boolean follows that end state, and a LaunchedEffect keyed on it runs each
 * time it changes. The effect requests more only while no loading item is shown. The caller owns
 * both the items list and the showLoadingItem flag, so it must append items and toggle the flag
 * itself.
 */
package contentlist.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EndlessLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    values: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    items: List<Any>,
    itemKey: (Int, Any) -> Any = ItemKeyHasher,
    showLoadingItem: Boolean = false,
    loadingItem: @Composable () -> Unit,
    loadMore: () -> Unit,
    itemContent: @Composable (Int, Any) -> Unit
) {
    // derivedStateOf notifies readers only when the Boolean flips, not on every scroll frame; a
    // list short enough to fit on screen already counts as at the end.
    val enableProgressItem by remember { derivedStateOf { state.isAtEnd() } }
    // Request more items once the list can't scroll further, unless the loading item is shown.
    LaunchedEffect(enableProgressItem) {
        // showLoadingItem is not an effect key, so changing it alone never reruns this check.
        if (enableProgressItem && !showLoadingItem) loadMore()
    }
    // Providing null turns off the overscroll effect for the list inside.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = values,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
        ) {
            // With the default ItemKeyHasher, an item at index 3 whose hashCode is 42 gets key
            // "3:42"; keys must be unique within the list.
            itemsIndexed(
                items = items,
                key = itemKey,
                itemContent = { index, item -> itemContent(index, item) }
            )
            if (showLoadingItem) {
                // Placed after every data item and given no key.
                item { loadingItem() }
            }
        }
    }
}

fun LazyListState.isAtEnd(): Boolean {
    return !this.canScrollForward
}
