/*
 * Shows a model's tabs in a TabLayout and passes the selected tab to the shared ViewableAdapter.
 * Each bind clears the tabs and registers a new selection listener. The tabs are then added on a
 * later main-looper pass, and curated tabs with no collection are skipped. The populating flag
 * separates selections made while tabs are being added from later user selections. Only the later
 * ones write a new selectedIndex back into the model, matched by tab title.
 */
package com.bradatra.android.mamo.ui.viewable.section

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.databinding.TabLayoutBinding
import app.localization.getStringByResourceId
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.EpisodeTabModel
import app.tvschedule.model.TvScheduleTabModel
import app.tvschedule.model.ViewableTabs
import app.tvschedule.model.WebviewTabModel
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.LayoutIds
import app.res.values.StringResourceIds
import app.theme.ConfigProvider
import app.theme.TimeFormatter
import viewable.ViewableAdapter
import viewable.ViewableSection

class ViewableTabsSection(
    context: Context,
    private val sectionAdapter: ViewableAdapter
) : FrameLayout(context), ViewableSection {

    private val binding: TabLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.viewable_tabs_section,
        this,
        true
    )

    private var populating = false

    init {
        // RecyclerView params: the section fills the row's width and wraps its content height.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(model: ContentItem2, viewableId: String?) {
        bindModel(model as ViewableTabs)
    }

    fun bindModel(model: ViewableTabs) {
        val tabLayout = binding.tabLayout
        tabLayout.removeAllTabs()

        // Posting defers adding tabs until after the listener below is registered, so selections
        // made while populating reach handleTabSelected.
        Handler(Looper.getMainLooper()).post {
            populateTabs(model, tabLayout)
        }

        // Listeners from earlier binds are cleared before the listener for this bind is added.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                handleTabSelected(model, tab)
            }
        })
    }

    /**
     * These titles are also used to match a selected tab back to its model, so two tabs whose
     * titles are equal ignoring case both resolve to the first one.
     */
    private fun getTabTitle(tab: BaseTabModel): CharSequence? {
        return when (tab) {
            is EpisodeTabModel -> context.getStringByResourceId(
                StringResourceIds.details_page_episodes
            )

            is AboutTabModel -> context.getStringByResourceId(
                StringResourceIds.details_page_about
            )

            is TvScheduleTabModel -> context.getStringByResourceId(
                StringResourceIds.viewable_tv_schedule_tab_title,
                TimeFormatter.getBroadcastDateFormat(tab.timeStampMillis)
            )

            is CuratedTabModel -> tab.title

            is WebviewTabModel -> tab.title

            else -> {
                null
            }
        }
    }

    private fun handleTabSelected(model: ViewableTabs, tab: TabLayout.Tab) {
        // Only user selections after population update selectedIndex. During population the
        // existing index is kept.
        if (populating) {
            model.selectedIndex = model.tabs.indexOfFirst { model ->
                getTabTitle(model).contentEquals(tab.text, ignoreCase = true)
            }
        }

        // With more than two web view tabs the selected tab is handed to the adapter after a delay
        val webviewTabs = model.tabs.filterIsInstance<WebviewTabModel>()

        // With more than two web view tabs, selectTab runs 500 ms later and reads selectedIndex at
        // that time.
        if (webviewTabs.size > 2) {
            Handler(Looper.getMainLooper()).postDelayed({ selectTab(model) }, 500L)
        } else {
            sectionAdapter.updateTab(model.tabs[model.selectedIndex])
        }
    }

    private fun selectTab(model: ViewableTabs) {
        sectionAdapter.updateTab(model.tabs[model.selectedIndex])
    }

    /**
     * A single tab gets the accent tint, and any other count gets the primary tint.
     */
    private fun updateTabIndicator(context: Context, count: Int) {
        val drawable = AppCompatResources.getDrawable(
            context,
            DrawableIds.viewable_tab_indicator
        )!!

        val wrapped = DrawableCompat.wrap(drawable)
        val provider = ConfigProvider.getColorScheme(context)

        DrawableCompat.setTint(
            wrapped,
            if (count == 1) {
                provider.accentThemeColor()
            } else {
                provider.primaryTint0ThemeColor()
            }
        )

        binding.tabLayout.background = drawable
    }

    /**
     * Converts selectedIndex into a position in the TabLayout by skipping empty curated tabs
     * placed before it. For example, [About, empty Curated, Webview, Episode] with selectedIndex 3
     * gives TabLayout position 2.
     */
    private fun ViewableTabs.countVisibleTabs(): Int = tabs
        .take(selectedIndex)
        .count { model ->
            when {
                model is CuratedTabModel && model.collection.isNullOrEmpty() -> false
                else -> true
            }
        }

    private fun populateTabs(model: ViewableTabs, tabLayout: TabLayout) {
        val episodeTabs = model.tabs.filterIsInstance<EpisodeTabModel>()
        val episodeTab = episodeTabs.lastOrNull()
        model.tabs.toMutableList().removeAll(episodeTabs)
        if (episodeTab != null) {
            model.tabs.toMutableList().add(0, episodeTab)
        }

        model.tabs.forEachIndexed { index, tab ->
            if (tab is CuratedTabModel && tab.collection.isNullOrEmpty()) return@forEachIndexed
            populating = false

            tabLayout.addTab(
                tabLayout.newTab().setText(getTabTitle(tab))
            )

            // The fullscreen mode comes only from the tab at the model's selectedIndex, and only a
            // web view tab with navigation turns it on.
            if (index == model.selectedIndex) {
                val fullscreen = (tab as? WebviewTabModel)?.webViewNavigation == true
                sectionAdapter.setFullscreen(fullscreen)
            }
        }

        tabLayout.selectTab(tabLayout.getTabAt(model.countVisibleTabs()))

        // From here on, selections count as user choices and update selectedIndex.
        populating = true

        updateTabIndicator(tabLayout.context, model.tabs.size)

        val normal = ConfigProvider.getColorScheme(tabLayout.context).primaryTint0ThemeColor()
        val selected = ConfigProvider.getColorScheme(tabLayout.context).accentThemeColor()

        tabLayout.setTabTextColors(normal, selected)
    }

}
