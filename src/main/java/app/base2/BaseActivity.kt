/*
 * Provides a base for activities that may need a signed-in session. onCreate runs the superclass
 * setup first and then calls requireSession, unless a subclass makes isLoginRequired return false.
 * A helper colours the toolbar and status bar with the config's primary colour and lays the window
 * out within the screen.
 */
package app.base2

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.text.requireSession
import app.theme.ConfigProvider

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Whether [onCreate] checks for a session (requireSession). Returns true by default.
     * Override it in subclass to return false.
     */
    open fun isLoginRequired(): Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoginRequired()) {
            requireSession()
        }
    }

    fun setupTransparentToolbar(parentLayout: View, root: View, toolbar: Toolbar) {
        parentLayout.setPadding(0, 0, 0, 0)
        parentLayout.bringToFront()
        toolbar.setBackgroundColor(ConfigProvider.getColorScheme(this).primaryColor())
        root.setPadding(0, 0, 0, 0)
        window.also {
            it.statusBarColor = ConfigProvider.getColorScheme(this).primaryColor()

            // FLAG_LAYOUT_NO_LIMITS is cleared before FLAG_LAYOUT_IN_SCREEN is set, and the mask
            // passed to setFlags limits the change to that one flag.
            it.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            it.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }
    }
}
