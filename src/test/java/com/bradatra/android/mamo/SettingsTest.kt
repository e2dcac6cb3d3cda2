/*
 * Checks the settings tab and the screens it opens, under Robolectric against the test backend.
 * settings signs in, launches the main screen, taps the settings tab and lets its work finish;
 * each test reads texts or taps entries from there. playAgeRated and enterPin drive the PIN dialog
 * that the player shows for the 18+ title. flip turns the environment switch while a temporary
 * security manager turns the process exit that follows into a caught exception. The tests then
 * read the shared preferences, the feature toggle and the restart intent.
 */
package com.bradatra.android.mamo

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Switch
import app.core.FeatureToggles
import app.data.TrackingManager
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.WebActivity
import com.bradatra.android.mamo.ui.player.PlayerActivity
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.settings.MyPlanActivity
import com.bradatra.android.mamo.ui.settings.SettingTVodActivity
import com.bradatra.android.mamo.ui.views.EnvironmentSwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.security.Permission
import java.util.concurrent.TimeUnit

/** Settings (the tab of the main screen), my plan, TVOD, the web pages and the environment switch. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : BackendTest() {
    private val app = RuntimeEnvironment.getApplication()

    /** Signs in as [email] and opens the settings tab of the main screen. */
    private fun settings(email: String = "anna@example.com", password: String = "secret1"): Activity {
        online() // the settings list asks for internet before listing the plan
        pointAt(backend)
        signIn(email, password)
        val main = next(launch())!!
        tap(main, "Settings")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settle(Unit)
        return main
    }

    /**
     * Every view of type T under view, matched by runtime type through the reified parameter.
     */
    private inline fun <reified T : View> find(view: View): List<T> = views(view).filterIsInstance<T>()

    @Test
    fun settingsShowsTheUserTheDeviceAndTheServedLinks() {
        val texts = texts(settings())
        // The device values come from Robolectric's Build, so the check follows whatever release
        // and model it reports.
        assertTrue(texts.containsAll(listOf("anna@example.com", Build.VERSION.RELEASE, Build.MODEL, "Help", "Terms of use", "Privacy policy")))
    }

    @Test
    fun aLinkOpensItsWebPage() {
        val main = settings()
        tap(main, "Terms of use")
        val web = next(main)!!
        assertEquals(WebActivity::class.java, web.javaClass)
        // The page is the backend's base URL plus /pages/terms; the shadow WebView records the
        // last URL it loaded.
        assertEquals("${backend.baseUrl()}/pages/terms", shadowOf(find<WebView>(web.window.decorView).single()).lastLoadedUrl)
    }

    /** The plan section tells of the current subscription and opens my plan (whose offers wait for the store's answer). */
    @Test
    fun settingsShowsTheCurrentSubscriptionAndOpensMyPlan() {
        val main = settings()
        assertTrue(texts(main).contains(app.getString(R.string.settings_description_iap_entitled)))
        tap(main, app.getString(R.string.settings_action_iap))
        // Only the started intent's class is checked; the plan screen itself is not built here.
        assertEquals(MyPlanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Anna's plan: her subscription (served by the backend) and the store's offer for her Google Play one. */
    @Test
    fun myPlanShowsTheCurrentSubscriptionAndTheServedOffers() {
        val main = settings()
        tap(main, app.getString(R.string.settings_action_iap))
        val plan = next(main)!!
        // Anna's Premium (its period as the backend names it) and the store's offer, each at €9.99 a month.
        assertTrue(texts(plan).containsAll(listOf("Premium", "premium_monthly")))
        // The same monthly price text appears twice, once for the current subscription and once
        // for the store's offer.
        assertEquals(2, texts(plan).count { it == app.getString(R.string.settings_activity_iap_month, "€9.99") })
    }

    /** The player of the 18+ title that Anna (PIN 1234 at the backend) starts from the main screen. */
    private fun playAgeRated(): PlayerActivity {
        online()
        pointAt(backend)
        signIn()
        val main = next(launch()) as BottomNavigationActivity
        main.playViewable(TrackingManager.dataManagerInstance.metaDataService.getViewable("m3").toBlocking().single(), "")
        // The player is the activity that playViewable started.
        return next(main) as PlayerActivity
    }

    /** Enters [pin] in the shown PIN dialog and sends it, as the keyboard's send key does. */
    private fun enterPin(pin: String) {
        // The PIN dialog has one EditText per digit, in order.
        val digits = find<EditText>(ShadowDialog.getLatestDialog().window!!.decorView)
        // Field i gets character i of pin, so pin must have at least as many characters as there
        // are fields, or substring throws.
        digits.forEachIndexed { i, digit -> digit.setText(pin.substring(i, i + 1)) }
        // The send action on the last field submits the PIN; settle waits for the backend's check.
        settle(digits.last().onEditorAction(EditorInfo.IME_ACTION_SEND))
    }

    /** Settings hold no PIN setting: the PIN is the account's at the backend, asked for by the player. */
    @Test
    fun theRightPinUnlocksAndAWrongOneIsRefused() {
        val player = playAgeRated()
        enterPin("9999")
        // A wrong PIN leaves playback unprepared.
        assertFalse(player.playerFragment.contentPlayer.isPrepared)
        // The dialog comes back and says so.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.wrong_pin_code)))
        enterPin("1234")
        // The right PIN, entered in the dialog that came back, prepares the player.
        assertTrue(player.playerFragment.contentPlayer.isPrepared)
        // Kept for the title, as offline playback checks it.
        assertEquals("1234", GlobalContext.get().get<LocalizedStringDatabase>().entitlementPinDao.getPinCode("m3"))
    }

    @Test
    fun tvodListsTheRentedTitles() {
        val main = settings("cara@example.com", "secret3")
        // This account holds a rental, which the tab lists.
        assertTrue(texts(main).contains("Rent Mountain Song"))
        tap(main, app.getString(R.string.settings_activity_iap_tvod_see_all))
        val tvod = next(main)!!
        assertEquals(SettingTVodActivity::class.java, tvod.javaClass)
        assertTrue(texts(tvod).contains("Rent Mountain Song"))
    }

    /** Flips [switch] to [on]; the view ends the process after the restart, which is stopped here. */
    @Suppress("DEPRECATION")
    private fun flip(switch: Switch, on: Boolean) {
        // Allows every permission but throws on exit, so the process exit the view calls after the
        // restart becomes an exception caught below.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // Setting isChecked runs the switch's listener right away, which stores the choice,
            // clears the session and starts the restart before exiting.
            switch.isChecked = on
        } catch (e: SecurityException) {
        } finally {
            // Removed in finally, so later tests run without it whether or not exit was called.
            System.setSecurityManager(null)
        }
    }

    @Test
    fun theEnvironmentSwitchFlipsStagingAndProduction() {
        // The only Switch inside the only EnvironmentSwitchView; single fails if either is missing
        // or repeated.
        fun switchOf(settings: Activity) = find<EnvironmentSwitchView>(settings.window.decorView).single().let { find<Switch>(it).single() }
        val main = settings()
        flip(switchOf(main), true)
        assertTrue(SharedPreferencesHelper.getIntegrationUsed(app))
        // Switching environments signs the user out.
        assertNull(SharedPreferencesHelper.getSession(app))
        val restart = shadowOf(main).nextStartedActivity
        // The restart targets the app's launcher activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        // Other flags are masked off; both CLEAR_TASK and NEW_TASK must be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        // Set again after the flip, before the toggle is read.
        pointAt(backend)
        assertTrue(FeatureToggles.isStaging())
        // The restarted app's switch shows the stored choice and flips back.
        val switch = switchOf(settings())
        // The reopened settings show the stored choice.
        assertTrue(switch.isChecked)
        flip(switch, false)
        pointAt(backend)
        // Flipping back clears staging.
        assertFalse(FeatureToggles.isStaging())
    }
}
