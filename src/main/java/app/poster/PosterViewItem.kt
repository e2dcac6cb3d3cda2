/*
 * Draws one poster tile for a viewable, sized from two dimension resources multiplied by a scale
 * factor. The outer box clips to a rounded shape and stays empty when the viewable is null.
 * Otherwise it holds a clickable inner box. That box draws the image first and then a column
 * pinned to its top-end corner, so the live-event badge sits over the image. The live-event info
 * is worked out before layout, whether or not a viewable is present.
 */
package app.poster

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.offline.ViewItemImage
import app.progress.LiveEventBadge
import app.resources2.Dimens
import app.text.PlayableMapper
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import liveevent.LiveEventInfoFactory

@Composable
fun posterViewItem(
    modifier:Modifier = Modifier,
    viewable: ViewableInterface?,
    scale:Float
){
    // The context is read here during composition because the click lambda runs later, outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // Both sizes are multiplied by scale when passed to the image; for example, a scale of 1.5
    // makes the tile 1.5 times the resource width and height.
    val itemWidth = dimensionResource(Dimens.start_vod_item_width)
    val itemHeight = dimensionResource(Dimens.start_vod_item_height)
    // This is called even when viewable is null. A null result means no badge is drawn below.
    val liveEventInfo = LiveEventInfoFactory.renderLiveEvent(
        PlayableMapper.findPlayable(viewable),
        PlayableMapper.isPlayable(viewable)
    )

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(2)),
        contentAlignment = Alignment.TopStart
    ) {
        // With no viewable, nothing inside the rounded box is drawn or clickable.
        viewable?.let{
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .clickable {
                        // Opens the viewable's screen by its bradatraId, using the context read from
                        // the composition.
                        context.startActivity(ViewableViewActivity.createIntent(
                            context,
                            viewable.bradatraId
                        ))
                    },
                contentAlignment = Alignment.TopStart
            ){
                ViewItemImage(
                    viewable.getPosterOrImage(),
                    itemWidth * scale,
                    itemHeight * scale
                )
                // Box draws its children in order, so this column is painted over the image and
                // anchored to the image's top-end corner.
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The badge only appears when the live-event info is non-null; otherwise the
                    // column stays empty.
                    liveEventInfo?.run {
                        LiveEventBadge(
                            modifier = Modifier
                                .padding(8.dp)
                                .align(Alignment.CenterHorizontally),
                            liveEventInfo.badgeText,
                            liveEventInfo.badgeIcon,
                        )
                    }
                }
            }

        }
    }

}
