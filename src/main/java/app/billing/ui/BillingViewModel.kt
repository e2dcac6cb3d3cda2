/*
 * Connects the purchase screens to the shared billing repository. Creating it starts the
 * repository's data-source connections, and it exposes three of the repository's streams. Offer
 * lists are split into subscription and one-time SKU detail queries, and purchase launches are
 * forwarded to the repository. When the view model is cleared, its coroutine scope is cancelled.
 */
package app.billing.ui

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import app.format.BillingRepository
import app.contextutil.ContextUtils
import app.offers.SubTypeParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val logEnabled = ContextUtils.isSupported(application)
    /**
     * A dedicated Job on the Main dispatcher lets onCleared cancel everything launched in this
     * scope in one step.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    private val repository = BillingRepository.getInstance(getApplication())

    init {
        // Properties and init blocks run in declaration order, so repository is already assigned
        // when the connections start.
        repository.startDataSourceConnections()
    }

    val products = repository.billingSetupFinished
    val purchases = repository.subscriptionSkuDetails
    val purchaseStatus = repository.inAppSkuDetails

    /**
     * Each offer is cast to ThirdPartyType and its subtype parsed. SUBSCRIPTION offers are queried
     * as SUBS, and RENTAL, PASS or EST offers as INAPP. For example, [A: subscription, B: rental,
     * C: pass] gives querySkuDetails(SUBS, [A]) and querySkuDetails(INAPP, [B, C]). Offers with a
     * null or other subtype join neither query.
     */
    fun submitOffers(offerList: List<OfferInterfaceType>) {
        offerList
            .filter { (it as OfferInterfaceType.ThirdPartyType).subtype?.let(SubTypeParser::parse) == ThirdPartyOfferSubType.SUBSCRIPTION }
            .takeIf { it.isNotEmpty() }
            ?.mapNotNull { (it as OfferInterfaceType.ThirdPartyType).externalOfferId }
            ?.let { subsOfferList -> repository.querySkuDetails(BillingClient.SkuType.SUBS, subsOfferList) }

        // The cast in the first clause smart-casts it, which is why the PASS and EST checks can
        // read it.subtype directly.
        offerList
            .filter { ((it as OfferInterfaceType.ThirdPartyType).subtype?.let(SubTypeParser::parse) == ThirdPartyOfferSubType.RENTAL) || (it.subtype?.let(SubTypeParser::parse) == ThirdPartyOfferSubType.PASS) || (it.subtype?.let(SubTypeParser::parse) == ThirdPartyOfferSubType.EST) }
            .takeIf { it.isNotEmpty() }
            ?.mapNotNull { (it as OfferInterfaceType.ThirdPartyType).externalOfferId }
            ?.let { inAppOfferList -> repository.querySkuDetails(BillingClient.SkuType.INAPP, inAppOfferList) }
    }

    fun launchPurchase(activity: Activity, offerId: String, augmentedSkuDetails: SkuDetails, upgrade: Boolean) {
        repository.launchBillingFlow(activity, offerId, augmentedSkuDetails, upgrade)
    }

    override fun onCleared() {
        super.onCleared()
        if (logEnabled) {
            Log.d("BillingViewModel", "onCleared called")
            repository.endDataSourceConnections()
        }
        // Cancels any coroutines still running in scope.
        scope.coroutineContext.cancel()
    }
}
