/*
 * Pairs page info with a list of block edges that is null unless set.
 */
package com.bradatra.android.mamo.api.model

data class BlockConnection(
    var pageInfo: PageInfo,
    var edges: List<BlockEdge>? = null
)
