/*
 * Tests casting against a BackendStandIn and CastDeviceStandIn, whose shadows replace the cast
 * classes for every test in the class. main() optionally serves the chromecast feature, points the
 * app at the backend, signs in and reaches BottomNavigationActivity. play() fetches a viewable,
 * hands it to the main screen's playViewable and builds the PlayerActivity that this started.
 * loaded() then waits until the cast device reports media. The tests compare that media with the
 * backend's data and the saved session.
 */
package com.bradatra.android.mamo

import androidx.media3.exoplayer.ExoPlayer
import app.data.TrackingManager
import castdevice.CastDeviceStandIn
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.bradatra.android.mamo.common.chromecast.ExpandedCastControlActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
class CastTest : BackendTest() {
    /** Signed in, with the chromecast feature served when [cast], up to the main screen. */
    private fun main(cast: Boolean = true): BottomNavigationActivity {
        // Set before pointAt and launch, so the feature is already served when the app starts.
        // receiverId is the value that comes with it.
        if (cast) backend.setFeature("chromecast", JsonObject().apply { addProperty("receiverId", "CC1AD845") })
        pointAt(backend)
        signIn()
        // The cast throws ClassCastException if the launcher led to any other screen.
        return next(launch()) as BottomNavigationActivity
    }

    /** The main screen's play of the served viewable [id], up to the player that it starts. */
    private fun play(main: BottomNavigationActivity, id: String): PlayerActivity {
        // Fetched through the app's metaDataService and blocked on, so playViewable gets the
        // parsed model of the served id.
        main.playViewable(TrackingManager.dataManagerInstance.metaDataService.getViewable(id).toBlocking().single(), "")
        // Built from the intent the main screen started. While a cast session is connected, the
        // first test expects it to finish at once.
        return settle(Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get())
    }

    /** Runs the main looper until the app has loaded media on the receiver (the load follows a request and a thread of its own). */
    private fun loaded(): MediaInfo = waitFor(10) { CastDeviceStandIn.loaded() }

    @Test
    fun playingWhileConnectedLoadsTheMovieOnTheReceiver() {
        val main = main()
        // Reading optionsMenu has Robolectric build the activity's menu before mediaRouteMenuItem
        // is read. The value itself is not used.
        shadowOf(main).optionsMenu
        assertNotNull(main.mediaRouteMenuItem)
        // Connected before play, so a cast session already exists when the app decides where to
        // play.
        CastDeviceStandIn.connect()
        val player = play(main, "m2")
        // waitFor(10) gives up with an AssertionError after about 10 s, which is 200 rounds.
        val media = loaded()
        assertEquals("m2", media.contentId)
        assertEquals("Night Train", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals("Casting to Living room TV", media.metadata!!.getString(MediaMetadata.KEY_SUBTITLE))
        assertEquals("${backend.baseUrl()}/img/m2/default.png", media.metadata!!.images.first().url.toString())
        assertEquals("application/dash+xml", media.contentType)
        // The entitlement that the backend granted (the receiver's licence) travels with the user's token.
        val custom = media.customData!!
        assertTrue(custom.getString("entitlementId").isNotEmpty())
        assertEquals(SharedPreferencesHelper.getSession(main)!!.token, custom.getString("authorizationKey"))
        assertEquals("m2", custom.getString("viewableId"))
        // The phone plays nothing meanwhile.
        assertTrue(player.isFinishing)
    }

    @Test
    fun endingTheSessionPlaysOnThePhoneAgain() {
        val main = main()
        CastDeviceStandIn.connect()
        play(main, "m2")
        val loaded = loaded()
        // After end() and one settle, the saved cast flag must already be false for the next play
        // to stay on the phone.
        CastDeviceStandIn.end()
        settle(Unit)
        assertFalse(SharedPreferencesHelper.getCastConnected(main))
        val player = play(main, "m1")
        // The ExoPlayer item points at the backend's DASH manifest for m1, which shows the phone
        // played it.
        assertEquals("${backend.baseUrl()}/media/m1/manifest.mpd", (player.playerFragment.contentPlayer.player as ExoPlayer).currentMediaItem!!.localConfiguration!!.uri.toString())
        // loaded() still returns m2's media, so m1 never reached the receiver.
        assertEquals(loaded, CastDeviceStandIn.loaded())
    }

    @Test
    fun expandedControlsShowTheMediaOnTheReceiver() {
        val main = main()
        CastDeviceStandIn.connect()
        play(main, "m2")
        loaded()
        // Built without an intent. Its first two texts, in view order, must be the title and
        // subtitle that the receiver was loaded with.
        val controls = settle(Robolectric.buildActivity(ExpandedCastControlActivity::class.java).setup().get())
        assertEquals(listOf("Night Train", "Casting to Living room TV"), visibleTexts(controls.window.decorView).take(2))
    }

    @Test
    fun withoutTheChromecastFeatureThereIsNoCastButton() {
        // Without the feature the menu is still built, but mediaRouteMenuItem stays null.
        val main = main(cast = false)
        shadowOf(main).optionsMenu
        assertNull(main.mediaRouteMenuItem)
    }
}
