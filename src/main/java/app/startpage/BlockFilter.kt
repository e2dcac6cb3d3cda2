/*
 * Filters a page of start-page blocks. Favourites, bookmarks and continue-watching collections are
 * kept whatever they contain, and other blocks are kept only when hasContent finds something to
 * show.
 */
package app.startpage

import com.bradatra.android.mamo.api.model.BlockInterface

class BlockFilter {
    fun filterBlocks(
        list: List<BlockInterface>?,
        firstPageOnly: Boolean,
    ): List<BlockInterface>? = list?.filter {
        // Download blocks survive only on a first-page-only request. A null input list gives null
        // rather than an empty list.
        it.typeName == "FavouriteChannelsCollection" ||
                it.typeName == "BookmarksCollection" ||
                it.typeName == "ContinueWatchingCollection" ||
                (it.typeName == "Download" && firstPageOnly) ||
                hasContent(it)
    }

    fun hasContent(it: BlockInterface): Boolean {
        var result = false
        // Block types not matched below leave result false, so they are dropped unless their type
        // name matched in filterBlocks.
        when (it) {
            is BlockInterface.CollectionBlockInterface -> {
                result = it.size() > 0
            }
            is BlockInterface.LinkCollection -> {
                result = !(it.links.edges.isNullOrEmpty())
            }
            is BlockInterface.PromoBlock -> {
                result = true
            }
        }
        return result
    }
}
