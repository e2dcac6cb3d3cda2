package app.resources2

import android.app.Activity
import android.content.Context

/**
 * The app's own setup of its tabs.
 */
object TabConfig {

    /**
     * Runs once at app start, before Koin starts, when set.
     */
    var configurator: ((Context) -> Unit)? = null

    /**
     * Run with the main screen once it is created; this app sets none.
     */
    fun homeCreatedCallback(): ((Activity) -> Unit)? = null
}
