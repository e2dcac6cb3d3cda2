/*
 * Holds billing state for the UI by exposing the repository's product lists, connection flag and
 * purchase events as LiveData. On creation it starts the repository's connections if setup hasn't
 * finished, then merges the subscription and in-app detail lists into one list and derives a
 * by-sku map from it. Purchase and restore results are funneled into a single status stream.
 * registerOffers is the entry point that asks the repository to load details for offers, and those
 * results flow back through the merged list.
 */
package app.billing.ui

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.android.billingclient.api.SkuDetails
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import app.contextutil.ContextUtils
import app.format.BillingRepository
import app.offers.SubTypeParser
import app.resources3.PlanEvent
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers

class BillingViewModel2(application: Application) : AndroidViewModel(application) {
    private val repository = BillingRepository.getInstance(this.getApplication())
    private val mergedOffers = MediatorLiveData<List<SkuDetails>>()
    private val connected: LiveData<Boolean>
    private val productDetails: LiveData<MutableMap<String, SkuDetails>>
    private val purchasedOffers: MutableLiveData<List<SkuDetails>>
    private val pendingOffers: MutableLiveData<List<SkuDetails>>
    private val purchaseStatus: MediatorLiveData<PlanEvent?> = MediatorLiveData<PlanEvent?>()
    private val logEnabled: Boolean = ContextUtils.isSupported(application)
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    init {
        // A null setup value counts as not connected, so connections are started unless setup is
        // already true.
        val repoConnected = repository.billingSetupFinished.value ?: false
        if (!repoConnected) {
            repository.startDataSourceConnections()
        }

        connected = repository.billingSetupFinished
        purchasedOffers = repository.subscriptionSkuDetails
        // Both repository lists are reset to empty before becoming sources, so the merged list
        // starts from nothing instead of stale entries.
        purchasedOffers.value = emptyList()
        pendingOffers = repository.inAppSkuDetails
        pendingOffers.value = emptyList()

        // One observer serves both sources and rebuilds the whole list on every change, always
        // subscriptions first, then in-app; for subscriptions [s1] and in-app [i1, i2] the result
        // is [s1, i1, i2].
        val observer: Observer<in List<SkuDetails>> = FunctionObserver {
            val mergedList = mutableListOf<SkuDetails>()
            mergedList.addAll(purchasedOffers.value ?: emptyList())
            mergedList.addAll(pendingOffers.value ?: emptyList())
            mergedOffers.value = mergedList
        }

        mergedOffers.addSource(purchasedOffers, observer)
        mergedOffers.addSource(pendingOffers, observer)

        // The map is computed only while observed; if two entries share a sku, associateBy keeps
        // the later one, so an in-app entry replaces a subscription entry with the same sku.
        productDetails = mergedOffers.map { list -> list.associateBy { it.sku }.toMutableMap() }

        // Purchase and restore results share one stream, so observers see whichever of the two
        // emitted last.
        purchaseStatus.addSource(
            repository.purchaseResult,
            FunctionObserver { this@BillingViewModel2.purchaseStatus.value = it })

        purchaseStatus.addSource(
            repository.restorePurchasesResult,
            FunctionObserver { this@BillingViewModel2.purchaseStatus.value = it })
    }

    fun refresh() {
        repository.queryPurchases()
    }

    fun getProductDetails(): LiveData<MutableMap<String, SkuDetails>> {
        return productDetails
    }

    fun getMergedOffers(): MediatorLiveData<List<SkuDetails>> {
        return mergedOffers
    }

    fun getPurchaseStatus(): MediatorLiveData<PlanEvent?> {
        return purchaseStatus
    }

    /**
     * Offers whose subtype is null or parses to another type are ignored by both queries, and
     * offers without an externalOfferId are dropped from the id lists; for a RENTAL with id "a"
     * and a SUBSCRIPTION with id "b", "inapp" is queried with ["a"] and "subs" with ["b"].
     */
    fun registerOffers(offerList: List<OfferInterfaceType.ThirdPartyType>) {
        // filter the rentals, passes and ests
        val filteredList = offerList.filter { offer ->
            offer.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.RENTAL ||
                offer.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.PASS ||
                offer.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.EST
        }

        // for the filtered list, register only INAPP orders and extract the offer ids
        if (filteredList.isNotEmpty()) {
            // If every matched offer lacks an id, the query still runs, with an empty list.
            val orderIds = filteredList.mapNotNull { it.externalOfferId }.toMutableList()
            repository.querySkuDetails("inapp", orderIds)
        }

        // get subscriptions from the all ordersList and register them
        val subs = offerList.filter { offer ->
            offer.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.SUBSCRIPTION
        }

        if (subs.isNotEmpty()) {
            val orderIds = subs.mapNotNull { it.externalOfferId }.toMutableList()
            repository.querySkuDetails("subs", orderIds)
        }
    }


    fun getConnected(): LiveData<Boolean> {
        return connected
    }

    fun launchPurchase(
        activity: Activity,
        offerId: String,
        augmentedSkuDetails: SkuDetails,
        updateNeeded: Boolean
    ) {
        repository.launchBillingFlow(
            activity,
            offerId,
            augmentedSkuDetails,
            updateNeeded
        )
    }


    override fun onCleared() {
        super.onCleared()
        if (logEnabled) {
            Log.d("BillingViewModel", "onCleared called")
            repository.endDataSourceConnections()
        }
        // Cancels any coroutines started in this scope once the ViewModel is cleared.
        scope.coroutineContext.cancel()
    }

    /**
     * Adapts a Kotlin function to Observer; equality and hash follow the wrapped function, so two
     * wrappers of the same function instance compare equal.
     */
    class FunctionObserver<T>(
        private val function: Function1<T, Unit>
    ) : Observer<T>, FunctionAdapter {
        override fun onChanged(t: T) {
            function(t)
        }

        override fun equals(other: Any?): Boolean {
            // Only another FunctionAdapter that is also an Observer can be equal, and only when
            // both wrap equal functions.
            if (other is Observer<*> && other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            } else {
                return false
            }
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun getFunctionDelegate(): Function<*> = function
    }
}
