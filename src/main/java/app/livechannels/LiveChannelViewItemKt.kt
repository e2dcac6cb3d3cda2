/*
 * Draws one live-channel tile as a clickable card: a thumbnail area with the current broadcast's
 * image and an optional channel logo, then a progress bar and a current/next broadcast summary.
 * All broadcast data comes from the channel's broadcastsFromLive list, whose first entry is
 * treated as the broadcast now on air and whose second as the next one. Config lookups and the
 * click intent both need the composition's LocalContext. A null channel still produces the card's
 * frame and spacer, but no image, broadcast rows or click action.
 */
package app.livechannels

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

import app.ui.broadcast.UpcomingBroadcast
import app.theme.ConfigProvider
import app.launcher.getChannelPlayableKind
import app.offline.ChannelLogo
import app.offline.ViewItemImage
import app.progress.LiveEvent
import com.bradatra.android.mamo.R.color as ColorRes
import app.resources2.Dimens

import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity

import contentlist.components.BroadcastProgressBar

@Composable
public fun LiveChannelViewItem(
    viewable: ViewableInterface.Channel?,
    modifier: Modifier = Modifier,
) {
    val itemWidth = dimensionResource(Dimens.start_item_width)
    val thumbnailHeight = dimensionResource(Dimens.start_broadcast_logo_height)
    val context = LocalContext.current

    // The features lookup takes precedence; the config's own features value is read only when that
    // first chain yields null.
    val hideThumbnailChannelLogo = ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo
        ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo
    val logoIsHidden = hideThumbnailChannelLogo != null

    // Both values come from the first live broadcast, so an empty or null list leaves the image,
    // progress bar and broadcast summary all absent.
    val image = viewable?.broadcastsFromLive?.firstOrNull()?.image
    val broadcast = viewable?.broadcastsFromLive?.firstOrNull()

    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(2))
                .clickable(
                    onClick = {
                        if (viewable != null) {
                            // Tapping opens the viewable screen for this channel's bradatraId;
                            // with a null channel the card stays clickable but the tap does
                            // nothing.
                            context.startActivity(
                                ViewableViewActivity.createIntent(
                                    context,
                                    viewable.bradatraId,
                                ),
                            )
                        }
                    },
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column is fixed to the item width, so the thumbnail and the text rows below it share
        // one width, on the theme's primaryTint3 background.
        Column(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .width(itemWidth)
                    .background(
                        color = Color(
                            ConfigProvider.getColorScheme(context).primaryTint3ThemeColor(),
                        ),
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The minimum height and background colour keep the thumbnail slot its size and colour
            // even when no image is drawn inside it.
            LiveEvent(
                modifier =
                    Modifier
                        .background(colorResource(ColorRes.content_list_image_bg))
                        .defaultMinSize(minHeight = thumbnailHeight)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
            ) {
                if (image != null) {
                    ViewItemImage(
                        image,
                        itemWidth,
                        thumbnailHeight,
                    )
                }

                // Channel logo
                if (!logoIsHidden) {
                    ChannelLogo(
                        logoUrl = when {
                            // The dark logo is used unless it is null or whitespace-only, in which
                            // case the default logo is passed instead, and that may itself be
                            // null.
                            viewable?.logoDark.isNullOrBlank() -> viewable?.logoDefault
                            else -> viewable?.logoDark
                        },
                        modifier =
                            modifier
                                .wrapContentWidth()
                                .align(alignment = Alignment.Center)
                                .size(
                                    dimensionResource(
                                        Dimens.start_logo_size_medium,
                                    ),
                                ),
                    )
                }
            }

            // Broadcast details
            if (viewable?.let { getChannelPlayableKind(it) } != PlayableKind.LIVE_EVENT)
                // Because the outer if has no braces, this check is its body: the progress bar
                // shows only for channels whose kind is not LIVE_EVENT and that have a current
                // broadcast, while the spacer below is always added.
                if (broadcast != null) {
                    BroadcastProgressBar(broadcast)
                }
            Spacer(modifier = Modifier.height(10.dp))

            val currentBroadcast = viewable?.broadcastsFromLive?.firstOrNull()
            if (currentBroadcast != null) {
                UpcomingBroadcast(
                    currentBroadcast = currentBroadcast,
                    nextBroadcast = viewable.broadcastsFromLive?.getOrNull(1),
                )
            }
        }
    }
}
