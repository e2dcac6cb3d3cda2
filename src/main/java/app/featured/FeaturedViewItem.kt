/*
 * Draws one featured item: a fixed-height header image with a box anchored to its bottom-left
 * corner that holds a live badge (or a channel's live badge and air time) and the item's title.
 * `showFeaturedItem` uses `headerImageOf` to pick the image URL and `defaultPlayableOf` to pick
 * the playable passed to `LiveEventInfoFactory`. Both helpers choose their result by the
 * `ViewableInterface` subtype and return null for any other subtype. The composable renders
 * nothing when the viewable is null, and a tap on the item opens its detail screen.
 */
package app.featured

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import app.offline.parseColorInt
import app.offline.FilteredLayout
import app.offline.ViewItemImage
import app.progress.LiveEventBadge
import app.res.values.DrawableRes
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.R.color as ColorRes
import app.resources2.Dimens
import ui.theme.ThemeProvider
import app.text.PlayableMapper
import app.theme.ConfigProvider
import typography.TextStyleProvider
import app.playback.PlaybackOptionResolver
import app.localization.StringResolver
import com.bradatra.android.mamo.api.model.Playable
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import contentlist.components.TitleColumn
import liveevent.LiveEventInfoFactory
import locals.LocalConfigSource
import locals.LocalStringResolver

/**
 * Renders a featured item: its header image, a live badge or air time,
 * and either the collection's layout objects or the title.
 */
@Composable
fun showFeaturedItem(viewable: ViewableInterface?, modifier: Modifier = Modifier, collectionUI: CollectionUI?) {
    val context = LocalContext.current
    // Fixed height of the image area; the image at the top of the item is drawn at this height.
    val contentHeight = dimensionResource(Dimens.start_page_featured_height)
    val config = LocalConfiguration.current
    val stringResolver: StringResolver = LocalStringResolver.current
    val partnerColorMap = LocalConfigSource.current.config
    // Null when there is no collectionUI, no container color, or the color fails to parse; the
    // overlay background is then transparent.
    val metadataContainerColor: Int? = collectionUI?.metadataContainerColor?.let {
        // A color string that `parseColorInt` cannot turn into a color gives null here, so the
        // overlay has no background.
        parseColorInt(it)?.let { color ->
            val opacity = collectionUI.metadataContainerOpacity
            if (opacity != null) {
                // Opacity is read as a percentage and truncated to an integer before scaling to an
                // 8-bit alpha, so 50 gives 50 / 100.0 * 255.0 = 127.5, stored as 127, and 100
                // gives 255.
                val alpha = (opacity.toInt() / 100.0 * 255.0).toInt()
                ColorUtils.setAlphaComponent(color, alpha)
            } else {
                color
            }
        }
    }


    // In landscape the item has a fixed width from the dimension resources; in any other
    // orientation it spans the full screen width in dp.
    val contentWidth = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        dimensionResource(Dimens.start_page_featured_width)
    } else {
        config.screenWidthDp.dp
    }

    // Live event badge info for the viewable's playable, or null.
    val liveEventInfo = LiveEventInfoFactory.renderLiveEvent(
        viewable?.let { defaultPlayableOf(it) },
        PlayableMapper.isPlayable(viewable)
    )

    // When the viewable is null the whole item is skipped, though the color, width and live info
    // above are still computed.
    if (viewable != null) {
        Box(
            modifier = modifier
                .width(contentWidth)
                .clickable {
                    // Tapping anywhere on the item opens the viewable's detail screen by its
                    // bradatraId.
                    context.startActivity(ViewableViewActivity.createIntent(context, viewable.bradatraId))
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The background color shows wherever the image does not cover the fixed-height area.
            Box(
                modifier = modifier
                    .height(contentHeight)
                    .wrapContentWidth()
                    .background(color = colorResource(id = ColorRes.content_list_image_bg)),
                contentAlignment = Alignment.TopStart
            ) {
                // The image is sized to the item width and to the same height as its enclosing
                // box.
                ViewItemImage(imageUrl = headerImageOf(viewable), width = contentWidth, height = dimensionResource(Dimens.start_page_featured_height))
            }
            // The overlay sits at the bottom-left of the outer box, takes 80% of its width, and is
            // drawn over the image because it is emitted after it.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .wrapContentHeight()
                    .fillMaxWidth(0.8f)
                    .background(color = metadataContainerColor?.let { Color(it) } ?: Color.Transparent)
                    .padding(bottom = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Live info from the factory takes precedence; the channel branch below is
                    // only reached when the factory returns null.
                    if (liveEventInfo != null) {
                        LiveEventBadge(
                            modifier = Modifier
                                .padding(8.dp)
                                .align(Alignment.Start),
                            liveEventInfo.badgeText,
                            liveEventInfo.badgeIcon
                        )
                    } else {
                        // Only channels get this fallback, so other viewables without live info
                        // show no badge row.
                        if (viewable is ViewableInterface.Channel) {
                            // Only the first live broadcast is used, and it drives both the
                            // generic live badge and the time label; with no broadcasts no row is
                            // drawn.
                            val broadcast = viewable.broadcastsFromLive?.firstOrNull()
                            broadcast?.let { safe ->
                                Row(
                                    modifier = Modifier
                                        .padding(8.dp).align(Alignment.Start),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    LiveEventBadge(
                                        Modifier,
                                        stringResolver.format(StringResourceIds.viewable_live_event_live),
                                        DrawableRes.ic_live_event,
                                    )
                                    // Air time display, if present
                                    val airTimeText = PlaybackOptionResolver.getFromToTimeLabel(context,
                                        safe.start,
                                        safe.stop)
                                    // When the resolver gives no label, only the live badge
                                    // appears in the row.
                                    airTimeText?.let {
                                        Text(
                                            text = airTimeText,
                                            modifier = Modifier.padding(start = 8.dp),
                                            color = Color(partnerColorMap.primaryTint0ThemeColor()),
                                            style = TextStyleProvider.labelStyle(ThemeProvider.typography())
                                        )
                                    }
                                }
                            }
                        }
                    }

                    if (collectionUI != null) {
                        // Layout objects of type "channelLogo" are filtered out before
                        // `TitleColumn` renders the rest, and `showSecondRow = false` keeps it to
                        // one row.
                        val layoutObjects = FilteredLayout.getDeviceDependentLayoutObjects(collectionUI) { it.type != "channelLogo" }
                        TitleColumn(viewable, layoutObjects, Modifier.padding(start = 8.dp), showSecondRow = false)
                    } else {
                        // Without a collection layout the display title is drawn on one line, cut
                        // with an ellipsis, in the scheme's primary tint color.
                        Text(
                            text = PlayableMapper.getDisplayTitle(viewable, context),
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyleProvider.withColor(TextStyleProvider.titleStyle(ThemeProvider.typography()), Color(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * This method finds the relevant header image depending on the content type.
 *
 * @param vi A ViewableInterface
 *
 * @return The header image to use for the thumbnail.
 */
fun headerImageOf(vi: ViewableInterface): String? {
    // An episode with a null or empty header image falls back to its show's header image. A
    // channel uses the 16:9 image of its first live broadcast, which is null when it has no
    // broadcasts.
    return when (vi) {
        is ViewableInterface.Channel -> vi.broadcastsFromLive?.firstOrNull()?.sixteenNineImage
        is ViewableInterface.Show -> vi.headerImage
        is ViewableInterface.VideoViewable.Movie -> vi.headerImage
        is ViewableInterface.VideoViewable.Program -> vi.headerImage
        is ViewableInterface.VideoViewable.Episode -> if (vi.headerImage.isNullOrEmpty()) vi.show?.headerImage else vi.headerImage
        is ViewableInterface.Node -> vi.headerImage
        is ViewableInterface.VideoViewable.Trailer -> vi.headerImage
        else -> null
    }
}

/**
 * Provides the default playable for each viewable type.
 *
 * @param vi A ViewableInterface
 *
 * @return The Playable for the supplied ViewableInterface.
 */
fun defaultPlayableOf(vi: ViewableInterface): Playable? {
    // A show has no playable of its own, so it uses its selected episode's default playable and
    // gives null when no episode is selected. A channel returns its own playable.
    return when (vi) {
        is ViewableInterface.Channel -> vi.playable
        is ViewableInterface.Show -> vi.selectedEpisode?.defaultPlayable
        is ViewableInterface.VideoViewable.Movie -> vi.defaultPlayable
        is ViewableInterface.VideoViewable.Program -> vi.defaultPlayable
        is ViewableInterface.VideoViewable.Episode -> vi.defaultPlayable
        is ViewableInterface.Node -> vi.defaultPlayable
        is ViewableInterface.VideoViewable.Trailer -> vi.defaultPlayable
        else -> null
    }
}
