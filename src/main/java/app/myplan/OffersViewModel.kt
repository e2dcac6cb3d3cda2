/*
 * Android ViewModel that builds one list of offer items from two sources and exposes it as
 * offerItems. Store sku details become skuItems through a LiveData map. Entitlements loaded by
 * loadEntitlements pass through buildOfferItems into entitlementItems. buildOfferItems also sets
 * expiryDate, and it sends Google subscription ids to the billing repository, whose sku details
 * then come back as skuItems. The repository's connections open at construction and close in
 * onCleared.
 */
package app.myplan

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.contextutil.ContextUtils
import app.util2.ErrorNotifier
import app.offers.SubTypeParser
import app.resources3.LiveDataHelper
import app.format.BillingRepository
import app.format.formatDuration
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.text.AppLogger
import com.android.billingclient.api.BillingClient
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.Entitlements
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import rx.Subscription
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.Period
import java.util.Currency
import java.util.Locale

class OffersViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once at construction; onCleared uses it to decide whether to reset subscription state.
     */
    val billingAvailable : Boolean = ContextUtils.isSupported(application)

    private val tag = OffersViewModel::class.java.simpleName
    /**
     * Main-dispatcher scope whose context is cancelled in onCleared.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private val repository = BillingRepository.getInstance(getApplication())
    private var subscription: Subscription? = null
    var expiryDate : String? = null
        private set

    init {
        repository.startDataSourceConnections()
    }

    val isSubscribed = repository.billingSetupFinished

    /**
     * Each product's description, trimmed, fills the time-left slot. Period.parse in parsePeriod
     * throws on text that is not an ISO-8601 period.
     */
    val skuItems = repository.subscriptionSkuDetails.map { products ->
        products.map {
            OfferViewItem(
                    it.title,
                    it.description.trim(),
                    it.price,
                    parsePeriod(it.subscriptionPeriod),
                    it.sku
            )
        }
    }

    val entitlementItems = MutableLiveData<List<OfferViewItem>>()
    val offerItems = MediatorLiveData<List<OfferViewItem>>()

    /**
     * Initializers run top to bottom, so this block must stay below skuItems, entitlementItems and
     * offerItems, or addSource would receive null.
     */
    init {
        // Either source changing rebuilds the whole list, so entitlement items always come before
        // sku items, and a source with no value yet adds nothing.
        offerItems.addSource(entitlementItems) {
            offerItems.value = mergeItems(entitlementItems, skuItems)
        }

        offerItems.addSource(skuItems) {
            offerItems.value = mergeItems(entitlementItems, skuItems)
        }

    }

    val availability = repository.restorePurchasesResult

    private fun persistSkus(skuToToken: List<String>) {
        repository.querySkuDetails(BillingClient.SkuType.SUBS, skuToToken)
    }

    /**
     * Walks every entitlement node and returns the items to show for them. As side effects, it
     * sets expiryDate and queues Google subscription ids for a sku query.
     */
    fun buildOfferItems(entitlements: Entitlements, context: Context) : List<OfferViewItem>{
        val offers = mutableListOf<OfferViewItem>()
        val skuToTokens = mutableListOf<String>()
        entitlements.edges.map { it.node }.forEach { n ->
            when (val offer = n.offer) {
                is OfferInterfaceType.DefaultType -> Unit
                is OfferInterfaceType.ThirdPartyType -> {

                    // Google subscriptions add no item here; their ids go to the sku query and
                    // return through skuItems. Google passes become items with time-left text and
                    // an empty price.
                    if (offer.providerName == "GOOGLE") {
                        when (offer.subtype?.let { SubTypeParser.parse(it) }) {
                            ThirdPartyOfferSubType.SUBSCRIPTION -> {
                                // Reads the first ten characters of entitledUntil as
                                // year-month-day and reformats them as abbreviated month, day and
                                // year. Each Google subscription overwrites the value, so the last
                                // one in edge order is kept.
                                expiryDate = SimpleDateFormat("MMM dd, yyyy").format(SimpleDateFormat("yyyy-MM-dd").parse(n.entitledUntil?.substring(0,10).toString())).toString()
                                // A missing external id is still queued, as an empty string.
                                skuToTokens.add(offer.externalOfferId ?: "")
                            }
                            ThirdPartyOfferSubType.PASS -> {
                                offers.add(OfferViewItem(
                                        offer.title!!,
                                        context.getStringByResourceId(StringResourceIds.iap_viewable_button_time_left,
                                                n.expiresInSeconds?.let { expiresInSeconds ->
                                                    formatDuration(expiresInSeconds.toLong(), context)
                                                } ?: ""),
                                        "",
                                        null, offer.id))
                            }
                            else -> Unit
                        }
                    }else    if (offer.providerName == "APPLE") {
                        // This condition holds only when subtype is non-empty and parses to
                        // SUBSCRIPTION or PASS. The Amazon branch below uses the same test and
                        // builds the same item.
                        if (!( offer.subtype.isNullOrEmpty() || (offer.subtype?.let { SubTypeParser.parse(it) } != ThirdPartyOfferSubType.SUBSCRIPTION && offer.subtype?.let { SubTypeParser.parse(it) } != ThirdPartyOfferSubType.PASS)) ) {
                            offers.add(OfferViewItem(
                                offer.title!!,
                                context.getStringByResourceId(StringResourceIds.iap_viewable_button_time_left,
                                    n.expiresInSeconds?.let { expiresInSeconds ->
                                        formatDuration(expiresInSeconds.toLong(), context)
                                    } ?: ""),
                                "",
                                null, offer.id))
                        }
                    }else    if (offer.providerName == "AMAZON") {
                        if (!( offer.subtype.isNullOrEmpty() || (offer.subtype?.let { SubTypeParser.parse(it) } != ThirdPartyOfferSubType.SUBSCRIPTION && offer.subtype?.let { SubTypeParser.parse(it) } != ThirdPartyOfferSubType.PASS)) ) {
                            offers.add(OfferViewItem(
                                offer.title!!,
                                context.getStringByResourceId(StringResourceIds.iap_viewable_button_time_left,
                                    n.expiresInSeconds?.let { expiresInSeconds ->
                                        formatDuration(expiresInSeconds.toLong(), context)
                                    } ?: ""),
                                "",
                                null, offer.id))
                        }
                    }
                }
                is OfferInterfaceType.SubscribeType -> {

                    // Subscribe offers without a title are dropped. Price is filled only when a
                    // currency is present.
                    offer.title?.let { title ->
                        val price = offer.currency?.let { currency -> formatPrice(currency, offer.priceInCents) }
                        val period = parseRecurringPeriod(offer)
                        offers.add(OfferViewItem(title, null, price, period, offer.id))
                    }
                }
                is OfferInterfaceType.PassType -> offer.title?.let { title ->
                    val timeLeft = n.expiresInSeconds?.let { formatDuration(it.toLong(), context) } ?: ""
                    val price = offer.currency?.let { formatPrice(it, offer.priceInCents) }
                    offers.add(OfferViewItem(title, timeLeft, price, null, offer.id))
                }
                else -> Log.d(
                        OffersViewModel::class.java.simpleName,
                        "we don't handle this type of entitlement here " + offer.typeName
                )
            }
        }
        // The query runs only if some Google subscription was found; its results reach offerItems
        // later, through skuItems.
        if(skuToTokens.isNotEmpty()){
            persistSkus(skuToTokens)
        }
        return offers
    }


    /**
     * valueOf needs the unit to match a SubscriptionPeriod constant name exactly, including case;
     * any other unit is printed and gives null.
     */
    private fun parseRecurringPeriod(offer: OfferInterfaceType.SubscribeType): SubscriptionPeriod? {
        var period: SubscriptionPeriod? = null
        offer.recurringPeriod?.unit?.let {
            try {
                period = SubscriptionPeriod.valueOf(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return period
    }

    /**
     * Checks years, then months, then whole weeks. "P1Y6M" gives YEARLY, "P3M" gives MONTHLY,
     * "P2W" (14 days, 14/7=2) gives WEEKLY, and "P6D" (6/7=0) is logged and gives null.
     */
    private fun parsePeriod(x: String): SubscriptionPeriod? {
        val bPeriod = Period.parse(x)
        return when {
            bPeriod.years > 0 -> SubscriptionPeriod.YEARLY
            bPeriod.months > 0 -> SubscriptionPeriod.MONTHLY
            bPeriod.days / 7 >= 1 -> SubscriptionPeriod.WEEKLY
            else -> {
                AppLogger.log(this, "period can't be recognized$bPeriod")
                null
            }
        }
    }

    /**
     * Concatenates first's items, then second's; a null LiveData or an unset value counts as
     * empty.
     */
    fun mergeItems(first: LiveData<List<OfferViewItem>>, second: LiveData<List<OfferViewItem>>?): List<OfferViewItem> {
        val mediated = mutableListOf<OfferViewItem>()

        val items1 = first.value ?: listOf()
        mediated.addAll(items1)

        val items2 = second?.value ?: listOf()
        mediated.addAll(items2)

        return mediated
    }

    fun loadEntitlements(dataManager: DataManager, context : Context) {

        // Fetched on the io scheduler and delivered on the main thread, so the result is set on
        // LiveData from the main thread.
        val entitlements = dataManager.getMetaDataService().getEntitlements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // The handle is kept so onCleared can unsubscribe. Errors with no message are not
        // reported.
        subscription = entitlements.subscribe({ entitlements ->
            LiveDataHelper.set(entitlementItems, buildOfferItems(entitlements, context))
        }) { e ->
            e.message?.let { ErrorNotifier.report(this, it) }
        }

    }

    override fun onCleared() {
        super.onCleared()
        subscription?.unsubscribe()
        // Resets only when billing is supported and setup finished is true; null or false skips
        // the reset.
        if(billingAvailable && isSubscribed.value == true) {
            repository.resetSubscriptionState()
        }
        scope.coroutineContext.cancel()
        repository.endDataSourceConnections()
    }

    /**
     * Divides cents by 100 as a Float, so 499 becomes 4.99, then formats it in the default locale
     * with the given currency code. Null cents give an empty string. Currency.getInstance throws
     * on an unknown code.
     */
    private fun formatPrice(
            currency: String,
            priceInCents: Long?
    ): String? = priceInCents?.let { p ->
        val actualPrice = p / 100.0.toFloat()
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = Currency.getInstance(currency)
        format.format(actualPrice)
    } ?: ""

    fun refresh() {
        // Asks the repository to query purchases again; results reach this model through the
        // repository's LiveData.
        repository.queryPurchases()
    }

}
