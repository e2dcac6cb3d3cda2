/*
 * Two modes: LIGHT for a "light" brand theme, DARK for any other.
 */
package app.theme

/**
 * The partner's theme: the brand's theme "light", or else dark.
 */
enum class ThemeMode {
    LIGHT,
    DARK
}
