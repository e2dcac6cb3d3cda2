/*
 * Carries a required asset id plus optional display fields; isLive defaults to false.
 */
package app.cast2

data class CastMetadata(
    val assetId: String,
    val viewableId: String? = null,
    val title: String? = null,
    val synopsis: String? = null,
    val largePosterUrl: String? = null,
    val backdropUrl: String? = null,
    val isLive: Boolean = false,
)
