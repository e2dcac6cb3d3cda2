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
import backend.BackendStandIn
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.ui.channelpicker.ChannelPickerActivity
import com.bradatra.android.mamo.ui.watchlist.WatchlistActivity
import collection.WatchlistAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** My list: the watchlist screen, its empty state and the channel picker that sets the favourite channels. */
@RunWith(RobolectricTestRunner::class)
class MyListTest {
    private val backend = BackendStandIn.start()

    @After
    fun tearDown() {
        ApiClient.setToken(null)
        stopKoin()
        backend.close()
    }

    /** Signed in with [myList] added to the list (last added first), from the launcher to the main screen. */
    private fun startSignedIn(vararg myList: String): Activity {
        pointAt(backend)
        signIn()
        val main = next(launch())!!
        myList.forEach { QueryService.instance.addToMyList(it).toBlocking().single() }
        return main
    }

    /** The watchlist screen as the my-list tab's "see all" opens it, for the served bookmarks block. */
    private fun watchlist(from: Activity): Activity =
        settle(Robolectric.buildActivity(WatchlistActivity::class.java, WatchlistActivity.newIntent(from, "bookmarks", "My list")).setup().get())

    private fun bookmarkTitles() = TrackingManager.dataManagerInstance.metaDataService.getCollection("bookmarks", null, 16, null)
        .toBlocking().single().viewables.edges!!.map { it!!.node.title }

    @Test
    fun addedItemsShowInTheWatchlistAndRemovingThemRemovesThemAtTheBackend() {
        val list = watchlist(startSignedIn("m1", "s1"))
        val rows = views(list.window.decorView).filterIsInstance<RecyclerView>().first().adapter as WatchlistAdapter
        assertEquals(listOf("Harbour Lights", "The Long Voyage"), rows.items.map { it.title })
        assertFalse(shown(list).contains("Watchlist empty message"))
        menu(list, R.id.menuWatchlistEdit)
        tap(list, "Action select all")
        menu(list, R.id.menuWatchlistDelete)
        assertEquals(emptyList<String>(), bookmarkTitles())
        assertTrue(shown(list).contains("Watchlist empty message"))
    }

    @Test
    fun anEmptyListShowsItsEmptyState() {
        val list = watchlist(startSignedIn())
        assertTrue(shown(list).contains("Watchlist empty message"))
    }

    @Test
    fun channelPickerListsServedChannelsAndChoosingOneMakesItAFavourite() {
        // As the favourite channels block's edit icon starts it.
        val main = startSignedIn("c2")
        val picker = settle(Robolectric.buildActivity(ChannelPickerActivity::class.java, Intent(main, ChannelPickerActivity::class.java)).setup().get())
        val channels = views(picker.window.decorView).filterIsInstance<RecyclerView>().first().adapter as ChannelAdapter
        assertEquals(listOf("Mamo One", "Mamo News", "Cinema Plus"), channels.channels.map { it.title })
        assertEquals(listOf(false, true, false), channels.channels.map { it.inMyList })
        shown(picker)
        val recycler = views(picker.window.decorView).filterIsInstance<RecyclerView>().first()
        settle((recycler.findViewHolderForAdapterPosition(0) as ChannelAdapter.ChannelViewHolder).toggleButton.performClick())
        // The footer tells which channel was added.
        assertTrue(shown(picker).contains("Mamo One"))
        assertEquals(listOf(true, true, false), QueryService.instance.getUserChannels(false).toBlocking().single().edges!!.map { it!!.node!!.inMyList })
    }

    /** The texts that [activity] shows once laid out (Robolectric lays views out on a frame, which comes as the clock goes on). */
    private fun shown(activity: Activity): List<String> {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return visibleTexts(activity.window.decorView)
    }

    /** Picks the toolbar's menu item [id] as a tap on it would. */
    private fun menu(activity: Activity, id: Int) {
        settle(views(activity.window.decorView).filterIsInstance<Toolbar>().first().menu.performIdentifierAction(id, 0))
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view.isShown) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
