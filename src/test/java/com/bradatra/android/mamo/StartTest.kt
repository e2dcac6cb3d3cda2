package com.bradatra.android.mamo

import api.ApiClient
import backend.BackendStandIn
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The program's start: from the manifest's launcher through the splash to the next screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private var backend: BackendStandIn? = null

    @After
    fun tearDown() {
        ApiClient.setToken(null)
        // Koin's context is global and outlives a single test, so it is stopped here before the
        // next test launches the app again.
        stopKoin()
        backend?.close()
    }

    @Test
    fun launcherReachesWelcomeWithServedConfig() {
        backend = BackendStandIn.start()
        pointAt(backend!!)
        val welcome = next(launch())!!
        assertEquals(WelcomeActivity::class.java, welcome.javaClass)
        assertTrue(visibleTexts(welcome.window.decorView).contains("Welcome to Mamo"))
    }

    @Test
    fun backendDownShowsErrorAndRetrySucceeds() {
        val down = BackendStandIn.start()
        down.close()
        // A first start: the data layer points at the backend, but no partner config is saved yet
        // (with one saved, the splash goes on with it instead of showing the error).
        pointAt(down)
        SharedPreferencesHelper.clearPartnerConfig(RuntimeEnvironment.getApplication())
        val splash = launch()
        assertNull(next(splash))
        assertTrue(visibleTexts(splash.window.decorView).contains("Error failed startup message"))
        backend = BackendStandIn.start(port(down))
        tap(splash, "Retry")
        assertEquals(WelcomeActivity::class.java, next(splash)!!.javaClass)
    }

    /**
     * Reads the text after the last colon of the base URL, so a base URL ending in :40123 gives
     * 40123; this relies on the URL having no trailing slash or path.
     */
    private fun port(b: BackendStandIn) = b.baseUrl().substringAfterLast(':').toInt()
}
