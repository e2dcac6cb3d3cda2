package app.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import carousel.carouselItems
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.common.extensions.parseCollectionUI

@Composable
fun FeaturedViewCarouselItems(
        featuredViewItems: BlockInterface.CollectionBlockInterface,
        modifier: Modifier = Modifier,
        initialIndex: Int? = null,
        enabled: Boolean? = false
) {
    // Parsed once here and shared by every item the carousel draws.
    val collectionUi = featuredViewItems.parseCollectionUI()
    carouselItems(
            blockData = featuredViewItems,
            modifier = modifier,
            initialIndex = initialIndex,
            enabled = enabled
    ) { viewableInterface, _ ->
        showFeaturedItem(
                viewable = viewableInterface,
                collectionUI = collectionUi
        )
    }
}
