/*
 * Checks the main screen after start-up against the test backend: a signed-in launch, the welcome
 * and sign-in path, opening a detail screen, how network loss is handled, and the live progress
 * bars. Each test arrives through startSignedIn or the sign-in screens. It then reads the window's
 * visible texts, the next started activity, or Compose semantics.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.TimeUnit
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity

/** The main screen: the served tabs, and the start page with the blocks of the served view "start". */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : BackendTest() {
    /** Signed in, from the launcher to the main screen. */
    private fun startSignedIn(): Activity {
        pointAt(backend)
        signIn()
        return next(launch())!!
    }

    @Test
    fun signedInStartShowsServedTabsAndStartPageBlocks() {
        val main = startSignedIn()
        // Compares the exact class, so a subclass would fail.
        assertEquals(BottomNavigationActivity::class.java, main.javaClass)
        // The served tabs, the blocks' titles ("Live TV", "Movies") and the featured carousel's first item.
        assertTrue(visibleTexts(main.window.decorView).containsAll(
            listOf("Home", "TV guide", "Search", "My list", "Downloads", "Settings", "Live TV", "Movies", "Night Train")
        ))
    }

    @Test
    fun notSignedInStartReachesMainScreenThroughSignIn() {
        pointAt(backend)
        // With no sign-in beforehand, the launcher leads to the welcome screen.
        val welcome = next(launch())!!
        tap(welcome, "Sign in")
        val login = next(welcome)!!
        type(login, "anna@example.com")
        tap(login, "Next")
        type(login, "secret1")
        // The sign-in button ignores taps within a second of the clock's start (a double-tap guard).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        tap(login, "Sign in")
        val main = next(login)!!
        assertEquals(BottomNavigationActivity::class.java, main.javaClass)
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Home", "TV guide", "Settings", "Live TV")))
    }

    @Test
    fun tappingAnItemOpensItsDetailScreen() {
        val main = startSignedIn()
        visibleTexts(main.window.decorView)
        tap(main, "Night Train")
        // The tap only requests the detail screen; its intent is read back and checked for the
        // item's id.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ViewableViewActivity::class.java.name, detail.component!!.className)
        assertEquals("m2", detail.getStringExtra("extra.viewable.id"))
    }

    @Test
    fun startPageShowsTheOfflineScreenWhenTheNetworkIsLost() {
        val main = startSignedIn()
        val connectivity = main.getSystemService(ConnectivityManager::class.java)!!
        // Every registered network callback hears that the active network is gone, and a second of
        // clock lets the screen react.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(visibleTexts(main.window.decorView).contains("You are offline"))
    }

    @Test
    fun startPageStaysOnlineWhileAnotherNetworkIsUp() {
        val main = startSignedIn()
        val connectivity = main.getSystemService(ConnectivityManager::class.java)!!
        val active = connectivity.activeNetwork!!
        // A second network (id 2) comes up before the first is lost, so one network remains and
        // the offline screen must not show.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(active); it.onAvailable(ShadowNetwork.newInstance(2)); it.onLost(active) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(visibleTexts(main.window.decorView).contains("You are offline"))
    }

    @Test
    fun theStartPageShowsHowFarTheLiveBroadcastsHaveRun() {
        val main = startSignedIn()
        visibleTexts(main.window.decorView)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        visibleTexts(main.window.decorView)
        // Searches the unmerged semantics tree of every Compose root for progress-bar range info.
        // After a second of clock, at least one bar must be above zero.
        val bars = composeRoots(main.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) }
        assertTrue(bars.any { it.current > 0f })
    }
}
