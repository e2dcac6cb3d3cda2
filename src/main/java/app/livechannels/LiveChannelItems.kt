/*
 * Draws a live-channel collection as a header, shown only when the collection has a title, above a
 * horizontal row of channel tiles. A trailing see-all tile is added when the collection reports
 * another page. Tapping that tile calls openCollection, which calls startViewableList. That
 * function logs a see-all analytics event with the collection's type name and id and then starts
 * the list activity for the same collection. The composable takes its context and theme config
 * from composition locals.
 */
package app.livechannels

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
import app.analytics2.StartPageTracker
import app.offline.HeaderSection
import app.resources2.Dimens
import locals.LocalConfigSource
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity
import contentlist.components.SeeAllItem

@Composable
fun LiveChannelItems(liveChannelCollection: CollectionBlockInterface, modifier: Modifier = Modifier) {
    // The context is captured during composition so that the click lambda can start the activity
    // later.
    val context: Context = LocalContext.current
    val themeColors = LocalConfigSource.current.config
    val hasNextPage = liveChannelCollection.hasNextPage()
    // When the title is null, no header is drawn, but the row still is.
    liveChannelCollection.title?.let { HeaderSection(headerValue = it) }
    // When edges is null, nothing below the header is drawn, not even the see-all tile, whatever
    // hasNextPage returned.
    liveChannelCollection.viewables.edges?.let { viewables ->
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each node is cast with as?, so a null edge or a node that is not a Channel still
            // takes a slot and passes null to LiveChannelViewItem.
            items(viewables) { edge ->
                LiveChannelViewItem(edge?.node as? ViewableInterface.Channel)
            }
            // Trailing tile that opens the whole collection when more pages exist
            if (hasNextPage) {
                item {
                    // The tile's background comes from the theme config read above, so it follows
                    // the active configuration's color.
                    SeeAllItem(
                        modifier = Modifier
                            .width(dimensionResource(id = Dimens.start_item_width))
                            .height(dimensionResource(id = Dimens.start_broadcast_logo_height))
                            .background(Color(themeColors.primaryTint3ThemeColor())),
                        onSeeAllClicked = { openCollection(context, liveChannelCollection) }
                    )
                }
            }

        }
    }
}
fun startViewableList(context: Context, collection: CollectionBlockInterface) {
    // The event is logged before the activity starts, and both steps use the collection's
    // bradatraId.
    StartPageTracker.trackSeeAll(collection.typeName, collection.bradatraId)
    // A null title is replaced by an empty string, so the list screen always receives a string.
    context.startActivity(
        ViewableListActivity.createIntent(context, collection.bradatraId, collection.title ?: "")
    )
}

/**
 * This function only forwards to startViewableList and is the target of the see-all tile's click.
 */
fun openCollection(context: Context, collection: CollectionBlockInterface) {
    startViewableList(context, collection)
}
