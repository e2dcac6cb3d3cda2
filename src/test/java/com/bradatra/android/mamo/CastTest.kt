package com.bradatra.android.mamo

import androidx.media3.exoplayer.ExoPlayer
import api.ApiClient
import app.data.TrackingManager
import backend.BackendStandIn
import castdevice.CastDeviceStandIn
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.google.android.gms.cast.MediaMetadata
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Casting: a partner config with the chromecast feature, Play services present and a cast device
 * (castdevice.CastDeviceStandIn) that the user connects to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DetailScreenTest.PlayServicesPresent::class, CastDeviceStandIn.ShadowCastContext::class,
    CastDeviceStandIn.ShadowSessionManager::class, CastDeviceStandIn.ShadowSession::class,
    CastDeviceStandIn.ShadowRemoteMediaClient::class])
class CastTest {
    private val backend = BackendStandIn.start()

    @After
    fun tearDown() {
        ApiClient.setToken(null)
        stopKoin()
        backend.close()
    }

    /** Signed in, with the chromecast feature served when [cast], up to the main screen. */
    private fun main(cast: Boolean = true): BottomNavigationActivity {
        if (cast) backend.setFeature("chromecast", JsonObject().apply { addProperty("receiverId", "CC1AD845") })
        pointAt(backend)
        signIn()
        return next(launch()) as BottomNavigationActivity
    }

    /** The main screen's play of the served viewable [id], up to the player that it starts. */
    private fun play(main: BottomNavigationActivity, id: String): PlayerActivity {
        main.playViewable(TrackingManager.dataManagerInstance.metaDataService.getViewable(id).toBlocking().single(), "")
        return settle(Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get())
    }

    @Test
    fun playingWhileConnectedLoadsTheMovieOnTheReceiver() {
        val main = main()
        CastDeviceStandIn.connect()
        val player = play(main, "m2")
        val media = CastDeviceStandIn.loaded()
        assertEquals("m2", media.contentId)
        assertEquals("Night Train", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals("application/dash+xml", media.contentType)
        // The entitlement that the backend granted travels to the receiver with the user's token.
        val custom = media.customData!!
        assertTrue(custom.getString("entitlementId").isNotEmpty())
        assertEquals(SharedPreferencesHelper.getSession(main)!!.token, custom.getString("accessToken"))
        assertEquals("m2", custom.getString("viewableId"))
        // The phone plays nothing meanwhile.
        assertTrue(player.isFinishing)
    }

    @Test
    fun endingTheSessionPlaysOnThePhoneAgain() {
        val main = main()
        CastDeviceStandIn.connect()
        play(main, "m2")
        CastDeviceStandIn.end()
        settle(Unit)
        assertFalse(SharedPreferencesHelper.getCastConnected(main))
        val loaded = CastDeviceStandIn.loaded()
        val player = play(main, "m1")
        assertEquals("${backend.baseUrl()}/media/m1/manifest.mpd", (player.playerFragment.contentPlayer.player as ExoPlayer).currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(loaded, CastDeviceStandIn.loaded())
    }

    @Test
    fun withoutTheChromecastFeatureThereIsNoCastButton() {
        val main = main(cast = false)
        shadowOf(main).optionsMenu
        assertNull(main.mediaRouteMenuItem)
        assertFalse(SharedPreferencesHelper.getCastConnected(RuntimeEnvironment.getApplication()))
    }
}
