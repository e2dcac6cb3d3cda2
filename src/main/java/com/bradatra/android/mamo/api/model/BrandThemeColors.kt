/*
 * Holds one BrandColor each under the dark and light keys.
 */
package com.bradatra.android.mamo.api.model

data class BrandThemeColors(val dark: BrandColor, val light: BrandColor)
