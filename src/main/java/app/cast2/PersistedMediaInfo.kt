/*
 * Pairs a playable id with a stream position in milliseconds.
 */
package app.cast2

data class PersistedMediaInfo(
    val playableId: String,
    val streamPositionMs: Long,
)
