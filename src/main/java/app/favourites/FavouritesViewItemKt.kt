/*
 * Renders one tappable favourites tile: a header image with an optional channel logo over it, then
 * an optional broadcast progress bar and a current/next broadcast section. The current broadcast
 * is the first live broadcast of the viewable itself when it is a Channel, otherwise of the
 * channel of the playable PlayableMapper finds for it. That one value drives both the progress bar
 * and the upcoming section. Tapping opens ViewableViewActivity for the viewable's bradatraId.
 */
package app.favourites

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.progress.LiveEvent
import app.offline.ChannelLogo
import app.offline.ViewItemImage
import app.text.PlayableMapper
import app.text.getChannelLogoDark
import app.text.getHeaderImageUrl
import contentlist.components.BroadcastProgressBar
import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import app.theme.ConfigProvider
import app.ui.broadcast.UpcomingBroadcast

@Composable
fun FavouritesViewItem(viewable: ViewableInterface?, modifier: Modifier = Modifier) {

    val context = LocalContext.current
    // The same width is used for the column and for the header image, so the image spans the tile
    // exactly.
    val scaleSize = dimensionResource(R.dimen.start_item_width)
    val itemHeight = dimensionResource(R.dimen.start_broadcast_logo_height)
    // Any configured hideThumbnailChannelLogo feature hides the channel logo
    val hideLogo = (ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo) != null
    // Falls back to null when the viewable is null, no playable or channel is found, or the
    // broadcast list is empty; getOrNull(0) keeps an empty list from throwing.
    val broadcast = if (viewable is ViewableInterface.Channel) {
        viewable.broadcastsFromLive?.getOrNull(0)
    } else {
        viewable?.let { PlayableMapper.findPlayable(it) }?.channel?.broadcastsFromLive?.getOrNull(0)
    }

    Box(
        modifier
            .clip(RoundedCornerShape(2))
            .clickable {
                // With a null viewable the tile still renders, but tapping it starts nothing.
                viewable?.let {
                    context.startActivity(
                        ViewableViewActivity.createIntent(context, it.bradatraId)
                    )
                }
            },
        Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .width(scaleSize)
                .background(Color(ConfigProvider.getColorScheme(context).appBackgroundThemeColor())),
            Arrangement.Top, Alignment.Start
        ) {
            // The background colour and the minimum height of itemHeight keep the image area at
            // least that tall, even if its content is smaller.
            LiveEvent(
                Modifier
                    .background(colorResource(R.color.content_list_image_bg))
                    .defaultMinSize(minHeight = itemHeight)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                ViewItemImage(
                    imageUrl = viewable?.getHeaderImageUrl(),
                    width = scaleSize,
                    height = itemHeight
                )
                if (!hideLogo) {
                    ChannelLogo(
                        logoUrl = viewable?.getChannelLogoDark(),
                        modifier = modifier
                            .wrapContentWidth()
                            .align(Alignment.Center)
                            .size(dimensionResource(R.dimen.start_logo_size_medium))
                    )
                }
            }
            // A null viewable or an unmatched playable gives a null kind, which is not LIVE_EVENT,
            // so the progress bar still appears whenever a broadcast exists.
            if (viewable?.let { PlayableMapper.findPlayable(it) }?.kind != PlayableKind.LIVE_EVENT) {
                if (broadcast != null) BroadcastProgressBar(broadcast)
            }
            Spacer(Modifier.height(10.dp))
            if (broadcast != null) {
                // Only Channel viewables supply a next broadcast, taken as their second live
                // entry. For other viewables nextBroadcast is null even when the current one came
                // from the playable's channel.
                val nextBroadcast = (viewable as? ViewableInterface.Channel)?.broadcastsFromLive?.getOrNull(1)
                UpcomingBroadcast(currentBroadcast = broadcast, nextBroadcast = nextBroadcast)
            }
        }
    }
}
