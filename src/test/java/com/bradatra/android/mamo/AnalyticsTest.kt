/*
 * Checks analytics against the test backend: page views arrive there as telemetry pings with JSON
 * bodies, and after launch the SDK manager resolved from Koin has no SDK created.
 */
package com.bradatra.android.mamo

import app.nielsen.NielsenSdkManager
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Analytics: screen views as telemetry reports, the Nielsen SDK's start. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : BackendTest() {
    @Test
    fun aScreenViewReachesTheScreenTrackerAsATelemetryPageView() {
        pointAt(backend)
        val welcome = next(launch())!!
        tap(welcome, "Sign in")
        settle(next(welcome)!!)
        // The served config names the "telemetry" provider: the login screen's view goes to the backend as a page view.
        val views = backend.pings("telemetry").map { JsonParser.parseString(it.body()).asJsonObject }
            .filter { it.get("action").asString == "page_view" }
        // Exactly one page view is expected, for Login; a second one, such as from the welcome
        // screen, would fail the equality.
        assertEquals(listOf("Login"), views.map { it.get("component").asString })
    }

    @Test
    fun theNielsenSdkStartsOnlyForAnAppNamedSappa() {
        pointAt(backend)
        launch()
        // This app is named "Mamo": the application's start leaves the Nielsen SDK uncreated.
        assertNull(GlobalContext.get().get<NielsenSdkManager>().appSdk)
    }
}
