/*
 * Draws one genre card: the link's image, a full-size tinted overlay and the upper-cased title
 * centred on top, clipped to slightly rounded corners. A tap opens ViewableListActivity for a
 * CollectionLink or ContentListActivity for a ViewLink, passing the link's bradatraId and title.
 * Any other link type ignores the tap.
 */
package genres

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.offline.ViewItemImage
import app.res.values.color
import app.resources2.Dimens
import app.theme.ConfigProvider
import com.bradatra.android.mamo.api.model.CollectionLink
import com.bradatra.android.mamo.api.model.LinkInterface
import com.bradatra.android.mamo.api.model.ViewLink
import com.bradatra.android.mamo.ui.contentlist.ContentListActivity
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity
import ui.theme.ThemeProvider
import typography.TextStyleProvider

@Composable
fun GenreViewItem(
    modifier: Modifier = Modifier,
    viewable: LinkInterface
) {
    val context = LocalContext.current
    val itemWidth = dimensionResource(id = Dimens.start_genre_item_width)
    val itemHeight = dimensionResource(id = Dimens.start_genre_item_height)

    // IntrinsicSize.Min on both axes sizes the Box from its children, in effect the image at
    // itemWidth by itemHeight. RoundedCornerShape(2) rounds each corner by 2 percent of that size,
    // and the clickable area follows the clip.
    val modModifier = modifier
        .height(IntrinsicSize.Min)
        .width(IntrinsicSize.Min)
        .clip(RoundedCornerShape(2))
        .clickable {
            // In both cases a null title is sent as an empty string.
            val intent: Intent? = when (viewable) {
                is CollectionLink -> {
                    ViewableListActivity.createIntent(
                        context = context,
                        collectionId = viewable.bradatraId,
                        title = viewable.title ?: ""
                    )
                }

                is ViewLink -> {
                    ContentListActivity.createIntent(
                        context = context,
                        collectionId = viewable.bradatraId,
                        title = viewable.title ?: ""
                    )
                }

                else -> null
            }
            // A null intent means the link type has no target screen, so nothing is started.
            intent?.let {
                context.startActivity(it)
            }
        }

    val title = viewable.title ?: ""

    // Theme typography recoloured with the scheme's primary tint, whose int value is read by Color
    // as an ARGB colour.
    val textStyle = TextStyleProvider.withColor(
        TextStyleProvider.textStyle(ThemeProvider.typography()),
        Color(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())
    )

    Box(
        modifier = modModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Box children are stacked in order, so the overlay covers the image and the title is
        // drawn above both.
        ViewItemImage(viewable.image, itemWidth, itemHeight)

        // overlay
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(color.content_list_item_overlay))
        )

        // title
        Text(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            text = title.uppercase(),
            style = textStyle,
        )
    }
}
