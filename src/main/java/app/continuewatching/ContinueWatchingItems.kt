/*
 * Renders a collection block as an optional title header and then a horizontal row of its videos,
 * with a see-all tile at the end when the collection reports another page. Edges are filtered down
 * to VideoViewable nodes before the row is built. The header action and the tile both call
 * openCollection, which records a see-all event and starts a list activity for the collection's
 * id.
 */
package app.continuewatching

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
import app.offline.HeaderAction
import app.offline.HeaderSection
import contentlist.components.SeeAllItem
import locals.LocalConfigSource
import app.vod.VodViewItem
import app.resources2.Dimens
import com.bradatra.android.mamo.api.model.BlockInterface.CollectionBlockInterface
import com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity

@Composable
fun ContinueWatchingItems(
    continueWatchingCollection: CollectionBlockInterface,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val themeColor =
        LocalConfigSource.current.getConfig()
    val hasNextPage = continueWatchingCollection.hasNextPage()
    // The action is built with hasNextPage, the same flag that decides whether the see-all tile is
    // added to the row.
    val openAction = HeaderAction(hasNextPage) { openCollection(context, continueWatchingCollection) }
    val title = continueWatchingCollection.title
    val edges = continueWatchingCollection.viewables.edges

    // Without a title no header is shown, but the row still renders if edges exist.
    title?.let { HeaderSection(it, headerAction = openAction) }
    // When edges is null nothing below renders, not even the see-all tile.
    edges?.let {
        val videos = mutableListOf<VideoViewable>()
        for (e in edges) {
            // Null edges, null nodes and non-video nodes fall to else and are skipped, so four
            // edges with one null and one non-video give a row of two videos.
            when (val v = e?.node) {
                is VideoViewable -> videos.add(v)
                else -> continue
            }
        }
        LazyRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(videos) {
                VodViewItem(viewable = it)
            }

            // The tile comes after the last video and is sized to match a video item.
            if (hasNextPage) {
                item {
                    SeeAllItem(
                        modifier = Modifier
                            .width(dimensionResource(id = Dimens.start_vod_item_width))
                            .height(dimensionResource(id = Dimens.start_vod_item_height))
                            .background(Color(themeColor.primaryTint3ThemeColor())),
                        onSeeAllClicked = { openCollection(context, continueWatchingCollection) }
                    )
                }
            }
        }
    }
}

/**
 * The event is tracked before the activity starts, and a null title is passed on as an empty
 * string.
 */
private fun openCollection(context: Context, cbi: CollectionBlockInterface) {
    StartPageTracker.trackSeeAll(cbi.typeName,
        cbi.bradatraId
    )
    context.startActivity(
        ViewableListActivity.createIntent(
            context = context, collectionId = cbi.bradatraId,
            title = cbi.title ?: ""
        )
    )
}
