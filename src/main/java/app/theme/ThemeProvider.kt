/*
 * Reads the theme mode from the brand's colour scheme and sets AppCompat's night mode to match.
 */
package app.theme

import androidx.appcompat.app.AppCompatDelegate
import com.bradatra.android.mamo.api.model.PartnerConfig

/**
 * Applies the partner config's theme to the app: the DayNight theme of the app's screens follows
 * it, night for a dark theme and day for a light one.
 */
object ThemeProvider {

    fun getTheme(config: PartnerConfig): ThemeMode = ColorScheme(config.brand).themeMode

    /**
     * setDefaultNightMode applies to the whole process, and AppCompat recreates running activities
     * whose mode changes.
     */
    fun applyTheme(config: PartnerConfig, theme: ThemeMode) {
        AppCompatDelegate.setDefaultNightMode(
            if (theme == ThemeMode.DARK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
