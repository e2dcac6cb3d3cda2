/*
 * Tests ViewableViewActivity, the detail screen, for a movie, a show and a channel against a
 * BackendStandIn, on a screen 2000 dp tall. Each test points the app at the backend, usually marks
 * the device online and signs in. It then opens the screen either by tapping a title on the main
 * screen or through open, which builds it from ViewableViewActivity.createIntent. Texts are read
 * through the shared helpers, tabs are picked with selectTab and actions with tap. inMyList asks
 * the backend itself whether a tap changed the watchlist. PlayServicesPresent is a Robolectric
 * shadow that reports Play services as present.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.content.Context
import android.view.View
import app.data.TrackingManager
import com.bradatra.android.mamo.ui.authentication.login.LoginActivity
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowListPopupWindow

/**
 * The detail screen of a movie, show or channel, against the backend stand-in. A tall screen, so
 * that the whole list of sections is laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class DetailScreenTest : BackendTest() {
    /** A device with Google Play services, which the store's purchase button needs. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        /**
         * Under this shadow the check answers SUCCESS for any context.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /** From the launcher, then the detail screen of [id] with the intent that the app builds. */
    private fun open(id: String): ViewableViewActivity {
        // launch runs first, so the app has done its start-up and there is an activity to build
        // the intent from.
        val start = launch()
        return settle(Robolectric.buildActivity(ViewableViewActivity::class.java, ViewableViewActivity.createIntent(start, id)).setup().get())
    }

    /** Taps the shown tab whose title holds [title] (a tab takes clicks through performClick, with no click listener). */
    private fun selectTab(activity: Activity, title: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        // Takes the nearest TabLayout.TabView above a shown match. firstNotNullOf throws when no
        // shown match sits inside a tab.
        settle(found.filter { it.isShown }.firstNotNullOf { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it is TabLayout.TabView } }.performClick())
    }

    /**
     * Fetches the viewable fresh from the backend and casts it to Movie, so a non-movie id throws
     * ClassCastException.
     */
    private fun inMyList(id: String) =
        TrackingManager.dataManagerInstance.metaDataService.getViewable(id).toBlocking().single().let {
            (it as com.bradatra.android.mamo.api.model.ViewableInterface.VideoViewable.Movie).inMyList
        }

    @Test
    fun servedMovieShowsTitleAndMetadata() {
        pointAt(backend)
        online()
        signIn()
        val main = next(launch())!!
        // Reads the texts so that the Compose start page is measured and its items exist before
        // the tap.
        visibleTexts(main.window.decorView)
        tap(main, "Night Train")
        val detail = next(main)!!
        assertEquals(ViewableViewActivity::class.java, detail.javaClass)
        // containsAll compares whole texts, so the metadata line must match exactly, separators
        // included.
        assertTrue(texts(detail).containsAll(listOf("Night Train", "1h 30m | 2021 | Thriller", "A mystery on the last train.")))
    }

    @Test
    fun showListsSeasonEpisodesAndSwitchingSeasonChangesThem() {
        pointAt(backend)
        online()
        signIn()
        val detail = open("s1")
        // The episodes are read only after this tab is selected and the looper has settled.
        selectTab(detail, "Details page episodes")
        assertTrue(texts(detail).containsAll(listOf("Details page season row 1", "Arrival", "The Storm")))
        // Tapping the season row opens a ListPopupWindow. Item 1 picks the second season, after
        // which the first season's episodes must be gone.
        tap(detail, "Details page season row 1")
        settle(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1))
        val after = texts(detail)
        assertTrue(after.containsAll(listOf("Details page season row 2", "New Season", "Farewell")))
        assertFalse(after.contains("Arrival"))
    }

    @Test
    fun channelShowsItsTvSchedule() {
        pointAt(backend)
        online()
        signIn()
        val detail = open("c1")
        selectTab(detail, "Viewable tv schedule tab title")
        val shown = texts(detail)
        // The broadcast on air now and those after it, each with its served description.
        assertTrue(shown.contains("Live"))
        assertTrue(shown.any { it.endsWith(" on Mamo One") })
    }

    @Test
    fun watchlistActionAddsAndRemovesAtTheBackend() {
        pointAt(backend)
        online()
        signIn()
        val detail = open("m1")
        // Each tap toggles the movie: the first adds m1 at the backend and the second removes it.
        // inMyList reads the backend's state after each tap.
        tap(detail, "Viewable watchlist action")
        assertEquals(true, inMyList("m1"))
        tap(detail, "Viewable watchlist action")
        assertEquals(false, inMyList("m1"))
    }

    @Test
    fun withoutSessionAuthBlockerShowsAndLeadsToSignIn() {
        pointAt(backend)
        online()
        // No signIn here, so no session is saved. online() is still needed for the screen to load
        // the movie rather than show the offline state.
        val detail = open("m1")
        assertTrue(texts(detail).containsAll(listOf("The Long Voyage", "Login button")))
        tap(detail, "Login button")
        // Only the started intent is checked; the sign-in screen itself is not built.
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(shadows = [DetailScreenTest.PlayServicesPresent::class])
    fun withoutEntitlementPurchaseButtonShows() {
        pointAt(backend)
        online()
        // A second account, which the test expects to hold no entitlement to m2, so the purchase
        // texts show.
        signIn("ben@example.com", "secret2")
        val detail = open("m2")
        assertTrue(texts(detail).containsAll(listOf("Night Train", "IAP VIEWABLE BUTTON SUBSCRIBE", "Get Premium to watch this")))
    }

    @Test
    fun playStartsThePlayerWithThatViewable() {
        pointAt(backend)
        online()
        signIn()
        val detail = open("m1")
        // The play action is the root of binding.loadingLayout, and it must be shown before the
        // click.
        val play = detail.binding.loadingLayout.root
        assertTrue(play.isShown)
        // Not settled: the started intent is read straight from the shadow after the click.
        play.performClick()
        val player = shadowOf(detail).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("m1", player.getStringExtra("extra.viewable.id"))
    }

    @Test
    fun offlineShowsTheNoConnectionError() {
        // online() is left out, so the network has no internet capability and the screen must show
        // its offline texts instead of the movie.
        pointAt(backend)
        signIn()
        val detail = open("m1")
        assertTrue(texts(detail).containsAll(listOf("You are offline", "Retry")))
        assertFalse(texts(detail).contains("The Long Voyage"))
    }

    @Test
    fun unknownViewableShowsTheErrorWithRetry() {
        pointAt(backend)
        online()
        signIn()
        // x9 is an id the backend does not serve, so the screen must land in its error state and
        // offer Retry.
        val detail = open("x9")
        assertTrue(texts(detail).contains("Retry"))
    }
}
