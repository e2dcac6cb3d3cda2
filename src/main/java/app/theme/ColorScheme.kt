/*
 * Turns the brand part of the partner config into colour ints, computed anew on each call from
 * lists of channel values between 0 and 1; each getter picks a brand or theme colour and one of
 * its four strengths, or a background.
 */
package app.theme

import android.graphics.Color
import com.bradatra.android.mamo.api.model.Brand
import com.bradatra.android.mamo.api.model.BrandColor
import kotlin.math.roundToInt

/**
 * The partner's colours as colour ints. The brand colours (primary, secondary, tertiary) come at
 * four strengths: strong, medium, light and lightest (tints 0 to 3). The theme colours are those
 * of the brand's theme ("dark" or "light"), the secondary theme tints those of the other theme;
 * the toolbar follows headerBarTheme. Each colour of the config is red, green, blue and alpha
 * from 0 to 1; without an alpha it is opaque.
 */
class ColorScheme(private val brand: Brand) {

    /**
     * Any theme string other than "light" counts as dark.
     */
    val themeMode get() = if (brand.theme == "light") ThemeMode.LIGHT else ThemeMode.DARK

    private val theme get() = themeColor(brand.theme)
    /**
     * The opposite of theme: a dark theme gives the light colours, and the other way round.
     */
    private val otherTheme get() = themeColor(if (brand.theme == "light") "dark" else "light")

    /**
     * Used for brand.theme and headerBarTheme alike; any name other than "light" selects the dark
     * colours.
     */
    private fun themeColor(name: String) =
        if (name == "light") brand.themeColors.light else brand.themeColors.dark

    /**
     * Each channel is scaled to 0 to 255 and rounded; e.g. [0.2, 0.4, 0.6] gives alpha 255, red
     * 51, green 102, blue 153. The list needs at least three values.
     */
    private fun List<Float>.toColor() = Color.argb(
        (getOrElse(3) { 1f } * 255).roundToInt(),
        (this[0] * 255).roundToInt(),
        (this[1] * 255).roundToInt(),
        (this[2] * 255).roundToInt()
    )

    /**
     * Index 0 to 3 picks strong, medium, light or lightest; any other index throws.
     */
    private fun BrandColor.tint(index: Int) =
        listOf(alphaStrong, alphaMedium, alphaLight, alphaLightest)[index].toColor()

    fun primaryColor() = brand.brandColors.primary.tint(0)
    fun primaryMediumColor() = brand.brandColors.primary.tint(1)
    fun primaryLightColor() = brand.brandColors.primary.tint(2)
    fun secondaryColor() = brand.brandColors.secondary.tint(0)
    fun secondaryMediumColor() = brand.brandColors.secondary.tint(1)
    fun secondaryLightColor() = brand.brandColors.secondary.tint(2)
    fun tertiaryColor() = brand.brandColors.tertiary.tint(0)
    fun tertiaryMediumColor() = brand.brandColors.tertiary.tint(1)
    fun tertiaryLightColor() = brand.brandColors.tertiary.tint(2)

    /**
     * The primary tint 0 to 2 getters give the same colours as primaryColor, primaryMediumColor
     * and primaryLightColor above.
     */
    fun primaryTint0Color() = brand.brandColors.primary.tint(0)
    fun primaryTint1Color() = brand.brandColors.primary.tint(1)
    fun primaryTint2Color() = brand.brandColors.primary.tint(2)
    fun primaryTint3Color() = brand.brandColors.primary.tint(3)
    fun secondaryTint0Color() = brand.brandColors.secondary.tint(0)
    fun secondaryTint1Color() = brand.brandColors.secondary.tint(1)
    fun secondaryTint2Color() = brand.brandColors.secondary.tint(2)
    fun secondaryTint3Color() = brand.brandColors.secondary.tint(3)

    fun primaryTint0ThemeColor() = theme.tint(0)
    fun primaryTint1ThemeColor() = theme.tint(1)
    fun primaryTint2ThemeColor() = theme.tint(2)
    fun primaryTint3ThemeColor() = theme.tint(3)
    fun secondaryTint0ThemeColor() = otherTheme.tint(0)
    fun secondaryTint1ThemeColor() = otherTheme.tint(1)
    fun secondaryTint2ThemeColor() = otherTheme.tint(2)
    fun secondaryTint3ThemeColor() = otherTheme.tint(3)

    /**
     * The toolbar follows headerBarTheme, which can pick a different theme from the screens.
     */
    fun toolbarBackgroundThemeColor() = themeColor(brand.headerBarTheme).background.toColor()
    fun toolbarTintThemeColor() = themeColor(brand.headerBarTheme).tint(0)

    /**
     * The accent colours are the primary brand colour's strong, medium and light tints.
     */
    fun accentThemeColor() = brand.brandColors.primary.tint(0)
    fun accentThemeMediumColor() = brand.brandColors.primary.tint(1)
    fun accentThemeLightColor() = brand.brandColors.primary.tint(2)

    fun appBackgroundThemeColor() = theme.background.toColor()
    /**
     * The bottom bar takes the primary brand colour's background, not the theme's.
     */
    fun bottomBarBackgroundThemeColor() = brand.brandColors.primary.background.toColor()
}
