package com.bradatra.android.mamo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.data.TrackingManager
import backend.BackendStandIn
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity
import com.bradatra.api.service.signin.model.LogInCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Collections: the "see all" list of a start page collection, its paging, its empty state and its items. */
@RunWith(RobolectricTestRunner::class)
class ContentListTest {
    private val backend = BackendStandIn.start()

    @After
    fun tearDown() {
        ApiClient.setToken(null)
        stopKoin()
        backend.close()
    }

    private fun signIn() {
        pointAt(backend)
        val session = TrackingManager.dataManagerInstance.signInService
            .login("email", LogInCredentials().apply { identity = "anna@example.com"; accessKey = "secret1" })
            .toBlocking().single()
        SharedPreferencesHelper.saveSession(RuntimeEnvironment.getApplication(), session)
    }

    /** Signed in, from the launcher to the main screen, then "see all" of the start page's row "Movies". */
    private fun openMovies(): Activity {
        signIn()
        val main = next(launch())!!
        visibleTexts(main.window.decorView)
        tap(main, "Start page see all items")
        return next(main)!!
    }

    private fun queries() = backend.requests().count { it.contains("/apiql") }

    private fun list(activity: Activity): RecyclerView = recycler(activity.window.decorView)!!

    private fun recycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recycler(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun openingACollectionFromTheStartPageListsItsServedItems() {
        val movies = openMovies()
        assertEquals(ViewableListActivity::class.java, movies.javaClass)
        val rv = list(movies)
        // The first page of the served 17.
        assertEquals(16, rv.adapter!!.itemCount)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val rv = list(openMovies())
        assertEquals(16, rv.adapter!!.itemCount)
        settle(rv.scrollBy(0, 10_000))
        assertEquals(17, rv.adapter!!.itemCount)
        // The last page asks for no more.
        val asked = queries()
        settle(rv.scrollBy(0, 10_000))
        assertEquals(asked, queries())
    }

    @Test
    fun anEmptyCollectionShowsItsEmptyState() {
        signIn()
        // The start page draws no row for an empty collection, so the list starts with the intent that its rows build.
        val app = RuntimeEnvironment.getApplication()
        val empty = settle(Robolectric.buildActivity(ViewableListActivity::class.java,
            ViewableListActivity.createIntent(app, "continue", "Continue watching")).setup().get())
        assertTrue(visibleTexts(empty.window.decorView).contains(app.getString(R.string.error_message_empty_state_message)))
    }

    @Test
    fun anItemOpensItsDetail() {
        val movies = openMovies()
        val rv = list(movies)
        settle(rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick())
        val detail = shadowOf(movies).nextStartedActivity
        assertEquals(ViewableViewActivity::class.java.name, detail.component!!.className)
        assertEquals("m2", detail.getStringExtra("extra.viewable.id"))
    }
}
