package app.resources2

import android.content.Context

/**
 * The app's own setup of its tabs.
 */
object TabConfig {

    /**
     * Runs once at app start, before Koin starts, when set.
     */
    var configurator: ((Context) -> Unit)? = null
}
