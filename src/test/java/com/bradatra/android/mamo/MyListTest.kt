/*
 * Checks the watchlist screen and the channel picker against the test backend. Items are added
 * through the query API before launch, so the app starts with them. Screens are driven by taps,
 * toolbar menu actions and RecyclerView adapters. Results are checked both on screen and by
 * reading the backend's state back. Layout needs the clock to advance, so shown idles the main
 * looper before reading texts, and views walks only view groups that are shown.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.channels.ChannelAdapter
import app.data.TrackingManager
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.ui.channelpicker.ChannelPickerActivity
import com.bradatra.android.mamo.ui.watchlist.WatchlistActivity
import collection.WatchlistAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** My list: the watchlist screen, its empty state and the channel picker that sets the favourite channels. */
@RunWith(RobolectricTestRunner::class)
class MyListTest : BackendTest() {
    /** Signed in with [myList] added to the list (last added first), from the launcher to the main screen. */
    private fun startSignedIn(vararg myList: String): Activity {
        pointAt(backend)
        // The session's token, as the sign-in screen sets it, for the items added before the start.
        ApiClient.setToken(signIn().token)
        // toBlocking().single() waits for each add and throws unless exactly one result arrives.
        // Items are added in argument order, so the last one is listed first.
        myList.forEach { QueryService.instance.addToMyList(it).toBlocking().single() }
        return next(launch())!!
    }

    /** The watchlist screen with the intent that the my-list tab's "see all" builds, for the served bookmarks block. */
    private fun watchlist(from: Activity): Activity =
        settle(Robolectric.buildActivity(WatchlistActivity::class.java, WatchlistActivity.newIntent(from, "bookmarks", "My list")).setup().get())

    /**
     * The first RecyclerView in the tree is the list; the cast to WatchlistAdapter fails if the
     * layout changes.
     */
    private fun rows(list: Activity) = views(list.window.decorView).filterIsInstance<RecyclerView>().first().adapter as WatchlistAdapter

    /**
     * Reads the bookmarks collection straight from the backend, so the check does not depend on
     * what the screen shows.
     */
    private fun bookmarkTitles() = TrackingManager.dataManagerInstance.metaDataService.getCollection("bookmarks", null, 32, null)
        .toBlocking().single().viewables.edges!!.map { it!!.node.title }

    @Test
    fun addedItemsShowInTheWatchlistAndRemovingThemRemovesThemAtTheBackend() {
        // More than the tab's block holds (16), so the block offers "see all".
        val main = startSignedIn(*Array(17) { "a${it + 1}" })
        tap(main, "My list")
        shown(main)
        tap(main, "Start page see all items")
        val list = next(main)!!
        // The first page (16), last added first; the first row on screen.
        assertEquals((17 downTo 2).map { "Archive Reel $it" }, rows(list).items.map { it.title })
        assertTrue(shown(list).contains("Archive Reel 17"))
        assertFalse(shown(list).contains("Watchlist empty message"))
        menu(list, R.id.menuWatchlistEdit)
        tap(list, "Action select all")
        // Only the loaded rows were selected, so only they are deleted.
        menu(list, R.id.menuWatchlistDelete)
        // The loaded rows are gone at the backend; the one on the unloaded next page stays.
        assertEquals(listOf("Archive Reel 1"), bookmarkTitles())
        assertTrue(shown(list).contains("Watchlist empty message"))
    }

    @Test
    fun anEmptyListShowsItsEmptyState() {
        val list = watchlist(startSignedIn())
        assertTrue(shown(list).contains("Watchlist empty message"))
    }

    @Test
    fun aRemovalThatFailsPutsTheItemBackInItsPlace() {
        val list = watchlist(startSignedIn("m1", "s1"))
        // The second row sits below the first, out of sight: scrolled to as a user would.
        views(list.window.decorView).filterIsInstance<RecyclerView>().first().scrollToPosition(1)
        shown(list)
        menu(list, R.id.menuWatchlistEdit)
        tap(list, "The Long Voyage")
        // The backend can't be reached: the removal fails.
        backend.close()
        menu(list, R.id.menuWatchlistDelete)
        // s1 was added last, so Harbour Lights comes first, and The Long Voyage is back at
        // position 1.
        assertEquals(listOf("Harbour Lights", "The Long Voyage"), rows(list).items.map { it.title })
    }

    @Test
    fun channelPickerListsServedChannelsAndChoosingOneMakesItAFavourite() {
        // As the favourite channels block's edit icon starts it.
        val main = startSignedIn("c2")
        val picker = settle(Robolectric.buildActivity(ChannelPickerActivity::class.java, Intent(main, ChannelPickerActivity::class.java)).setup().get())
        val channels = views(picker.window.decorView).filterIsInstance<RecyclerView>().first().adapter as ChannelAdapter
        assertEquals(listOf("Mamo One", "Mamo News", "Cinema Plus"), channels.channels.map { it.title })
        // Only c2, which was added before launch, is marked.
        assertEquals(listOf(false, true, false), channels.channels.map { it.inMyList })
        shown(picker)
        val recycler = views(picker.window.decorView).filterIsInstance<RecyclerView>().first()
        // Clicks the first channel's toggle through its view holder, which exists once shown has
        // laid the list out.
        settle((recycler.findViewHolderForAdapterPosition(0) as ChannelAdapter.ChannelViewHolder).toggleButton.performClick())
        // The footer tells which channel was added.
        assertTrue(shown(picker).contains("Mamo One"))
        // Reads the favourites back from the backend: the first channel is now in the list beside
        // c2.
        assertEquals(listOf(true, true, false), QueryService.instance.getUserChannels(false).toBlocking().single().edges!!.map { it!!.node!!.inMyList })
    }

    /** The texts that [activity] shows once laid out (Robolectric lays views out on a frame, which comes as the clock goes on). */
    private fun shown(activity: Activity): List<String> {
        // One second of clock lets Robolectric run frames, so the views are laid out before their
        // texts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return visibleTexts(activity.window.decorView)
    }

    /** Picks the toolbar's menu item [id] as a tap on it would. */
    private fun menu(activity: Activity, id: Int) {
        // performIdentifierAction runs the item's handler as a tap would, with no flags.
        settle(views(activity.window.decorView).filterIsInstance<Toolbar>().first().menu.performIdentifierAction(id, 0))
    }

    /**
     * Recurses only into view groups that are shown, so the children of hidden groups are skipped,
     * although the hidden group itself is listed.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view.isShown) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
