/*
 * Groups three BrandColor values into primary, secondary and tertiary slots.
 */
package com.bradatra.android.mamo.api.model

data class BrandColors(val primary: BrandColor, val secondary: BrandColor, val tertiary: BrandColor)
