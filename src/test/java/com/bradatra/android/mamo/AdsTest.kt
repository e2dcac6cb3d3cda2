/*
 * Plays a viewable through PlayerActivity while the test backend serves its VAST preroll, driving
 * the ad's VideoView by hand. Robolectric's VideoView never plays, so playAd fires the prepared
 * listener, moves the position a second at a time and idles the main looper so the player's timers
 * and callbacks run. The Config shadows give Retrofit a main-looper callback executor and give the
 * VideoView a 20 second length. Retrofit is instrumented because Robolectric applies shadows only
 * to instrumented classes. Beacons leave on other threads, so they are awaited and compared
 * sorted.
 */
package com.bradatra.android.mamo

import android.os.Handler
import android.os.Looper
import app.data.TrackingManager
import com.bradatra.android.ads.player.AdsVideoPlayer
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.TimeUnit
import android.media.MediaPlayer
import org.junit.Assert.assertFalse
import android.widget.VideoView
import org.robolectric.shadows.ShadowVideoView
import retrofit2.Retrofit
import java.util.concurrent.Executor

/**
 * Ads in the player: the served VAST preroll plays before the content, with its skip button and tracking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainThreadRetrofit::class, AdVideoView::class], instrumentedPackages = ["retrofit2"])
class AdsTest : BackendTest() {
    /**
     * Signs in and opens the main screen, fetches the viewable from the metadata service by
     * blocking until its single item arrives, then has the main screen play it. The PlayerActivity
     * is built from the intent main started, set up through resume and settled.
     */
    private fun play(id: String): PlayerActivity {
        pointAt(backend)
        val data = TrackingManager.dataManagerInstance
        signIn()
        val main = next(launch()) as BottomNavigationActivity
        main.playViewable(data.metaDataService.getViewable(id).toBlocking().single(), "")
        return settle(Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get())
    }

    private val PlayerActivity.exo: ExoPlayer get() = playerFragment.contentPlayer.player

    private val PlayerActivity.ad get() = playerFragment.field("adsVideoPlayer") as AdsVideoPlayer

    /** The ad's media plays (prepared, as a device's decoder reports it) for [seconds], a second a tick. */
    private fun playAd(player: PlayerActivity, seconds: Int) {
        shadowOf(player.ad).onPreparedListener.onPrepared(MediaPlayer())
        // With the 20 000 ms length, the ticks put the position at 1000, 2000 and so on; 20 ticks
        // reach the end, passing 5000, 10000 and 15000 on the way.
        repeat(seconds) { player.ad.seekTo(player.ad.currentPosition + 1000); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    /** The ad's pings received, once all [wanted] have come (each leaves on its own IO thread, so in no fixed order). */
    private fun beacons(vararg wanted: String): List<String> =
        waitFor(20) { backend.pings("beacon").map { it.path() }.filter { it.startsWith("/beacon/ad-a1/") }.takeIf { it.containsAll(wanted.toList()) } }

    @Test
    fun theServedPrerollPlaysBeforeTheContentAndSendsItsTracking() {
        val player = play("a1")
        assertTrue(backend.requests().contains("GET /vast/preroll-a1.xml"))
        assertEquals("${backend.baseUrl()}/media/ad-a1/ad.mp4", player.ad.videoPath)
        waitFor(20) { visibleTexts(player.window.decorView).takeIf { "Stand-in preroll" in it } }
        // The content player holds while the ad is shown.
        assertFalse(player.exo.playWhenReady)
        playAd(player, 20)
        shadowOf(player.ad).onCompletionListener.onCompletion(MediaPlayer())
        val expected = listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete").map { "/beacon/ad-a1/$it" }
        // Both lists are sorted because the pings arrive in no fixed order.
        assertEquals(expected.sorted(), beacons(*expected.toTypedArray()).sorted())
        assertFalse(player.ad.isShown)
        assertTrue(player.exo.playWhenReady)
    }

    @Test
    fun theSkipButtonEndsTheAdOnceItsSkipOffsetHasPassed() {
        val player = play("a1")
        val skip = player.playerFragment.binding.controls.skipButton
        playAd(player, 3)
        // At 3 seconds the button shows but stays disabled, and at 6 it is enabled, so the served
        // skip offset lies after 3 s and no later than 6 s.
        assertTrue(skip.isShown)
        assertFalse(skip.isEnabled)
        playAd(player, 3)
        assertTrue(skip.isEnabled)
        skip.performClick()
        // beacons returns every ad-a1 ping so far, so the check is only that skip is among them.
        assertTrue(beacons("/beacon/ad-a1/skip").contains("/beacon/ad-a1/skip"))
        assertFalse(player.ad.isShown)
        assertTrue(player.exo.playWhenReady)
    }

    @Test
    fun aBrokenVastFallsBackToTheContent() {
        // The VAST for a2 is broken.xml, so no ad is shown and the content starts playing instead.
        val player = play("a2")
        assertTrue(backend.requests().contains("GET /vast/broken.xml"))
        assertFalse(player.ad.isShown)
        assertTrue(player.exo.playWhenReady)
    }
}

/**
 * Retrofit hands its callbacks to the main thread only on Dalvik; on the JVM it has no callback
 * executor. This gives it Android's (the main looper), as the app gets on a device.
 */
@Implements(Retrofit::class)
class MainThreadRetrofit {
    @Implementation
    fun callbackExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

/** Robolectric's VideoView has no media, so no length: this one's media is the served ad's 20 seconds, as a decoder would read it. */
@Implements(VideoView::class)
class AdVideoView : ShadowVideoView() {
    @Implementation
    override fun getDuration(): Int = 20_000
}
