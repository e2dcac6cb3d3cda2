/*
 * Drives the app's purchase flow end to end under Robolectric. Each test signs Ben in against the
 * test backend and walks to a screen the way a user would. It then taps through the offer,
 * purchase or restore UI and checks both the visible texts and the requests the backend recorded.
 * Helpers build the starting screen and pick an offer, and they must point at the backend and go
 * online before signing in and launching. tearDown clears the billing singleton and the billing
 * client after every test.
 */
package com.bradatra.android.mamo

import androidx.fragment.app.DialogFragment
import app.format.BillingRepository
import com.bradatra.android.mamo.purchase.views.LockViewETS
import com.bradatra.android.mamo.ui.settings.MyPlanActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.android.billingclient.api.BillingClientImpl

/** In-app purchases and entitlements, against the backend and the Play Store stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [DetailScreenTest.PlayServicesPresent::class])
class PurchaseTest : BackendTest() {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // A new process per test, as on a device: the purchase repository is a process-wide singleton.
        BillingRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Runs after every test, including those that never called BillingClientImpl.pay.
        BillingClientImpl.reset()
    }

    /** Ben (no entitlement) signed in, on Night Train's detail screen (a Google Play subscription offer). */
    private fun openNightTrain(): ViewableViewActivity {
        pointAt(backend)
        online()
        signIn("ben@example.com", "secret2")
        val start = launch()
        // setup() takes the detail activity through create, start and resume before settle is
        // applied to it.
        return settle(Robolectric.buildActivity(ViewableViewActivity::class.java, ViewableViewActivity.createIntent(start, "m2")).setup().get())
    }

    private fun dialogTexts(activity: ViewableViewActivity, tag: String) =
        visibleTexts((activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView)

    @Test
    fun purchaseScreenListsTheServedOffers() {
        val detail = openNightTrain()
        tap(detail, "IAP VIEWABLE BUTTON SUBSCRIBE")
        // containsAll needs both the product id and the formatted price line, in any order and
        // among any other texts.
        assertTrue(dialogTexts(detail, "IapFragment").containsAll(listOf("premium_monthly", "Iap every period €9.99 Iap period months 1")))
    }

    @Test
    fun theOfferButtonsClickReachesTelemetryWithItsTargetAndClickType() {
        tap(openNightTrain(), "IAP VIEWABLE BUTTON SUBSCRIBE")
        val click = backend.pings("telemetry").map { JsonParser.parseString(it.body()).asJsonObject }
            .single { it.get("action").asString == "click" }
        assertEquals("ViewableView", click.get("component").asString)
        val context = click.getAsJsonObject("context")
        assertEquals(listOf("IAP_offer_from_button", "button"), listOf(context.get("element").asString, context.get("click_type").asString))
    }

    /** Picks the offer [text] in the purchase screen, as a user would. */
    private fun buy(detail: ViewableViewActivity, text: String) {
        tap(detail, "IAP VIEWABLE BUTTON SUBSCRIBE")
        // The offer is tapped inside the dialog's own window, because its views are not under the
        // activity's view tree.
        tap((detail.supportFragmentManager.findFragmentByTag("IapFragment") as DialogFragment).dialog!!.window!!.decorView, text)
    }

    @Test
    fun buyingWithTheStoreUnpaidLeavesTheContentLockedAndSaysSo() {
        val detail = openNightTrain()
        buy(detail, "premium_monthly")
        assertTrue(dialogTexts(detail, "ConfirmationDialog").contains("Viewable purchase popup pending title"))
        // No pay() call precedes this, so no receipt may reach the backend. The subscribe button
        // still showing means the content stayed locked.
        assertTrue(backend.pings("receipt").isEmpty())
        assertTrue(texts(detail).contains("IAP VIEWABLE BUTTON SUBSCRIBE"))
    }

    /** The stand-in's receipt check refuses every receipt (402 PAYMENT_NOT_VERIFIED): the user is told it failed. */
    @Test
    fun aReceiptTheTestSetsReachesTheBackendsReceiptCheckAndItsRefusalShowsTheFailure() {
        val detail = openNightTrain()
        BillingClientImpl.pay("""{"orderId":"GPA.1","packageName":"com.bradatra.android.mamo","productId":"premium_monthly","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","autoRenewing":true}""")
        buy(detail, "premium_monthly")
        // The filter keeps only Google receipt requests, and single requires exactly one of them.
        val receipt = backend.pings("receipt").single { it.path().startsWith("/iap/purchase-receipt/google") }
        assertEquals("PUT", receipt.method())
        assertTrue(receipt.body().contains("token-1"))
        assertTrue(dialogTexts(detail, "ConfirmationDialog").contains("Viewable purchase popup failure title"))
        assertTrue(texts(detail).contains("IAP VIEWABLE BUTTON SUBSCRIBE"))
    }

    /** Ben (no entitlement) signed in, in my plan, reached as a user does: the settings tab, then its plan action. */
    private fun myPlan(): MyPlanActivity {
        pointAt(backend)
        online()
        signIn("ben@example.com", "secret2")
        // The !! fails the test if launch leads to no further activity.
        val main = next(launch())!!
        tap(main, "Settings")
        // Advances the main looper clock by one second so delayed work from the tab switch runs
        // before the plan action is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settle(Unit)
        tap(main, app.getString(R.string.settings_action_iap))
        return next(main) as MyPlanActivity
    }

    @Test
    fun restoreFindsNothingToRestore() {
        val plan = myPlan()
        tap(plan, app.getString(R.string.settings_activity_iap_restore_button))
        assertTrue((plan.supportFragmentManager.findFragmentByTag("ConfirmationDialog") as DialogFragment).dialog!!.isShowing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the dialog closes 200 ms after the restore's answer
        assertNull(plan.supportFragmentManager.findFragmentByTag("ConfirmationDialog"))
        assertTrue(visibleTexts(plan.window.decorView).contains(app.getString(R.string.settings_description_iap_not_entitled)))
    }

    @Test
    fun lockedContentShowsItsLock() {
        pointAt(backend)
        online()
        signIn("ben@example.com", "secret2")
        val main = next(launch())!!
        visibleTexts(main.window.decorView) // lays the start page's lists out, as a frame would
        tap(main, "Night Train")
        val lock = next(main)!!.findViewById<LockViewETS>(R.id.newLockIcon)!!
        // isShown needs the view and all its ancestors visible. A width above zero shows it was
        // also laid out, which visibility alone does not prove.
        assertTrue(lock.isShown && lock.width > 0)
    }
}
