/*
 * Renders a collection block as an optional titled header followed by a horizontal row of VOD
 * items, with a trailing see-all tile only when the block reports a next page. The header action
 * and the tile both go through openCollection, which records a tracking event and then opens the
 * watchlist screen for the block's id and title.
 */
package app.contentlist.bookmarks

import app.analytics2.StartPageTracker
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.watchlist.WatchlistActivity
import contentlist.components.SeeAllItem
import app.resources2.Dimens
import app.offline.HeaderAction
import app.offline.HeaderSection
import locals.LocalConfigSource
import app.vod.VodViewItem

@Composable
fun BookmarkItems(
    modifier: Modifier = Modifier,
    collectionBlock: CollectionBlockInterface,
) {
    val context = LocalContext.current
    val themeColors = LocalConfigSource.current.getConfig()
    val hasNextPage = collectionBlock.hasNextPage()
    // Returning here comes before the header is emitted, so a block with null edges shows no title
    // either; null entries inside the list are dropped later by mapNotNull.
    val items = collectionBlock.viewables.edges ?: return
    // The header appears only for a non-null title, and its action is visible only when
    // hasNextPage is true, which mirrors the see-all tile at the end of the row.
    collectionBlock.title?.let {
        HeaderSection(it, headerAction = HeaderAction(
            isVisible = hasNextPage,
            onClick = {
                openCollection(context, collectionBlock)
            },
        ))
    }

    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        content = {
        items(items.mapNotNull { edge -> edge?.node }) { viewable: ViewableInterface ->
            VodViewItem(viewable = viewable)
        }
        if (hasNextPage) {
            // The tile takes the same width and height dimensions as a VOD item so it lines up
            // with the rest of the row, and its background comes from the theme config read above.
            item {
                SeeAllItem(
                    modifier = Modifier
                        .width(dimensionResource(Dimens.start_vod_item_width))
                        .height(dimensionResource(Dimens.start_vod_item_height))
                        .background(color = Color(themeColors.primaryTint3ThemeColor())),
                    onSeeAllClicked = {
                        openCollection(context, collectionBlock)
                    },
                )
            }
        }
    })
}

/**
 * Both tap targets call this single entry point, which simply forwards to the watchlist variant.
 */
fun openCollection(context: Context, collectionBlock: CollectionBlockInterface) {
    openCollectionInWatchlist(context, collectionBlock)
}

fun openCollectionInWatchlist(context: Context, collectionBlock: CollectionBlockInterface) {
    // The tracking event fires before the activity starts, and a null title is passed to the
    // intent as an empty string.
    StartPageTracker.trackSeeAll(collectionBlock.typeName, collectionBlock.bradatraId)
    context.startActivity(
        WatchlistActivity.newIntent(context, collectionBlock.bradatraId, collectionBlock.title ?: "")
    )
}
