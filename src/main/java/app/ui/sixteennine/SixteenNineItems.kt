/*
 * Renders a collection block as an optional header followed by a horizontal row of viewable tiles.
 * A trailing see-all tile is added when the block reports a next page. The header action and the
 * see-all tile both go through openCollection, which records a see-all event with StartPageTracker
 * and then starts ViewableListActivity for the block. The theme color comes from the ConfigSource
 * in LocalConfigSource. The parsed collection UI is passed to every tile and also sets a size
 * scale for the see-all tile.
 */
package app.ui.sixteennine

import app.analytics2.StartPageTracker
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.offline.HeaderAction
import app.offline.HeaderSection
import app.resources2.Dimens
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface
import com.bradatra.android.mamo.common.extensions.parseCollectionUI
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity
import contentlist.components.SeeAllItem
import locals.LocalConfigSource

@Composable
fun SixteenNineItems(
    modifier: Modifier = Modifier,
    collectionBlock: CollectionBlockInterface
) {
    val collectionUI = collectionBlock.parseCollectionUI()
    val context = LocalContext.current
    val configSource = LocalConfigSource.current
    val themeColor = configSource.getConfig()
    val hasNextPage = collectionBlock.hasNextPage()
    // The scale multiplies the see-all tile's width and height, so 0.8 shrinks both to 80%. It
    // stays 1 when there is no parsed UI or no size.
    val scale = collectionUI?.smallScreenStyle?.collectionThumbnailsSize ?: 1F
    // With null edges nothing renders, not even the header. Null edges and edges without a node
    // are left out of the row.
    collectionBlock.viewables.edges?.let { edges ->
        val result = edges.mapNotNull { edge ->
            edge?.node
        }
        // The header appears only when the block has a title, and its action receives hasNextPage.
        collectionBlock.title?.let {
            HeaderSection(
                it,
                headerAction = HeaderAction(hasNextPage) { openCollection(context, collectionBlock) }
            )
        }
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Tiles follow edge order, and each one gets the same parsed UI.
            items(result.count()) { index ->
                SixteenNineViewItem(
                    viewable = result[index],
                    ui = collectionUI
                )
            }
            if (hasNextPage) {
                // Trailing tile that opens the full collection
                item {
                    SeeAllItem(
                        Modifier
                            .width(
                                dimensionResource(Dimens.start_sixteennine_item_width) * scale
                            )
                            .height(
                                dimensionResource(Dimens.start_sixteennine_item_height) * scale
                            )
                            .background(Color(themeColor.primaryTint3ThemeColor())),
                        onSeeAllClicked = { openCollection(context, collectionBlock) }
                    )
                }
            }
        }
    }
}

fun openCollection(context: Context, collectionBlock: CollectionBlockInterface) {
    startViewableList(context, collectionBlock)
}

fun startViewableList(context: Context, cbi: CollectionBlockInterface) {
    StartPageTracker.trackSeeAll(cbi.typeName, cbi.bradatraId)
    // A null title is passed on as an empty string.
    context.startActivity(ViewableListActivity.createIntent(context, cbi.bradatraId, cbi.title ?: ""))
}
