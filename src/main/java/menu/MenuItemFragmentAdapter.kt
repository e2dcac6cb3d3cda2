/*
 * Feeds a ViewPager2 one fragment per tab and can report which page is on screen.
 */
package menu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.settings.menu.getTabFragment
import app.startup.DeepLinkTarget
import com.bradatra.android.mamo.api.model.TabItem

/**
 * The main screen's pages: one per tab, made by the tab's RootView with the deep link that opened
 * the screen.
 */
class MenuItemFragmentAdapter(
    activity: FragmentActivity,
    private val tabItems: List<TabItem>,
    private val deepLink: DeepLinkTarget?
) : FragmentStateAdapter(activity) {

    /**
     * Pages made by createFragment, keyed by position; when the pager restores its pages itself,
     * this map can be empty.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    /**
     * When the map holds no resumed page, the activity's fragment manager is searched for a
     * resumed page whose tag is f plus one of this adapter's item ids, for example f2.
     */
    private val fragmentManager = activity.supportFragmentManager

    override fun getItemCount() = tabItems.size

    override fun createFragment(position: Int): Fragment =
        tabItems[position].getTabFragment().newInstance(tabItems[position], deepLink)
            .also { fragments[position] = it }

    /** The page on screen: the pager resumes only its current page. */
    fun getCurrentFragment(): Fragment? = fragments.values.firstOrNull { it.isResumed }
        ?: fragmentManager.fragments.firstOrNull { page ->
            page.isResumed && (0 until itemCount).any { page.tag == "f${getItemId(it)}" }
        }
}
