/*
 * Pairs an optional default font type with an optional GoogleFont; either may be null.
 */
package com.bradatra.android.mamo.api.model

data class Font(val defaultFontType: String?, val googleFont: GoogleFont?)
