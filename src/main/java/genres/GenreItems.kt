/*
 * Shows a link collection as its title header, if there is one, above a horizontal row of
 * GenreViewItem cards spaced 16 dp apart. When the collection's edges are null, nothing at all is
 * drawn, not even the title.
 */
package genres

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offline.HeaderSection
import com.bradatra.android.mamo.api.model.BlockInterface

@Composable
fun GenreItems(
    modifier: Modifier = Modifier,
    linkCollection: BlockInterface.LinkCollection
) {
    val edges = linkCollection.links.edges
    if (edges != null) {
        linkCollection.title?.let {
            HeaderSection(headerValue = it)
        }

        // Null edges and edges with a null node are dropped, so the row indexes into this filtered
        // list.
        val linkNodes = edges.mapNotNull {
            it?.node
        }

        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(linkNodes.size) { index ->
                GenreViewItem(viewable = linkNodes[index])
            }
        }
    }
}
