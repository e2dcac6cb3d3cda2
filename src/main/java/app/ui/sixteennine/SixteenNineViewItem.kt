/*
 * Draws one 16:9 thumbnail tile for a viewable in a collection row, scaled by the collection's
 * thumbnail-size ratio. The header image sits inside LiveEvent, with an optional channel logo and
 * catch-up start text laid over it. A watch-progress bar and a title sit below the image. Tapping
 * the tile's inner column opens ViewableViewActivity for the viewable's bradatraId. Feature flags
 * and colours come from ConfigProvider each time the tile is composed.
 */
package app.ui.sixteennine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.offline.ChannelLogo
import app.offline.FilteredLayout
import app.offline.ViewItemImage
import app.progress.LiveEvent
import app.progress.WatchProgress
import app.vod.AvailabilityTv
import app.theme.ConfigProvider
import com.bradatra.android.mamo.R
import app.text.PlayableMapper
import typography.TextStyleProvider
import ui.theme.ThemeProvider
import app.text.getHeaderImageUrl
import contentlist.components.TitleColumn
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI
import com.bradatra.android.mamo.common.extensions.getCatchupStartText
import com.bradatra.android.mamo.common.extensions.getWatchProgressPercent
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity

/**
 * Emits nothing at all when viewable is null; when ui is null the title falls back to a plain
 * one-line Text instead of the layout-driven TitleColumn.
 */
@Composable
fun SixteenNineViewItem(modifier: Modifier = Modifier, viewable: ViewableInterface?, ui: CollectionUI?) {
    val context = LocalContext.current

    val itemWidth = dimensionResource(R.dimen.start_sixteennine_item_width)
    val itemHeight = dimensionResource(R.dimen.start_sixteennine_item_height)
    // The value from getFeatures wins; the full config's features are used only when getFeatures
    // returns null or its field is null.
    val hideThumbnailChannelLogo =
        ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo
            ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo
    // Only whether a value is present matters here, not what the value is, so any non-null setting
    // suppresses the logo overlay.
    val hideThumbnailChannelLogoEnabled = hideThumbnailChannelLogo != null

    // The ratio falls back to 1 when ui, its small-screen style or the size is missing, so the
    // dimension resources are used unchanged.
    val ratio = ui?.smallScreenStyle?.collectionThumbnailsSize ?: 1f

    // Both sides use the same ratio, so the 16:9 shape holds; for example, a ratio of 0.75 on
    // 200dp by 112dp gives 150dp by 84dp.
    val width = itemWidth * ratio
    val height = itemHeight * ratio

    if (viewable != null) {

        // The Box width is set to the scaled width so that the image, progress bar and title line
        // up; RoundedCornerShape with an Int takes a percent of the size.
        Box(
            modifier = modifier
                .width(width = width)
                .clip(RoundedCornerShape(2)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .clickable {
                        // The click handler sits on the outer column, so the image, progress bar
                        // and title all open the same detail screen.
                        context.startActivity(
                            ViewableViewActivity.createIntent(
                                context,
                                viewable.bradatraId
                            )
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // LiveEvent receives the playable that PlayableMapper finds for this viewable;
                    // its content lambda draws the image and the overlays.
                    LiveEvent(
                        modifier = Modifier
                            .size(
                                width = width,
                                height = height,
                            )
                            .background(
                                if (viewable.getHeaderImageUrl() != null) {
                                    // The app background colour fills the box only when there is a
                                    // header image URL; otherwise the area stays transparent
                                    // behind the image.
                                    Color(ConfigProvider.getColorScheme(context).appBackgroundThemeColor())
                                } else {
                                    Color.Transparent
                                }
                            )
                            .clip(RoundedCornerShape(2)),
                        playable = PlayableMapper.findPlayable(viewable)
                    ) {
                        // The image takes the same scaled size as its container, so it fills the
                        // whole thumbnail area.
                        ViewItemImage(
                            imageUrl = viewable.getHeaderImageUrl(),
                            width = width,
                            height = height
                        )

                        // Overlays apply only to video viewables; other kinds show just the image.
                        if (viewable is ViewableInterface.VideoViewable) {
                            if (!hideThumbnailChannelLogoEnabled) {
                                // A logo appears only if the default playable has a channel with a
                                // dark logo; a missing link anywhere in that chain skips it.
                                val logoDark = viewable.defaultPlayable?.channel?.logoDark
                                logoDark?.let { image ->
                                    ChannelLogo(
                                        logoUrl = image,
                                        modifier = modifier
                                            .size(
                                                dimensionResource(R.dimen.start_logo_size_small)
                                            ).align(Alignment.Center)
                                    )
                                }
                            }

                            // A null start text means no catch-up badge is drawn.
                            val startText = viewable.defaultPlayable?.getCatchupStartText(context)
                            if (startText != null) {
                                AvailabilityTv(
                                    text = startText,
                                    color = Color(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())
                                )
                            }
                        }
                    }
                    val playable = PlayableMapper.findPlayable(viewable)
                    // The progress bar is hidden only for live events; it is still drawn when no
                    // playable is found, because a null kind is not LIVE_EVENT.
                    if(playable?.kind != PlayableKind.LIVE_EVENT) {
                        if (viewable is ViewableInterface.VideoViewable) {
                            val progress = viewable.getWatchProgressPercent()
                            WatchProgress(
                                progress = progress,
                                color = Color(ConfigProvider.getColorScheme(context).primaryColor())
                            )
                        }
                    }
                }

                // With a collection UI, the title comes from its device-specific layout objects,
                // minus channel-logo entries, shown as a single row.
                if (ui != null) {
                    // Layout entries without the channel logo
                    TitleColumn(
                        viewable,
                        FilteredLayout.getDeviceDependentLayoutObjects(ui) {
                            it.type != "channelLogo"
                        },
                        showSecondRow = false
                    )
                } else {
                    // The fallback title fills the width, is limited to one line and ends in an
                    // ellipsis, and is coloured with the theme's primaryTint0 colour.
                    Text(
                        text = PlayableMapper.getDisplayTitle(viewable, context),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.End)
                            .padding(top = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyleProvider.withColor(
                            TextStyleProvider.textStyle(
                                ThemeProvider.typography()
                            ),
                            Color(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())
                        ),
                    )
                }

            }
        }
    }
}
