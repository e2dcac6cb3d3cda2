package com.bradatra.android.mamo

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.data.TrackingManager
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTabHost
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.widget.RadioButton
import android.widget.TabHost
import android.widget.TabWidget
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The player (media3, no decoder or screen here): what the app hands the player for a served movie, a
 * live channel and an episode, the controls, zapping, the next-episode offer, the track picker, errors, and
 * the position that its heartbeats report, which the start page, the detail screen and the next play take up.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest : BackendTest() {
    /** Signed in as [email], the main screen's play of the served viewable [id] (playViewable), up to the player. */
    private fun play(id: String, email: String = "anna@example.com", password: String = "secret1"): ActivityController<PlayerActivity> {
        pointAt(backend)
        val data = TrackingManager.dataManagerInstance
        signIn(email, password)
        val main = next(launch()) as BottomNavigationActivity
        main.playViewable(data.metaDataService.getViewable(id).toBlocking().single(), "")
        return settle(Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup())
    }

    private val PlayerActivity.exo: ExoPlayer get() = playerFragment.contentPlayer.player

    private val PlayerActivity.overlay get() = playerFragment.binding.overlayView.binding

    /** The player once it is ready with a stream whose URL ends with [end] (it loads on its own threads; the live position runs on a second a tick). */
    private fun PlayerActivity.readyWith(end: String): String = waitFor(60, { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }) {
        exo.currentMediaItem?.localConfiguration?.uri?.toString()?.takeIf { it.endsWith(end) && exo.playbackState == Player.STATE_READY }
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** The watch offset (s) of [id]'s playable that the backend serves to the signed-in user. */
    private fun watchOffset(id: String) = (TrackingManager.dataManagerInstance.metaDataService.getViewable(id).toBlocking().single()
            as ViewableInterface.VideoViewable).defaultPlayable?.watchOffset

    /** The progress bars (share watched) of the Compose row under the heading [title]. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun progressUnder(activity: Activity, title: String): List<Float> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val nodes = views(activity.window.decorView).filter { it is RootForTest && it.isShown }
            .flatMap { all((it as RootForTest).apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode) }
        val heading = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
        val siblings = heading.parent!!.children
        return all(siblings[siblings.indexOfFirst { it.id == heading.id } + 1]).mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current }
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp") // a tall screen, on which the start page lays out its lower rows too
    fun aMoviePlayedPartWayIsListedUnderContinueWatchingForThatUserAndResumesThere() {
        online()
        val first = play("m1")
        first.get().playerFragment.contentPlayer.seekTo(30 * 60_000L)
        // The player's heartbeats (every 10 s) report the position; then the user leaves the player.
        waitFor(60) { watchOffset("m1")?.takeIf { it >= 1800 } }
        first.pause().stop().destroy()
        // The app started again: the start page's row lists it with its bar at 1800 of 6300 s and the time left, its detail screen shows the label.
        val main = next(launch())!!
        assertEquals(listOf(0.28f), progressUnder(main, "Continue watching"))
        assertTrue(texts(main).any { it.startsWith("Continue watching time left 1 h 1") })
        assertTrue(texts(start(ViewableViewActivity.createIntent(main, "m1"))).contains("Continue watching header"))
        // Played again, it starts where it stopped.
        assertTrue(play("m1").get().exo.currentPosition >= 30 * 60_000L)
        // Another account has started nothing.
        signIn("ben@example.com", "secret2")
        assertFalse(texts(next(launch())!!).contains("Continue watching"))
    }

    @Test
    fun playingAServedMovieBuildsThePlayerWithItsStreamAndLicenceUrl() {
        val player = play("m2").get()
        assertEquals(Player.STATE_READY, player.exo.playbackState)
        assertEquals("${backend.baseUrl()}/media/m2/manifest.mpd", player.exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The Widevine licence requests of the stream go to the pre-flight's licence URL.
        val drm = player.playerFragment.binding.playerView.field("player").field("mediaSource").field("drmSessionManager")
        assertEquals("${backend.baseUrl()}/drm/widevine", drm.field("callback").field("licenseUrl"))
    }

    @Test
    fun pauseSeekForwardAndBackAndStopActOnThePlayer() {
        val controller = play("m1")
        val player = controller.get()
        player.overlay.playerControllerView.playPauseButton.performClick()
        assertFalse(player.exo.playWhenReady)
        // Seeking forward and back through the player view, as the overlay's seek controls do.
        val start = player.exo.currentPosition
        player.playerFragment.contentPlayer.seekTo(start + 60_000)
        assertEquals(start + 60_000, player.exo.currentPosition)
        player.playerFragment.contentPlayer.seekTo(start + 30_000)
        assertEquals(start + 30_000, player.exo.currentPosition)
        // The toolbar's up button closes the player, which releases it.
        shadowOf(player).clickMenuItem(android.R.id.home)
        assertTrue(player.isFinishing)
        controller.pause().stop()
        assertFalse(player.playerFragment.contentPlayer.isPrepared)
        assertEquals(Player.STATE_IDLE, player.exo.playbackState)
    }

    @Test
    @Config(qualifiers = "land") // a phone held sideways: wider than high, but not twice as wide
    fun onAPhoneInLandscapeThePlayerOffersTheZoomToggle() {
        val player = play("m1").get()
        assertEquals(View.VISIBLE, player.overlay.zoomToggleButton.visibility)
    }

    @Test
    fun aNewIntentForOtherContentPlaysItAndOneForTheFirstAgainPlaysThat() {
        pointAt(backend)
        signIn()
        val main = next(launch()) as BottomNavigationActivity
        fun intentFor(id: String) = main.playViewable(TrackingManager.dataManagerInstance.metaDataService.getViewable(id).toBlocking().single(), "")
            .let { shadowOf(main).nextStartedActivity }
        val m1 = intentFor("m1")
        val m2 = intentFor("m2")
        val controller = settle(Robolectric.buildActivity(PlayerActivity::class.java, m1).setup())
        controller.get().readyWith("/media/m1/manifest.mpd")
        controller.newIntent(m2)
        controller.get().readyWith("/media/m2/manifest.mpd")
        controller.newIntent(m1)
        controller.get().readyWith("/media/m1/manifest.mpd")
    }

    @Test
    fun aLiveChannelPlaysAndZappingMovesToTheNextChannel() {
        val player = play("c1").get()
        // The live stream comes from the stand-in's https listener, the host that the preflight's playlist names.
        assertTrue(player.readyWith("/media/c1/manifest.mpd").startsWith("https://127.0.0.1:"))
        val zapping = find(player.overlay.zappingView, RecyclerView::class.java)!!
        assertEquals(3, zapping.adapter!!.itemCount)
        // The user scrolls the channel logos to the next one and taps it.
        zapping.scrollToPosition(1)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        zapping.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle(Unit)
        assertTrue(backend.requests().contains("POST /playback/v1/preflight/asset/c2"))
        player.readyWith("/media/c2/manifest.mpd")
    }

    /**
     * A second of playback: the clock moves on a second, and the player's own thread takes that up before the overlay's
     * timer reads the position, as on a device (the ad tracker matches whole seconds, which a read behind the player skips).
     */
    private fun PlayerActivity.playSecond() {
        ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS)
        val caughtUp = CountDownLatch(1)
        Handler(exo.playbackLooper).post { caughtUp.countDown() }
        caughtUp.await(5, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aLiveChannelsAdBreakSendsItsBeaconsAsThePlaybackPassesIt() {
        online()
        val player = play("c1").get()
        // The session's tracking page names an ad break a minute ahead of the live edge; the live position passes it.
        waitFor(60) { backend.requests().takeIf { "GET /ralnetix/v1/tracking/c1" in it } }
        waitFor(120, { player.playSecond() }) {
            backend.pings("beacon").map { it.path() }.takeIf { it.containsAll(listOf("/beacon/impression", "/beacon/complete")) }
        }
    }

    @Test
    fun theNextEpisodeIsOfferedNearTheEnd() {
        val player = play("s1").get()
        assertFalse(visibleTexts(player.window.decorView).contains("The Storm"))
        player.exo.seekTo(player.exo.duration - 10_000)
        // The player's own thread applies the seek; the presenter's timer checks the position each second.
        waitFor(60, { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }) { visibleTexts(player.window.decorView).takeIf { "The Storm" in it } }
    }

    @Test
    @Config(shadows = [DialogTabHost::class])
    fun theTrackPickerListsTheStreamsTracks() {
        val player = play("m1").get()
        (player.overlay.secondaryControls.field("binding").field("subtitleButton") as View).performClick()
        val rows = ArrayList<RadioButton>()
        fun collect(v: View) { if (v is RadioButton) rows += v; if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        // The subtitles of the served stream (the audio tracks need a decoder, which is not here).
        assertTrue(rows.map { it.text.toString() }.containsAll(listOf("Player no subtitles", "English")))
    }

    @Test
    fun contentOverTheAgeLimitAsksForThePinBeforePlaying() {
        val player = play("m3").get()
        assertFalse(player.playerFragment.contentPlayer.isPrepared)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @Config(shadows = [MainThreadRetrofit::class], instrumentedPackages = ["retrofit2"])
    fun contentTheUserIsNotEntitledToShowsTheServersRefusal() {
        // Ben holds no offer of m2: the entitlement is refused (403 NOT_ENTITLED). The message shows once the ads step
        // has ended, whose answer Retrofit hands to the main thread as on a device (MainThreadRetrofit, AdsTest.kt).
        val player = play("m2", "ben@example.com", "secret2").get()
        assertFalse(player.playerFragment.contentPlayer.isPrepared)
        assertTrue(visibleTexts(settle(player).window.decorView).contains("Not entitled to this content"))
    }
}

/**
 * Robolectric's TabHost shadow looks for the tab widget in an activity's own window only, so a
 * dialog's TabHost (the track picker's) finds none; this one finds it in the host itself, as Android does.
 */
@Implements(TabHost::class)
class DialogTabHost : ShadowTabHost() {
    @RealObject
    private lateinit var host: TabHost

    @Implementation
    public override fun getTabWidget(): TabWidget? = host.findViewById(android.R.id.tabs)
}
