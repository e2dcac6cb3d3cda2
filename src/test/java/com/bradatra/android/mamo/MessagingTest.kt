/*
 * Robolectric tests of how outside entry points reach the app. These are FCM messages handed to
 * BradatraFirebaseMessagingService, VIEW intents and dynamic links sent to SplashActivity, clicks
 * on Firebase in-app messages, and Play in-app updates. Most tests sign in against the test
 * backend, enter through the splash or a notification's saved intent, and follow started
 * activities with next to a detail screen whose texts they check. The PlayStore shadow makes
 * AppUpdateManagerFactory hand out one FakeAppUpdateManager, shared until tearDown clears it.
 * withFirebase serves a Firebase config and sets up the default FirebaseApp once.
 */
package com.bradatra.android.mamo

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bradatra.android.mamo.api.model.FirebaseConfig
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.splash.SplashActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.google.firebase.FirebaseOptions
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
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

/**
 * Push messages, deep links, in-app messages and in-app updates, on a tablet (deep links are a
 * tablet's: the isTablet resource of sw600dp), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w800dp-h2000dp", shadows = [MessagingTest.PlayStore::class])
class MessagingTest : BackendTest() {
    /** Play's update service, as its own fake manager answers it. */
    @Implements(AppUpdateManagerFactory::class)
    class PlayStore {
        companion object {
            /**
             * A test may set this before the app starts to script an update; the app then receives
             * that same fake.
             */
            var fake: FakeAppUpdateManager? = null

            /**
             * Replaces the factory: it returns the preset fake, or on first call creates one and
             * keeps it.
             */
            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = fake ?: FakeAppUpdateManager(context).also { fake = it }
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The companion object outlives the test, so a fake left here would reach the next test.
        PlayStore.fake = null
    }

    /**
     * Points the app at the backend, puts the device online and creates a session before any
     * activity starts.
     */
    private fun signedIn() {
        pointAt(backend)
        online()
        signIn()
    }

    /** A served partner config that names a Firebase project, and the Firebase app that the device's project sets up. */
    private fun withFirebase() {
        // The served config under the key "firebase". Its application id matches the options of
        // the FirebaseApp set up below.
        backend.setConfig("firebase", Gson().toJsonTree(FirebaseConfig("1", "key", "client", "https://db.example", "1:1:android:1", "bucket")))
        // FirebaseApp instances persist in the process, and initializing the default app again
        // throws, so it is set up only when none exists.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("mamo").build())
        }
    }

    @Test
    fun pushMessageShowsNotificationThatOpensLinkedContent() {
        signedIn()
        next(launch())
        // gcm.n.e set to 1 marks a notification message whose title and body come from gcm.n.*.
        // deepLink is a data field.
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New on Mamo")
            putString("gcm.n.body", "Night Train is here")
            putString("deepLink", "https://mamo.example/watch/m2")
        })
        // The service is created by Robolectric, and the message is handed to it directly without
        // FCM.
        Robolectric.buildService(BradatraFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        // single(): exactly one notification must have been posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New on Mamo", shadowOf(notification).contentTitle)
        // savedIntent is the intent the notification's PendingIntent would start.
        val opened = shadowOf(notification.contentIntent).savedIntent
        val main = settle(Robolectric.buildActivity(BottomNavigationActivity::class.java, opened).setup().get())
        // The main screen passes the link on and opens m2's detail.
        val detail = next(main)!!
        assertEquals(ViewableViewActivity::class.java, detail.javaClass)
        assertTrue(texts(detail).contains("Night Train"))
    }

    @Test
    fun deepLinkOpensTheDetailItNames() {
        signedIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The launcher intent, turned into a VIEW intent, still targets the splash but now carries
        // the link.
        val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://mamo.example/watch/m3"))
        val splash = settle(Robolectric.buildActivity(SplashActivity::class.java, link).setup().get())
        // Two hops, first splash to main screen and then main screen to the detail.
        val detail = next(next(splash)!!)!!
        assertEquals(ViewableViewActivity::class.java, detail.javaClass)
        assertTrue(texts(detail).contains("Mountain Song"))
    }

    @Test
    fun inAppMessageActionOpensItsTarget() {
        signedIn()
        withFirebase()
        val splash = launch()
        next(splash)
        // Acts as the user tapping the message's action, whose URL is handled like a deep link.
        FirebaseInAppMessaging.getInstance().messageClicked(InAppMessage(CampaignMetadata("spring")), Action("https://mamo.example/watch/m2"))
        // The click leads through the splash's navigation again, hence two more hops.
        val detail = next(next(splash)!!)!!
        assertEquals(ViewableViewActivity::class.java, detail.javaClass)
        assertTrue(texts(detail).contains("Night Train"))
    }

    @Test
    fun aNewIntentToTheSplashOpensItsDeepLinkAndAnInAppMessageThenNavigatesOnce() {
        signedIn()
        withFirebase()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        val splash = settle(controller.get())
        next(splash)
        // The running splash gets a deep link; it loads the config and runs its start-up checks again.
        controller.newIntent(Intent(launcher).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://mamo.example/watch/m3")))
        settle(Unit)
        // Each next takes one started activity. The final null check shows that the link and the
        // message each led to exactly one navigation.
        assertTrue(texts(next(next(splash)!!)!!).contains("Mountain Song"))
        FirebaseInAppMessaging.getInstance().messageClicked(InAppMessage(CampaignMetadata("spring")), Action("https://mamo.example/watch/m2"))
        assertTrue(texts(next(next(splash)!!)!!).contains("Night Train"))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun dynamicLinkOpensTheTitleItLinksTo() {
        signedIn()
        withFirebase()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val link = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .setData(Uri.parse("https://links.example/?link=https%3A%2F%2Fmamo.example%2Fwatch%2Fm2"))
        val splash = settle(Robolectric.buildActivity(SplashActivity::class.java, link).setup().get())
        val detail = next(next(splash)!!)!!
        assertEquals(ViewableViewActivity::class.java, detail.javaClass)
        assertTrue(texts(detail).contains("Night Train"))
    }

    /** The splash makes the channels before it fetches the config: so at the start after the one that saved a Firebase config. */
    @Test
    fun startWithFirebaseCreatesTheNotificationChannels() {
        signedIn()
        withFirebase()
        // The first launch fetches and stores the config. Only the second launch below finds it
        // stored and creates the channels.
        next(launch())
        launch()
        val channels = app.getSystemService(NotificationManager::class.java)!!
        // Three channels, each with its own importance: new releases high, downloads low, the
        // general channel default.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channels.getNotificationChannel("newReleases").importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channels.getNotificationChannel("download").importance)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channels.getNotificationChannel("draken_notification_channel_id").importance)
    }

    @Test
    fun urgentUpdateStartsTheImmediateFlow() {
        // An available update of priority 5 must open the immediate flow.
        PlayStore.fake = FakeAppUpdateManager(app).apply { setUpdateAvailable(2); setUpdatePriority(5) }
        signedIn()
        next(launch())
        assertTrue(PlayStore.fake!!.isImmediateFlowVisible)
    }

    @Test
    fun moderatelyStaleUpdateStartsTheFlexibleFlow() {
        // Priority 3 and 20 days stale: the flexible flow's confirmation dialog shows instead of
        // the immediate flow.
        PlayStore.fake = FakeAppUpdateManager(app).apply { setUpdateAvailable(2); setUpdatePriority(3); setClientVersionStalenessDays(20) }
        signedIn()
        next(launch())
        assertTrue(PlayStore.fake!!.isConfirmationDialogVisible)
        assertFalse(PlayStore.fake!!.isImmediateFlowVisible)
    }

    @Test
    fun dataOnlyPushShowsNoNotification() {
        // No sign-in and no gcm.n.e flag: a data-only message, which must post nothing.
        Robolectric.buildService(BradatraFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("deepLink", "https://mamo.example/watch/m2") }))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun pushWithDynamicLinkOpensTheLinkItself() {
        signedIn()
        next(launch())
        Robolectric.buildService(BradatraFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Offer")
            // dynamicLink instead of deepLink: the app does not resolve it but passes it on as a
            // VIEW intent.
            putString("dynamicLink", "https://mamo.page.link/spring")
        }))
        val opened = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        val main = settle(Robolectric.buildActivity(BottomNavigationActivity::class.java, opened).setup().get())
        // The main screen starts ACTION_VIEW with the link unchanged.
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://mamo.page.link/spring", view.dataString)
    }
}
