/*
 * Provides this app's MainTabs and exposes its tab types and tab fragments through TabConfig.
 */
package app.resources2

import app.settings.menu.MainTabs
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.ui.root.RootView

/**
 * The main tabs of this app; the start page is the start tab.
 */
object AppMainTabs : MainTabs {
    /**
     * Both start tab getters return contentList, so either choice starts on the same tab.
     */
    override fun getStartTabTypeDefault() = "contentList"

    override fun getStartTabTypeAlternative() = "contentList"
}

/**
 * The tab types this app can show.
 */
val TabConfig.tabTypes: List<String>
    get() = AppMainTabs.tabTypes

fun TabConfig.supportedTypes(): List<String> = AppMainTabs.tabTypes

fun TabConfig.getRootView(tabItem: TabItem): RootView = AppMainTabs.getFragmentForTab(tabItem)
