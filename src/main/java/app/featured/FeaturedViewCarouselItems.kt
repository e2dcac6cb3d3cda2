/*
 * Renders a featured collection block as a carousel. The block's UI settings are parsed once, and
 * the item lambda draws each viewable it receives with showFeaturedItem using those shared
 * settings.
 */
package app.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import contentlist.components.CarouselItems
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.common.extensions.parseCollectionUI

@Composable
fun FeaturedViewCarouselItems(
        featuredViewItems: BlockInterface.CollectionBlockInterface,
        modifier: Modifier = Modifier,
        carouselInterval: Int? = null,
        carouselPager: Boolean? = false
) {
    // Parsed outside the item lambda, so every item reuses one result instead of parsing again.
    val collectionUi = featuredViewItems.parseCollectionUI()
    // The item lambda ignores its index argument; carouselInterval and carouselPager pass through
    // unchanged, null included.
    CarouselItems(
            items = featuredViewItems,
            modifier = modifier,
            intervalSeconds = carouselInterval,
            showIndicator = carouselPager
    ) { viewableInterface, _ ->
        showFeaturedItem(
                viewable = viewableInterface,
                collectionUI = collectionUi
        )
    }
}
