/*
 * Renders a favourites collection as a header row above a horizontally scrolling list, and opens
 * the full list on request. The header shows the collection title and an overflow icon; tapping
 * the icon logs an edit event and starts the channel picker for a result with request code 1000.
 * The list shows one entry per edge, then a see-all tile when the collection reports a further
 * page. Tapping that tile goes through openCollection to startViewableList, which logs the see-all
 * event and then launches the list screen with the collection's id and title.
 */
package app.favourites

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.analytics2.StartPageTracker
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface
import com.bradatra.android.mamo.ui.channelpicker.ChannelPickerActivity
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity
import contentlist.components.SeeAllItem
import app.text.findActivity
import app.offline.HeaderTitle
import locals.LocalConfigSource
import app.resources2.Dimens
import com.bradatra.android.mamo.R.drawable as DrawableIds

@Composable
fun FavouritesViewItems(
    favouritesItemCollection: CollectionBlockInterface,
    modifier: Modifier = Modifier
) {
    val colors = LocalConfigSource.current.config
    val context = LocalContext.current
    // Read once per composition; it decides only whether the see-all tile is appended after the
    // items.
    val hasNext = favouritesItemCollection.hasNextPage()

    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null title is shown as an empty string rather than hiding the header.
        HeaderTitle(
            headerValue = favouritesItemCollection.title ?: ""
        )

        // The weighted spacer takes all leftover width, which pushes the icon to the far end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        // add icon
        Image(
            painter = painterResource(id = DrawableIds.ic_overflow),
            contentDescription = "MORE",
            modifier = Modifier
                .wrapContentSize()
                .padding(end = 8.dp)
                .clickable(onClick = {
                    StartPageTracker.trackEditCollection(
                        "FavouriteChannelsCollection",
                        favouritesItemCollection.bradatraId
                    )
                    val intent = Intent(context.findActivity(), ChannelPickerActivity::class.java)
                    context.findActivity()?.startActivityForResult(intent, 1000)
                }),
            colorFilter = ColorFilter.tint(Color(colors.primaryTint0ThemeColor()))
        )

    }
    // When edges is null no list is drawn, but the header row above still is. The caller's
    // modifier goes to both the row and the list; the 16dp padding applies only to the row.
    favouritesItemCollection.viewables.edges
        ?.let { edges ->

            LazyRow(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items are keyed by position. A null edge hands a null node to
                // FavouritesViewItem. For example, three edges plus a next page give four entries,
                // with the tile last.
                items(
                    count = edges.size,
                    contentType = { null },
                    key = null
                ) { index ->
                    val edge = edges.get(index)
                    FavouritesViewItem(edge?.node)
                }

                if (hasNext) {
                    item {
                        SeeAllItem(
                            modifier = Modifier
                                .width(dimensionResource(id = Dimens.start_item_width))
                                .height(dimensionResource(id = Dimens.start_broadcast_logo_height))
                                .background(Color(colors.primaryTint3ThemeColor())),
                            onSeeAllClicked = {
                                openCollection(context, favouritesItemCollection)
                            })
                    }
                }}

        }
}


/**
 * Open a list of all the items in the specified collection.
 */
fun openCollection(
    context: Context,
    collection: CollectionBlockInterface
) {
    // Only forwards to startViewableList; nothing else happens here.
    startViewableList(context, collection)
}


fun startViewableList(
    context: Context,
    collection: CollectionBlockInterface
) {
    val collectionType = collection.typeName
    val bradatraId = collection.bradatraId
    val title = collection.title

    // The see-all event is logged before the activity is launched.
    StartPageTracker.trackSeeAll(collectionType, bradatraId)

    // A null title is passed on as an empty string, as in the header.
    context.startActivity(ViewableListActivity.createIntent(context, bradatraId, title ?: ""))
}
