package com.bradatra.android.mamo.api.util

import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.ViewableInterface

object ViewableCollectionHelper {

    /**
     * Matches by bradatraId, not identity; null entries are skipped and the first match wins,
     * returning -1 when absent.
     */
    private fun getIndexFromCollection(vi: ViewableInterface, vil: List<ViewableInterface?>): Int {
        for ((index, viTmp) in vil.withIndex()) {
            if (viTmp != null && viTmp.bradatraId == vi.bradatraId)
                return index
        }

        return -1
    }

    /**
     * Return a list of all collection items (ViewableInterface)
     */
    fun collectionToList(cbi: BlockInterface.CollectionBlockInterface?): List<ViewableInterface>? {
        val mlOut = ArrayList<ViewableInterface>()
        // A missing block, viewables or edges list returns null instead of an empty list; a null
        // edge throws.
        cbi?.viewables?.edges?.let { mlOut.addAll(it.map { edge -> edge!!.node }) } ?: return null

        return mlOut
    }

    /**
     * Locate next item in collection.
     *
     * @param vi asset to find the next viewable from
     * @param vil collection to search in
     * @param looping true if it should loop, otherwise false
     * @return Next ViewableInterface in the list
     */
    fun getNextInCollection(vi: ViewableInterface?, vil: List<ViewableInterface>?, looping: Boolean): ViewableInterface? {
        if (vi != null && vil != null) {
            var nidx = -1
            val vic = vil.size
            var idx = getIndexFromCollection(vi, vil)

            if (idx != -1) {
                // When not looping, the last item returns itself: in a list of 3, index 2 stays 2.
                if(looping && idx+1 >= vic)
                    idx = 0
                else if(idx+1 < vic)
                    idx += 1
                nidx = idx
            }

            if (nidx != -1)
                return vil[nidx]
        }

        return null
    }

    /**
     * Locate previous item in collection.
     *
     * @param vi asset to find the previous viewable from
     * @param vil collection to search in
     * @param looping true if it should loop, otherwise false
     * @return Previous ViewableInterface in the list.
     */
    fun getPreviousInCollection(vi: ViewableInterface?, vil: List<ViewableInterface>?, looping: Boolean): ViewableInterface? {
        if (vi != null && vil != null) {
            var nidx = -1
            var idx = getIndexFromCollection(vi, vil)

            if (idx != -1) {
                // When looping, index 0 wraps to the last item; without looping, the first item
                // returns itself.
                if(looping && idx-1 < 0)
                    idx = vil.size - 1
                else if(idx-1 >= 0)
                    idx -= 1
                nidx = idx
            }

            if(nidx != -1)
                return vil[nidx]
        }

        return null
    }

    /**
     * Check if a collection contains an asset based on assetId.
     *
     * @param collection collection to check in
     * @param assetId asset to check for
     * @return true if collection contains the asset, otherwise false
     */
    fun isAssetInCollection(collection: BlockInterface.CollectionBlockInterface, assetId: String): Boolean {
        // Assumes every edge is non-null and every node is a Channel; any other node type throws.
        for (edge in collection.viewables.edges!!) {
            val vi = edge!!.node as ViewableInterface.Channel
            val p = vi.playable
            if (p != null) {
                if (assetId == p.id) {
                    return true
                }
            }
        }

        return false
    }
}
