/*
 * Renders a collection block as carousel items, each drawn by LongViewItem with the collection's
 * UI settings. A click on an item either starts playback or opens that item's viewable page.
 */
package app.contentlist.longview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import contentlist.components.CarouselItems
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI
import com.bradatra.android.mamo.common.extensions.hasEntitlement
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity

@Composable
fun LongViewCarouselItems(longViewItems: BlockInterface.CollectionBlockInterface,
                          collectionUI: CollectionUI?,
                          modifier: Modifier = Modifier,
                          carouselInterval: Int? = null) {
    val context = LocalContext.current
    // A missing collectionUI or carouselPager turns pager mode off.
    val isCarousel = collectionUI?.carouselPager ?: false
    CarouselItems(longViewItems, modifier, carouselInterval, isCarousel) { node, _ ->
        LongViewItem(node, {
            // Clicks do nothing unless the hosting context is a BottomNavigationActivity, since
            // both actions need that activity or an activity context.
            if (context is BottomNavigationActivity) {
                // Entitled items start playback directly. Others open the viewable page by
                // bradatraId.
                if (it.hasEntitlement()) {
                    // A null id is passed on as an empty string.
                    context.playViewable(it, it.id.orEmpty())
                } else {
                    context.startActivity(ViewableViewActivity.createIntent(context, it.bradatraId))
                }
            }
        }, ui = collectionUI)
    }
}
