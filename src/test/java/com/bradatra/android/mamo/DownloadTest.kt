/*
 * Drives downloading end to end under Robolectric. detail opens a detail screen with the chosen
 * network and storage, and tapDownload answers the quality dialog. download then runs the
 * DownloaderService that the app asked for and polls the downloader's database until its single
 * row finishes. WidevineStandIn takes MediaDrm's place so licence requests succeed and the licence
 * server's answer is kept as the key set. The helpers must run in that order, since each builds on
 * the screen or service the previous one left. The tests then check the stored files, the row, the
 * downloads list, offline playback or the failure label.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.content.Intent
import android.media.MediaDrm
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.downloader.service.DownloaderService
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView
import com.bradatra.android.mamo.ui.downloads.DownloadsListActivity
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * Downloads and offline playback, against the backend stand-in: from the detail screen's download
 * action through the downloader service to the files, the database row and the downloads list. A
 * tablet's wide screen, where the detail screen shows its download action inline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h2000dp", shadows = [DownloadTest.WidevineStandIn::class])
class DownloadTest : BackendTest() {
    /**
     * The device's Widevine module, which Robolectric lacks: it opens a session, asks for a licence
     * and keeps the licence that the server answers as the key set, valid for a day.
     */
    @Implements(MediaDrm::class)
    class WidevineStandIn {
        /**
         * Every call returns the same fixed one-byte session id.
         */
        @Implementation
        fun openSession(level: Int): ByteArray = byteArrayOf(1)

        /**
         * MediaDrm.KeyRequest has no public constructor, so one is built and its request data and
         * default URL fields are filled by reflection.
         */
        @Implementation
        fun getKeyRequest(scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int, params: HashMap<String, String>?): MediaDrm.KeyRequest =
            ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also {
                ReflectionHelpers.setField(it, "mData", "key-request".toByteArray())
                ReflectionHelpers.setField(it, "mDefaultUrl", "")
            }

        /**
         * The response from the licence server comes straight back as the key set id, so what gets
         * stored as the licence is the response itself. The first test relies on this when it
         * reads the licence file as text.
         */
        @Implementation
        fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray = response

        /**
         * Both remaining durations are 86400 seconds, which is 24 hours; this is what puts the
         * stored licence expiry one day ahead.
         */
        @Implementation
        fun queryKeyStatus(session: ByteArray): HashMap<String, String> =
            hashMapOf("LicenseDurationRemaining" to "86400", "PlaybackDurationRemaining" to "86400")
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Signed in on a phone with [freeMb] of free storage (on Wi-Fi unless [wifi] is false), the detail screen of [id]. */
    private fun detail(id: String, wifi: Boolean = true, freeMb: Int = 10_000): ViewableViewActivity {
        pointAt(backend)
        // Only the Wi-Fi case installs an active network here. With wifi false, nothing is set,
        // and withoutWifiTheDownloadFailsWithNoNetwork expects the download to be refused.
        if (wifi) shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        online()
        signIn()
        // The media directory must be reported as mounted and given a size before the detail
        // screen opens, so that the download action's checks see them.
        val media = app.getExternalFilesDir("media")!!
        ShadowEnvironment.setExternalStorageState(media, Environment.MEDIA_MOUNTED)
        // Robolectric's StatFs shadow counts 4096-byte blocks, so 256 blocks make one MiB. The
        // default 10_000 gives 2,560,000 blocks, and freeMb 0 gives none. Total, free and
        // available counts are all set equal.
        ShadowStatFs.registerStats(media, freeMb * 256, freeMb * 256, freeMb * 256)
        val start = launch()
        // The detail screen is built with the viewable id through the full create-to-resume cycle,
        // starting from the launched activity.
        return settle(Robolectric.buildActivity(ViewableViewActivity::class.java, ViewableViewActivity.createIntent(start, id)).setup().get())
    }

    private inline fun <reified T : View> find(view: View): List<T> = views(view).filterIsInstance<T>()

    /** Taps the download action; with no quality chosen yet the app asks, and the user downloads. Returns the action's label. */
    private fun tapDownload(detail: Activity): TextView {
        // single() throws unless the screen holds exactly one DownloaderControlView, so a layout
        // with two download actions fails here instead of tapping the wrong one.
        val control = find<DownloaderControlView>(detail.window.decorView).single()
        settle(control.performClick())
        // The tap goes to the latest dialog's window, which is the quality prompt that the click
        // opened. The download starts only after this choice.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Downloads quality not selected dialog download")
        // The label is the second child of the control's parent, so this depends on that layout's
        // child order.
        return (control.parent as ViewGroup).getChildAt(1) as TextView
    }

    /**
     * orEmpty turns a null result into an empty list, so callers can use isEmpty or single without
     * null checks.
     */
    private fun downloads(): List<DownloadedAsset> = BradatraDownloadManager(app).getAllDownloadedAssets().orEmpty()

    /** Downloads [id] from its detail screen to the end, as the user and the started service do; the labels the action showed. */
    private fun download(id: String): List<String> {
        val label = tapDownload(detail(id))
        val labels = ArrayList<String>()
        // Waits until the app has asked to start a service, then checks that it was the
        // downloader.
        val started = waitFor { shadowOf(app).nextStartedService }
        assertEquals(DownloaderService::class.java.name, started.component!!.className)
        // The service is built from the very intent the app sent, so its extras are kept, and it
        // is given one start command with id 1.
        Robolectric.buildService(DownloaderService::class.java, started).create().startCommand(0, 1)
        // Each poll records the action's label only when it differs from the last one recorded,
        // collecting for example "12% downloaded" then "57% downloaded" with repeats dropped.
        // While there is no row or more than one, the block yields null and the wait goes on. A
        // row in state -1 throws with the labels seen so far, and the wait ends once the single
        // row reaches state 3.
        waitFor(each = { label.text.toString().let { if (labels.lastOrNull() != it) labels += it } }) {
            downloads().singleOrNull()?.also { check(it.state != -1) { "failed: $labels" } }?.takeIf { it.state == 3 }
        }
        // One more settle lets the screen show its final label, which is always appended, even
        // when it repeats the previous one.
        settle(Unit)
        labels += label.text.toString()
        return labels
    }

    @Test
    fun downloadingAMovieStoresItsFilesAndRowAndReportsProgress() {
        val labels = download("m1")
        val asset = downloads().single()
        assertEquals("The Long Voyage", asset.title)
        assertEquals(100, asset.progress)
        // Medium quality: the 720p video of the two, with the audio, stored beside the manifest.
        val folder = File(asset.mpdUri).parentFile
        // mpdUri and licenseUri hold plain file paths, so File reads them directly.
        assertTrue(File(asset.mpdUri).isFile)
        assertTrue(File(folder, "v720/1.m4s").isFile && File(folder, "a-en/1.m4s").isFile)
        assertFalse(File(folder, "v360").exists())
        // The offline licence from the backend, valid for a day.
        assertTrue(File(asset.licenseUri).readText().startsWith("offline-licence-"))
        // licenseExpiration is compared with seconds since the epoch, and must lie ahead of now.
        assertTrue(asset.licenseExpiration > System.currentTimeMillis() / 1000)
        // Passing labels as the message shows every collected label if no progress text matched.
        assertTrue(labels.toString(), labels.any { Regex("\\d+% downloaded").matches(it) })
        assertEquals("Downloads download complete", labels.last())
    }

    /** The downloads list, opened with the intent that the detail screen's "go to downloads" builds. */
    private fun list(): Activity =
        settle(Robolectric.buildActivity(DownloadsListActivity::class.java, Intent(app, DownloadsListActivity::class.java)).setup().get())

    @Test
    fun theDownloadsListShowsTheMovieAndDeletingRemovesItsFilesAndRow() {
        download("m1")
        val folder = File(downloads().single().mpdUri).parentFile
        val list = list()
        assertTrue(visibleTexts(list.window.decorView).contains("The Long Voyage"))
        // Edit mode, then select all, then delete, as a user does from the toolbar.
        shadowOf(list).clickMenuItem(R.id.menuWatchlistEdit)
        tap(list, "Action select all")
        settle(shadowOf(list).clickMenuItem(R.id.menuWatchlistDelete))
        // The block yields true only once the row is gone and the folder is deleted, and null
        // before, so the wait also covers a deletion that finishes after the tap.
        waitFor { downloads().isEmpty().takeIf { it && !folder.exists() } }
        assertFalse(visibleTexts(list.window.decorView).contains("The Long Voyage"))
    }

    @Test
    fun aDownloadedMoviePlaysFromItsLocalFiles() {
        download("m1")
        val mpd = downloads().single().mpdUri
        // The phone goes offline (its network without internet), as on a plane.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Empty capabilities mean the active network no longer offers internet, while it stays the
        // active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val list = list()
        tap(list, "The Long Voyage")
        // The player is built from the intent that the list started, so it plays what the list
        // chose.
        val player = settle(Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(list).nextStartedActivity).setup().get())
        // The player's current item must point at the manifest path stored in the row, which
        // proves playback uses the local copy.
        assertEquals(mpd, player.playerFragment.contentPlayer.player.currentMediaItem!!.localConfiguration!!.uri.path)
    }

    @Test
    fun withoutWifiTheDownloadFailsWithNoNetwork() {
        // A phone on mobile data, which downloads may not use unless the settings allow it.
        val label = tapDownload(detail("m1", wifi = false))
        // The label is read right after the tap with no wait, and no service may have been
        // started.
        assertEquals("Downloads state no network", label.text.toString())
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(downloads().isEmpty())
    }

    @Test
    fun withoutStorageTheDownloadFailsWithNotEnoughStorage() {
        val label = tapDownload(detail("m1", freeMb = 0))
        // Unlike the network case, this label appears later, so the test polls for it.
        waitFor { label.text.toString().takeIf { it == "Downloads state not enough storage" } }
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(downloads().isEmpty())
    }

    @Test
    fun theDownloadSettingsKeepTheChosenQuality() {
        pointAt(backend)
        online()
        signIn()
        val main = next(launch())!!
        tap(main, "Settings")
        tap(main, "Downloads settings quality title")
        // Each dialog step goes through the latest dialog's window, since dialogs are not part of
        // main's view tree.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Downloads settings quality dialog low option")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Downloads settings quality dialog save button")
        assertTrue(visibleTexts(main.window.decorView).contains("Downloads settings quality low"))
        // Asked again, the dialog offers the saved choice.
        tap(main, "Downloads settings quality title")
        // first throws if the reopened dialog has no radio button with the low label.
        val low = find<RadioButton>(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text == "Downloads settings quality dialog low option" }
        assertTrue(low.isChecked)
    }
}
