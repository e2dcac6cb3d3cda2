/*
 * Wraps one block node with an optional cursor that defaults to null.
 */
package com.bradatra.android.mamo.api.model

data class BlockEdge(
    var cursor: String? = null,
    var node: BlockInterface
)
