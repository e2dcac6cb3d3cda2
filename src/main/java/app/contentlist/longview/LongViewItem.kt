/*
 * Renders one full-width content card: a poster whose height is 1.5 times the screen width, with
 * color gradients at the top and bottom and an overlay anchored to the bottom edge that holds an
 * optional live badge, channel logos and text fields built from the collection layout. Tapping the
 * card opens the viewable's detail activity. When a session exists, a play button row sits below
 * the poster and passes the viewable to the caller's callback. Colors come from the config in
 * LocalConfigSource, and layout objects come from the optional CollectionUI.
 */
package app.contentlist.longview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import locals.LocalConfigSource
import app.offline.ChannelLogo
import app.offline.FilteredLayout
import app.offline.ViewItemImage
import app.text.PlayableMapper
import app.progress.LiveEventBadge
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.formatter.TitleFormatter
import typography.TextStyleProvider
import ui.theme.ThemeProvider
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import contentlist.components.TextFieldFromLayoutObject
import liveevent.LiveEventInfoFactory

/**
 * Full-width poster card with gradient overlays, an optional live badge, the layout's
 * components below the poster and, when enabled, a play button.
 */
@Composable
fun LongViewItem(
    longViewItem: ViewableInterface,
    onPlayButtonClicked: (ViewableInterface) -> Unit,
    modifier: Modifier = Modifier,
    ui: CollectionUI? = null,
) {
    val context = LocalContext.current
    val screenSize = LocalConfiguration.current
    val configProvider = LocalConfigSource.current
    // This is null when no CollectionUI is given, and the later title, component and spacing
    // lookups must then handle a null list.
    val layoutObjects = ui?.let { FilteredLayout.getDeviceDependentLayoutObjects(it) }

    val posterWidth = screenSize.screenWidthDp.dp
    // The poster is portrait at two wide by three high, so a 400dp-wide screen gives a 600dp-tall
    // poster. The product is a Double and is converted to Float before becoming dp.
    val posterHeight = (screenSize.screenWidthDp * 1.5).toFloat().dp

    val config = configProvider.getConfig()
    val primaryColor = Color(config.primaryColor())
    val secondaryColor = Color(config.secondaryColor())

    // This fades from opaque primary at the top edge, through 40% alpha at the middle, to
    // transparent at the bottom of its 100dp strip.
    val gradientTop = Brush.verticalGradient(
        0.0f to primaryColor,
        0.5f to primaryColor.copy(alpha = 0.4f),
        1.0f to Color.Transparent,
    )
    // This is the mirror of the top fade: transparent at the top, 40% secondary at 60% of the
    // strip, and fully secondary at the poster's bottom edge.
    val gradientBottom = Brush.verticalGradient(
        0.0f to Color.Transparent,
        0.6f to secondaryColor.copy(alpha = 0.4f),
        1.0f to secondaryColor,
    )

    val liveEventInfo = LiveEventInfoFactory.renderLiveEvent(
        PlayableMapper.findPlayable(longViewItem),
        PlayableMapper.isPlayable(longViewItem),
    )

    // Only the first layout object's vertical spacing is used. It falls back to 0 when there is no
    // UI or the list is empty.
    val itemSpacing = layoutObjects?.firstOrNull()?.objectVerticalSpacing ?: 0
    // posterFeatured takes priority and poster is the fallback. An empty string is treated like
    // null, so if both are null or empty, imageUrl is null rather than "".
    val imageUrl = if (longViewItem.posterFeatured.isNullOrEmpty()) {
        if (longViewItem.poster.isNullOrEmpty()) null else longViewItem.poster
    } else {
        longViewItem.posterFeatured
    }

    // The whole column is clickable. The play row declares its own clickable, so a tap on that row
    // is handled there instead of opening the detail activity.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = itemSpacing.dp)
            .clickable {
                context.startActivity(
                    ViewableViewActivity.createIntent(context, longViewItem.bradatraId)
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The box has exactly the poster size, and its theme background shows wherever the image
        // does not cover it.
        Box(
            modifier = Modifier
                .background(Color(config.appBackgroundThemeColor()))
                .size(posterWidth, posterHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // In a Box, children are stacked in declaration order, so the image must come first to
            // stay beneath the gradients and the overlay.
            ViewItemImage(
                imageUrl = imageUrl,
                width = posterWidth,
                height = posterHeight,
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(gradientTop)
                    .align(Alignment.TopCenter),
            )
            // This strip sits behind the bottom overlay and gives the badge and text a darker
            // backing in the secondary color.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(gradientBottom)
                    .align(Alignment.BottomCenter),
            )

            // The overlay is aligned to the poster's bottom, so its content grows upward from the
            // bottom edge with 16dp insets.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The badge appears only when renderLiveEvent returns info for the playable found
                // by PlayableMapper.
                if (liveEventInfo != null) {
                    LiveEventBadge(
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.CenterHorizontally),
                        liveEventInfo.badgeText,
                        liveEventInfo.badgeIcon,
                    )
                }

                val titleItems = TitleFormatter.titleItems(layoutObjects)
                if (titleItems != null) {
                    // One channel logo is drawn per title item, so two items give two logos.
                    // Nothing is drawn when titleItems is null, when the viewable is not a
                    // VideoViewable, or when it has no default playable channel.
                    for (item in titleItems) {
                        if (longViewItem is ViewableInterface.VideoViewable) {
                            val channel = longViewItem.defaultPlayable?.channel
                            if (channel != null) {
                                ChannelLogo(logoUrl = channel.logoDark)
                            }
                        }
                    }
                }

                // Each component becomes a full-width text field that reads its value from this
                // viewable.
                val components = TitleFormatter.components(layoutObjects)
                for (component in components) {
                    TextFieldFromLayoutObject(
                        layoutObject = component,
                        viewable = longViewItem,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }

        // This 16dp gap follows the poster even when the play row is not shown.
        Spacer(modifier = Modifier.height(16.dp))

        // The play row is shown only when SharedPreferencesHelper reports a stored session.
        if (SharedPreferencesHelper.hasSession(context)) {
            // Padding comes last in the modifier chain, so the click area, clip and background all
            // include the 40dp horizontal and 16dp vertical padding around the icon and label.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .clickable { onPlayButtonClicked(longViewItem) }
                    .clip(RoundedCornerShape(8))
                    .background(Color(config.appBackgroundThemeColor()))
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 40.dp, top = 16.dp, end = 40.dp, bottom = 16.dp),
            ) {
                // The icon is tinted with the secondary color so it matches the label's color.
                Image(
                    painter = painterResource(DrawableIds.ic_viewable_play),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 8.dp),
                    colorFilter = ColorFilter.tint(color = Color(config.secondaryColor())),
                )
                // The base typography style is recolored to the secondary color, which is the same
                // color used for the bottom gradient's solid edge.
                Text(
                    text = "Play",
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .align(Alignment.CenterVertically),
                    style = TextStyleProvider.withColor(
                        TextStyleProvider.textStyle(ThemeProvider.typography()),
                        Color(config.secondaryColor()),
                    ),
                )
            }
        }
    }
}
