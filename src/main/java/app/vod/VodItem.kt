/*
 * Renders one tile for a viewable item as a column with a tappable image area on top and, for
 * video items, a watch-progress bar below it. Sizes come from dimension resources and colors from
 * the passed scheme. The playable is looked up once and handed to LiveEvent, which wraps the image
 * and its overlays.
 */
package app.vod

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.theme.ConfigProvider
import app.theme.ColorScheme
import locals.LocalConfigSource
import app.offline.ChannelLogo
import app.offline.ViewItemImage
import app.progress.LiveEvent
import app.progress.WatchProgress
import app.resources2.Dimens
import app.text.PlayableMapper
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getCatchupStartText
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.common.extensions.getRemainingTimeLabel
import com.bradatra.android.mamo.common.extensions.getWatchProgressPercent
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity

@Composable
fun VodViewItem(
    modifier: Modifier = Modifier,
    viewable: ViewableInterface,
    themeColors: ColorScheme = LocalConfigSource.current.getConfig(),
) {
    // Captured once per composition and reused by the click handler, the feature lookup and the
    // text helpers.
    val context = LocalContext.current
    // The image area and the image share this width, while the height applies only to the image.
    val width = dimensionResource(Dimens.start_vod_item_width)
    val height = dimensionResource(Dimens.start_vod_item_height)
    // True when the hide-thumbnail-channel-logo feature is configured (override features first, then config)
    val hasLogo =
        (ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo
            ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo) != null
    // Only LiveEvent uses this result, because the logo, start text and progress checks read
    // defaultPlayable instead.
    val playable = PlayableMapper.findPlayable(viewable)

    Column(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(2)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LiveEvent(
            modifier = Modifier
                .width(width)
                .wrapContentHeight()
                .clickable {
                    // The tap opens the detail screen by bradatraId from the composable's own
                    // context, without starting playback here.
                    context.startActivity(
                        ViewableViewActivity.createIntent(
                            context,
                            viewable.bradatraId
                        )
                    )
                },
            playable = playable,
        ) {
            ViewItemImage(
                imageUrl = viewable.getPosterOrImage(),
                width = width,
                height = height,
                modifier = modifier
                    .wrapContentSize()
            )
            // Only VideoViewable items get the logo and the start text, and other kinds show just
            // the image.
            if (viewable is ViewableInterface.VideoViewable) {
                Box(
                    modifier = modifier
                        .padding(end = 8.dp, bottom = 8.dp)
                        .align(Alignment.BottomEnd),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The logo is drawn only when the hide setting is null in both sources. A null
                    // defaultPlayable, channel or logoDark also skips it, and then the Box stays
                    // empty.
                    if (!hasLogo)
                        viewable.defaultPlayable?.channel?.logoDark?.let {
                            ChannelLogo(
                                logoUrl = it,
                                modifier = modifier
                                    .size(dimensionResource(Dimens.start_logo_size_small))
                            )
                        }
                }
                // This is drawn only when a defaultPlayable exists and the helper returns non-null
                // text for it.
                viewable.defaultPlayable?.getCatchupStartText(context)?.let { startTxt ->
                    AvailabilityTv(
                        text = startTxt,
                        color = Color(themeColors.primaryTint0ThemeColor()),
                    )
                }
            }
        }

        //display watch progress
        if (viewable is ViewableInterface.VideoViewable) {
            // A null percentage counts as 0, so an item with no recorded progress shows no bar.
            val progress = viewable.getWatchProgressPercent() ?: 0
            // For example, a non-live item at 40 shows the bar with its remaining-time label,
            // while a LIVE_EVENT item at 40, or any item at 0, shows nothing.
            if (viewable.defaultPlayable?.kind != PlayableKind.LIVE_EVENT && progress > 0) {
                WatchProgress(progress, Color(themeColors.primaryColor()), text = viewable.getRemainingTimeLabel(context))
            }
        }
    }
}
