/*
 * Bundles brand styling: themes, name forms, corner rounding, logo and colors, where only the two
 * theme fields can be reassigned.
 */
package com.bradatra.android.mamo.api.model

data class Brand(
    var theme: String,
    var headerBarTheme: String,
    val name: String,
    val namePossessive: String,
    val roundedCorners: Boolean,
    val headerLogo: HeaderLogo,
    val brandColors: BrandColors,
    val themeColors: BrandThemeColors
)
