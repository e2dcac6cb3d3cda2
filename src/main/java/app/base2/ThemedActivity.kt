/*
 * Adds theming on top of BaseActivity. Before the superclass onCreate runs, it sets the screen
 * orientation and applies the light or dark theme chosen from the app config, so views created
 * later take that theme. When the options menu is created, each item's title and icon are
 * recoloured with the colour scheme's secondary colour.
 */
package app.base2

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import app.res.values.style
import app.resources4.BoolResIds
import app.theme.ConfigProvider
import app.theme.ThemeMode
import app.theme.ThemeProvider

abstract class ThemedActivity : BaseActivity() {
    // Tablets follow the device orientation, phones stay in portrait
    open fun getScreenOrientation(): Int =
        if (resources.getBoolean(BoolResIds.isTablet))
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


    public override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = getScreenOrientation()
        val config = ConfigProvider.getConfig(this)
        ThemeProvider.applyTheme(config, ThemeProvider.getTheme(config))
        // setTheme has to come before super.onCreate, which then reaches BaseActivity's session
        // check. A DARK mode picks the dark style, and any other mode picks the light one.
        setTheme(
            if (ThemeProvider.getTheme(config) == ThemeMode.DARK)
                style.BradatraTheme_Dark
            else style.BradatraTheme_Light
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        var i = 0
        val l: Int = menu.size()
        while (i < l) {
            val item = menu.getItem(i)
            val color: Int = ConfigProvider.getColorScheme(applicationContext).secondaryColor()
            val title = item.title

            if (title != null) {
                val spannable: Spannable = SpannableString(title)
                // A span from 0 to the full length with flags 0 colours every character of the
                // title.
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    spannable.length,
                    0
                )
                item.title = spannable
            }

            val drawable: Drawable? = item.icon
            if (drawable != null) {
                // mutate gives this drawable its own state, so the colour filter does not carry
                // over to other uses of the same icon resource.
                drawable.mutate()
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
            i++
        }
        // Returns true so the menu is shown, whatever the superclass returned.
        return true
    }
}
