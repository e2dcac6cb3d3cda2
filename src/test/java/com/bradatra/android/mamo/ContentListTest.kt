/*
 * Tests the collection screen, ViewableListActivity, against a BackendStandIn. openArchive reaches
 * it as a user would, by scrolling the Compose start page and tapping a link. The other tests
 * build the screen straight from ViewableListActivity.createIntent. list and recycler find the
 * first RecyclerView in a window, and queries counts the backend's logged /apiql requests, so a
 * test can check that no further page was asked for.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Collections: the list of a collection opened from the start page, its paging, its empty state and its items. */
@RunWith(RobolectricTestRunner::class)
class ContentListTest : BackendTest() {
    /**
     * Signed in, from the launcher to the main screen, then down the start page to its "Browse" links and
     * the collection "Film archive" (17 served items) there, its title shown in capitals.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun openArchive(): Activity {
        pointAt(backend)
        signIn()
        val main = next(launch())!!
        // The start page is the first node that both scrolls vertically and can scroll to an
        // index. Measuring first gives the lazy list its size, since Robolectric draws no frames.
        val start = composeRoots(main.window.decorView).flatMap { nodes(it.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode) }
            .first { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollToIndex in it.config }
        // The seventh block: promo, featured, live, movies, episodes, continue watching, links.
        settle(start.config[SemanticsActions.ScrollToIndex].action!!(6))
        // Reading the texts measures the Compose roots again, so the links that the scroll brought
        // in exist before the tap.
        visibleTexts(main.window.decorView)
        // Written in capitals as shown. The View search ignores case, but the Compose fallback
        // needs the exact text.
        tap(main, "FILM ARCHIVE")
        // !! fails when the tap started no activity.
        return next(main)!!
    }

    /**
     * Counts every logged request containing /apiql, page requests and other queries alike.
     */
    private fun queries() = backend.requests().count { it.contains("/apiql") }

    private fun list(activity: Activity): RecyclerView = recycler(activity.window.decorView)!!

    /**
     * Depth-first in child order, and the first RecyclerView found wins, shown or not.
     */
    private fun recycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recycler(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun openingACollectionFromTheStartPageListsItsServedItems() {
        val archive = openArchive()
        assertEquals(ViewableListActivity::class.java, archive.javaClass)
        val rv = list(archive)
        // The first page of the served 17.
        assertEquals(16, rv.adapter!!.itemCount)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val rv = list(openArchive())
        assertEquals(16, rv.adapter!!.itemCount)
        // Scrolling 10 000 px passes the end of the 16 rows, which must fetch the last page: 16 +
        // 1 gives 17.
        settle(rv.scrollBy(0, 10_000))
        assertEquals(17, rv.adapter!!.itemCount)
        // The last page asks for no more.
        val asked = queries()
        settle(rv.scrollBy(0, 10_000))
        assertEquals(asked, queries())
    }

    @Test
    fun anEmptyCollectionShowsItsEmptyState() {
        pointAt(backend)
        signIn()
        // The start page draws no row for an empty collection, so the list starts with the intent that its rows build.
        val app = RuntimeEnvironment.getApplication()
        // Built straight from createIntent with the id continue, a collection this test expects to
        // be empty.
        val empty = settle(Robolectric.buildActivity(ViewableListActivity::class.java,
            ViewableListActivity.createIntent(app, "continue", "Continue watching")).setup().get())
        // The expected text is read from the app's own resources, so the check follows its
        // wording.
        assertTrue(visibleTexts(empty.window.decorView).contains(app.getString(R.string.error_message_empty_state_message)))
    }

    @Test
    fun anItemOpensItsDetail() {
        val archive = openArchive()
        val rv = list(archive)
        // Position 1 is the second row, and the started intent must carry its id, m2.
        settle(rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick())
        val detail = shadowOf(archive).nextStartedActivity
        assertEquals(ViewableViewActivity::class.java.name, detail.component!!.className)
        assertEquals("m2", detail.getStringExtra("extra.viewable.id"))
    }

    @Test
    fun aChannelInACollectionOpensItsDetail() {
        pointAt(backend)
        signIn()
        val live = settle(Robolectric.buildActivity(ViewableListActivity::class.java,
            ViewableListActivity.createIntent(RuntimeEnvironment.getApplication(), "live", "Live TV")).setup().get())
        // The first row of the live collection must open the detail of channel c1.
        settle(list(live).findViewHolderForAdapterPosition(0)!!.itemView.performClick())
        assertEquals("c1", shadowOf(live).nextStartedActivity.getStringExtra("extra.viewable.id"))
    }
}
