/*
 * Decides whether a block list opens with a featured collection whose parsed UI asks for the
 * posterFeatured mobile rendering.
 */
package app.startpage

import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.common.extensions.parseCollectionUI

class FeaturedPosterChecker(private val firstOnly: Boolean) {
    private val renderingType = "posterFeatured"

    fun hasFeaturedFirst(blockList: List<BlockInterface>): Boolean {
        if (blockList.isEmpty()) return false
        // Only index 0 is ever inspected, and only when firstOnly is false. With firstOnly true
        // the function always returns false.
        blockList.forEachIndexed { index, blockInterface ->
            if (index == 0 && !firstOnly) {
                when (blockInterface) {
                    is BlockInterface.CollectionBlockInterface.FeaturedCollection -> {
                        return isPosterFeatured(blockInterface)
                    }

                    is BlockInterface.CollectionBlockInterface.FeaturedCarouselCollection -> {
                        return if (blockInterface.collectionUI.isNullOrEmpty()) false
                        else isPosterFeatured(blockInterface)
                    }

                    else -> return false
                }
            }
        }
        return false
    }

    /**
     * Returns false for null or empty collectionUI without parsing it. Otherwise it is true only
     * when the parsed mobileRendering equals posterFeatured, so a null parse result also gives
     * false.
     */
    fun isPosterFeatured(cbi: BlockInterface.CollectionBlockInterface): Boolean {
        return if (cbi.collectionUI.isNullOrEmpty()) {
            false
        } else {
            val ui = cbi.parseCollectionUI()
            ui?.mobileRendering == renderingType
        }
    }
}
