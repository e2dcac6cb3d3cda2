/*
 * Renders a collection block as an optional title header followed by a horizontal row of posters,
 * with a trailing see-all tile when the collection reports another page. The header action and the
 * see-all tile both open ViewableListActivity through startViewableList, passing the collection id
 * and title. One thumbnail scale, read from the parsed collection UI, goes to every poster and
 * also sizes the see-all tile.
 */
package app.poster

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
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.common.extensions.parseCollectionUI
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity
import app.offline.HeaderAction
import app.offline.HeaderSection
import app.resources2.Dimens
import locals.LocalConfigSource
import contentlist.components.SeeAllItem

@Composable
fun PosterItems(
    modifier: Modifier = Modifier,
    posterItem: BlockInterface.CollectionBlockInterface,
) {
    val ui = posterItem.parseCollectionUI()
    val context = LocalContext.current
    val colors = LocalConfigSource.current.config
    val showSeeAll = posterItem.hasNextPage()
    // The scale falls back to 1f when parsing yields null or the small-screen style is missing, so
    // the see-all tile then uses the plain dimension-resource size.
    val thumbnailSizeDefault = ui?.smallScreenStyle?.collectionThumbnailsSize ?: 1f
    // When edges is null nothing is drawn, not even the header. An empty list still draws the
    // header and an empty row, plus the see-all tile if there is a next page.
    posterItem.viewables.edges?.let {
        // A null title skips only the header; the row below still renders.
        posterItem.title?.let { title ->
            HeaderSection(
                headerValue = title,
                headerAction = HeaderAction(
                    posterItem.hasNextPage(),
                ) {
                    startViewableList(
                        context,
                        posterItem.bradatraId,
                        title
                    )
                },
            )
        }
        LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Edges may be null, in which case a null viewable is handed to posterViewItem.
            items(it.size) { index ->
                val viewableItem = it[index]
                posterViewItem(viewable = viewableItem?.node, scale = thumbnailSizeDefault)
            }
            if (showSeeAll) {
                item {
                    // For example, with a scale of 1.5 the tile is 1.5 times the start_vod_item
                    // width and height.
                    val width = dimensionResource(id = Dimens.start_vod_item_width)
                    val height = dimensionResource(id = Dimens.start_vod_item_height)
                    val layouModifier = Modifier
                        .width(width = width * thumbnailSizeDefault)
                        .height(height = height * thumbnailSizeDefault)
                    val backgroundModifier = layouModifier.background(Color(colors.primaryTint3ThemeColor()))
                    SeeAllItem(backgroundModifier) {
                        startViewableList(
                            context,
                            posterItem.bradatraId,
                            posterItem.title ?: ""
                        )
                    }
                }
            }
        }
    }
}

private fun startViewableList(context: Context, collectionId: String, title: String) {
    context.startActivity(
        ViewableListActivity.createIntent(
            context,
            collectionId,
            title,
        )
    )
}
