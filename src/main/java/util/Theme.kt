/*
 * Maps each EPG colour role to one colour of the scheme ConfigProvider reads for a context. of
 * builds an instance, and isDark treats every brand theme other than exactly "light" as dark, so
 * "Light" counts as dark.
 */
package util

import android.content.Context
import app.theme.ColorScheme
import app.theme.ConfigProvider

/**
 * The EPG's colours, taken from the partner's colour scheme: text in the theme's strongest tint,
 * disabled titles lighter, channel rows on the bar background, broadcasts on the theme's lightest
 * tint, the live broadcast in the brand colour with its part still to come darkened.
 */
class Theme private constructor(private val colors: ColorScheme) {

    fun textColorEnabled() = colors.primaryTint0ThemeColor()

    fun disabledTitleColor() = colors.primaryTint2ThemeColor()

    fun channelBackground() = colors.bottomBarBackgroundThemeColor()

    fun enabledBackground() = colors.primaryTint3ThemeColor()

    fun currentBackground() = colors.primaryColor()

    fun currentDarkOverlay() = colors.appBackgroundThemeColor()

    companion object {
        fun of(context: Context) = Theme(ConfigProvider.getColorScheme(context))

        fun isDark(context: Context) = ConfigProvider.getConfig(context).brand.theme != "light"
    }
}
