/*
 * Declares a tab host's tab types, its start tab, and optional header and footer builders that
 * inflate a View or null.
 */
package app.settings.menu

import android.view.LayoutInflater
import android.view.View

/**
 * A host's tab setup: the tab types it shows, the one it starts on, and the views it puts above
 * and below the tabs (null for none).
 */
interface TabHost2 {
    val tabTypes: List<String>
    val startTabType: String
    val headerView: ((inflater: LayoutInflater) -> View?)?
    val footerView: ((inflater: LayoutInflater) -> View?)?
}
