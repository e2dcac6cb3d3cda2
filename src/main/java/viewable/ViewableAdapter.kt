/*
 * Feeds a RecyclerView with the sections of a viewable page, one ContentItem2 per row. Each model
 * type maps to a view-type number, and onCreateViewHolder maps that number back to a section view,
 * so the two when blocks must agree. setItems places the selected tab's model right after the
 * ViewableTabs row, and updateTab later swaps a tab row in place. Sections bind through
 * bindSection with viewableId, while bindWebView and setFullscreen forward to the activity.
 */
package viewable

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.EpisodeTabModel
import app.tvschedule.model.TvScheduleTabModel
import app.tvschedule.model.ViewableActions
import app.tvschedule.model.ViewableAuthBlocker
import app.tvschedule.model.ViewableIAPButton
import app.tvschedule.model.ViewableSimpleMetadata
import app.tvschedule.model.ViewableTabs
import app.tvschedule.model.WebviewTabModel
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.viewable.section.ViewableActionsSection
import com.bradatra.android.mamo.ui.viewable.section.ViewableAuthBlockerSection
import com.bradatra.android.mamo.ui.viewable.section.ViewableIAPButtonSection
import com.bradatra.android.mamo.ui.viewable.section.ViewableSimpleMetadataSection
import com.bradatra.android.mamo.ui.viewable.section.ViewableTabsSection
import com.bradatra.android.mamo.ui.viewable.section.tab.AboutTab
import com.bradatra.android.mamo.ui.viewable.section.tab.CuratedTab
import com.bradatra.android.mamo.ui.viewable.section.tab.WebviewTab
import com.bradatra.android.mamo.ui.viewable.section.tab.episode.EpisodeTab
import com.bradatra.android.mamo.ui.viewable.section.tab.tvschedule.TvScheduleTab

class ViewableAdapter(
    private val activity: ViewableViewActivity,
    private val database: LocalizedStringDatabase
) : RecyclerView.Adapter<ViewableAdapter.SectionViewHolder>() {

    /**
     * Passed to every section on bind; it stays null until it is set from outside.
     */
    var viewableId: String? = null

    private var items: MutableList<ContentItem2> = mutableListOf()

    fun updateTab(tab: BaseTabModel) {
        // Only the first BaseTabModel row is replaced; nothing happens when no such row exists.
        val position = items.indexOfFirst { it is BaseTabModel }
        // The row is left untouched only when it already holds a web tab equal to the new one; any
        // other tab is rebound even if it is equal.
        if (position != -1 && (items[position] != tab ||
                        (items[position] !is WebviewTabModel))
        ) {
            items[position] = tab
            notifyItemChanged(position)
        }
    }

    fun bindWebView(webView: WebView) {
        activity.updateNavigationButtons(webView)
    }

    fun getItems(): MutableList<ContentItem2> = items

    fun bindSection(holder: SectionViewHolder, position: Int) {
        holder.section.bind(items[position], viewableId)
    }

    fun setItems(value: MutableList<ContentItem2>) {
        // Inserts the selected tab's model right after the ViewableTabs row: with tabs at index 2
        // in a list of 5, the tab lands at 3. This mutates the caller's list and throws when tabs
        // is null or selectedIndex is out of range.
        val depIndex = value.indexOfFirst { it is ViewableTabs }
        if (depIndex != -1) {
            val tabItem = value[depIndex] as ViewableTabs
            if (depIndex == value.lastIndex) {
                value.add(tabItem.tabs!![tabItem.selectedIndex])
            } else {
                value.add(depIndex + 1, tabItem.tabs!![tabItem.selectedIndex])
            }
        }

        items = value
        notifyDataSetChanged()
    }

    fun setFullscreen(fullscreen: Boolean) {
        activity.setWebNavigationVisible(fullscreen)
    }

    fun setWebUrl(url: String) {
        try {
            // Stores the URL on the first web tab model without notifying, so the shown section is
            // not rebound; any exception here is ignored.
            items.find { it is WebviewTabModel }?.let {
                (it as WebviewTabModel).url = url
            }
        } catch (e: Exception) {
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * These numbers must match the cases in onCreateViewHolder; CuratedTabModel uses 9 although it
     * is listed fifth, and unknown types throw.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ViewableSimpleMetadata -> 0
        is ViewableActions -> 1
        is ViewableAuthBlocker -> 2
        is ViewableTabs -> 3
        is AboutTabModel -> 4
        is CuratedTabModel -> 9
        is EpisodeTabModel -> 5
        is TvScheduleTabModel -> 6
        is WebviewTabModel -> 7
        is ViewableIAPButton -> 8
        else -> throw IllegalStateException("Type not supported")
    }


    override fun onBindViewHolder(holder: SectionViewHolder, i: Int) {
        bindSection(holder, i)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(
            when (viewType) {
                0 -> ViewableSimpleMetadataSection(activity)
                1 -> ViewableActionsSection(activity, database)
                2 -> ViewableAuthBlockerSection(activity)
                3 -> ViewableTabsSection(activity, this)
                4 -> AboutTab(activity)
                5 -> EpisodeTab(activity)
                    .apply {
                        viewableViewActivity = activity
                    }
                6 -> TvScheduleTab(activity)
                7 -> {
                    // The WebView tab can be piped unless there are more than two WebView tabs
                    val tabs = items.firstOrNull { it is ViewableTabs } as? ViewableTabs
                    // A null tab list counts as zero web tabs, so piping is allowed; with three
                    // web tabs, 3 <= 2 fails and piping is not allowed.
                    val canBePiped =
                        if (tabs != null) {
                            (tabs.tabs?.filter { it is WebviewTabModel }?.size ?: 0) <= 2
                        } else {
                            true
                        }

                    WebviewTab(this, activity, canBePiped)
                }
                8 -> ViewableIAPButtonSection(activity)
                9 -> CuratedTab(activity)
                else -> throw IllegalStateException("Type not supported")
            })
    }

    /**
     * Wraps a section; the section must be a View, or the cast passed to the superclass throws.
     */
    class SectionViewHolder(
            val section: ViewableSection
    ) : RecyclerView.ViewHolder(section as View)

}
