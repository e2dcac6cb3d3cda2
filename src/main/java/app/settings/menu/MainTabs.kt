/*
 * Supplies a default tab setup for a TabHost2 implementer: six fixed tab type strings, a start tab
 * picked by a feature toggle, no header or footer, and a map from each tab type to the fragment
 * factory that shows it. Implementers only supply the two start-tab getters.
 */
package app.settings.menu

import android.view.LayoutInflater
import android.view.View
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.ui.contentlist.ContentListFragment
import com.bradatra.android.mamo.ui.root.RootView
import com.bradatra.android.mamo.ui.search.SearchFragment
import app.core.FeatureToggles
import epg.EpgFragment
import webview.LinkFragment
import app.myplan.SettingsFragment

interface MainTabs : TabHost2 {
    override val tabTypes: List<String>
        get() = listOf("epg", "contentList", "offlineContentList", "search", "settings", "link")

    /**
     * The toggle is checked on every read, so the result can change between reads.
     */
    override val startTabType: String
        get() = if (FeatureToggles.isNewTabsEnabled()) getStartTabTypeAlternative() else getStartTabTypeDefault()

    override val headerView: ((inflater: LayoutInflater) -> View?)?
        get() = null

    override val footerView: ((inflater: LayoutInflater) -> View?)?
        get() = null

    // Returns the factory (companion object) of the fragment that shows the given tab.
    fun getFragmentForTab(tabItem: TabItem): RootView {
        when (tabItem.type) {
            "epg" -> return EpgFragment
            "contentList" -> {
                return ContentListFragment
            }
            "offlineContentList" -> {
                // Both list tab types get the same ContentListFragment, and nothing here tells
                // them apart.
                return ContentListFragment
            }
            "search" -> return SearchFragment
            "settings" -> return SettingsFragment
            "link" -> return LinkFragment
        }
        // Any type the when does not handle, such as "home", ends here, so tabTypes and the when
        // must list the same types.
        throw IllegalStateException("Found no matching fragment to the type " + tabItem.type)
    }

    fun getStartTabTypeDefault(): String
    fun getStartTabTypeAlternative(): String
}
