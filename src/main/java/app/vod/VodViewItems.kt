/*
 * Lays out a collection block's viewables in a horizontal lazy row with 16 dp between items.
 */
package app.vod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bradatra.android.mamo.api.model.BlockInterface

@Composable
public fun VodViewItems(
    vodViewItems: BlockInterface.CollectionBlockInterface,
    modifier: Modifier = Modifier,
) {
    // If the block has no edges list, nothing is drawn, not even an empty row.
    val items = vodViewItems.viewables.edges ?: return
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(items.size) { index ->
            val vi = items[index]?.node ?: return@items
            VodViewItem(viewable = vi)
        }
    }
}
