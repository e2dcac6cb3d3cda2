package com.bradatra.android.mamo

import api.ApiClient
import app.data.TrackingManager
import backend.BackendStandIn
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.signin.model.LogInCredentials
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's start page: the blocks of the served view "start". */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val backend = BackendStandIn.start()

    @After
    fun tearDown() {
        ApiClient.setToken(null)
        stopKoin()
        backend.close()
    }

    @Test
    fun startPageShowsServedBlocksAndTheirItems() {
        pointAt(backend)
        val session = TrackingManager.dataManagerInstance.signInService
            .login("email", LogInCredentials().apply { identity = "anna@example.com"; accessKey = "secret1" })
            .toBlocking().single()
        SharedPreferencesHelper.saveSession(RuntimeEnvironment.getApplication(), session)
        val main = next(launch())!!
        // The blocks' titles ("Live TV", "Movies") and the featured carousel's first item.
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("Live TV", "Movies", "Night Train")))
    }
}
