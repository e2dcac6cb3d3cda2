/*
 * Shows only the first viewable of a featured collection block, drawn with the block's parsed UI
 * settings. If the block has no edges or an empty list, showFeaturedItem receives null.
 */
package app.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.common.extensions.parseCollectionUI

@Composable
fun FeaturedViewItems(
    featuredViewItems: BlockInterface.CollectionBlockInterface,
    modifier: Modifier = Modifier
) {
    val collectionUi = featuredViewItems.parseCollectionUI()
    showFeaturedItem(
        viewable = featuredViewItems.viewables.edges?.firstOrNull()?.node,
        collectionUI = collectionUi,
        modifier = modifier
    )
}
