/*
 * Declares how a settings entry builds its view; by default an entry is enabled and shown without
 * a session.
 */
package factories

import android.content.Context
import android.view.View

/**
 * An entry of the settings list: builds its view; an entry may be switched off, or be shown only
 * while a session exists.
 */
interface ViewFactory {

    fun createView(context: Context): View

    fun isEnabled(): Boolean = true

    fun requiresSession(): Boolean = false
}
