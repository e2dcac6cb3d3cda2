/*
 * Holds one filtered page of blocks and the cursor for the next page.
 */
package app.startpage

import com.bradatra.android.mamo.api.model.BlockInterface

data class RefreshDataValue(
    val blockInterfaces: List<BlockInterface>,
    val endCursor: String?,
)
