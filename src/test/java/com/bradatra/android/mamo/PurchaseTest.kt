package com.bradatra.android.mamo

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.DialogFragment
import api.ApiClient
import app.data.TrackingManager
import app.format.BillingRepository
import backend.BackendStandIn
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.api.service.signin.model.LogInCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.android.billingclient.api.BillingClientImpl

/** In-app purchases and entitlements, against the backend and the Play Store stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp", shadows = [DetailScreenTest.PlayServicesPresent::class])
class PurchaseTest {
    private val backend = BackendStandIn.start()

    @After
    fun tearDown() {
        ApiClient.setToken(null)
        // A new process per test, as on a device: the purchase repository is a process-wide singleton.
        BillingRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        backend.close()
        BillingClientImpl.reset()
    }

    /** The device's network has internet, as a connected phone's does (Robolectric's has no capabilities). */
    private fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Ben (no entitlement) signed in, on Night Train's detail screen (a Google Play subscription offer). */
    private fun openNightTrain(): ViewableViewActivity {
        pointAt(backend)
        online()
        val session = TrackingManager.dataManagerInstance.signInService
            .login("email", LogInCredentials().apply { identity = "ben@example.com"; accessKey = "secret2" })
            .toBlocking().single()
        SharedPreferencesHelper.saveSession(RuntimeEnvironment.getApplication(), session)
        val start = launch()
        return settle(Robolectric.buildActivity(ViewableViewActivity::class.java, ViewableViewActivity.createIntent(start, "m2")).setup().get())
    }

    private fun dialogTexts(activity: ViewableViewActivity, tag: String) =
        visibleTexts((activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView)

    @Test
    fun purchaseScreenListsTheServedOffers() {
        val detail = openNightTrain()
        tap(detail, "IAP VIEWABLE BUTTON SUBSCRIBE")
        assertTrue(dialogTexts(detail, "IapFragment").containsAll(listOf("premium_monthly", "Iap every period €9.99 Iap period months 1")))
    }

    /** Picks the offer [text] in the purchase screen, as a user would. */
    private fun buy(detail: ViewableViewActivity, text: String) {
        tap(detail, "IAP VIEWABLE BUTTON SUBSCRIBE")
        val found = ArrayList<View>()
        (detail.supportFragmentManager.findFragmentByTag("IapFragment") as DialogFragment).dialog!!.window!!.decorView
            .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        settle(generateSequence(found.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick())
    }

    @Test
    fun buyingWithTheStoreUnpaidLeavesTheContentLockedAndSaysSo() {
        val detail = openNightTrain()
        buy(detail, "premium_monthly")
        assertTrue(dialogTexts(detail, "ConfirmationDialog").contains("Viewable purchase popup pending title"))
        assertTrue(backend.pings("receipt").isEmpty())
        assertTrue(texts(detail).contains("IAP VIEWABLE BUTTON SUBSCRIBE"))
    }

    @Test
    fun aReceiptTheTestSetsReachesTheBackendsReceiptCheck() {
        val detail = openNightTrain()
        BillingClientImpl.pay("""{"orderId":"GPA.1","packageName":"com.bradatra.android.mamo","productId":"premium_monthly","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","autoRenewing":true}""")
        buy(detail, "premium_monthly")
        val receipt = backend.pings("receipt").single()
        assertEquals("PUT", receipt.method())
        assertTrue(receipt.body().contains("token-1"))
    }

    private fun texts(activity: ViewableViewActivity) = visibleTexts(activity.window.decorView)
}
