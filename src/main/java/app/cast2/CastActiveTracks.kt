/*
 * Pairs optional subtitle and audio languages; either may be null.
 */
package app.cast2

data class CastActiveTracks(
    val subtitleLanguage: String?,
    val audioLanguage: String?,
)
