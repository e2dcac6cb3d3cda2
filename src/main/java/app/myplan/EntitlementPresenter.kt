/*
 * Loads the user's entitlements off the main thread and hands them to the view twice: as raw data
 * and as a list of offer rows for rentals and purchases. buildItems sorts entitlements newest
 * purchase first and turns each one into at most one row. It chooses rental or purchase wording
 * from the offer type and, for third-party stores, from the parsed subtype. Only the latest
 * Subscription from loadEntitlements is held, so unsubscribe cancels only that one.
 */
package app.myplan

import android.content.Context
import android.util.Log
import rx.schedulers.Schedulers
import app.format.formatDuration
import app.localization.getStringByResourceId
import rx.android.schedulers.AndroidSchedulers
import app.res.values.StringResourceIds
import app.offers.SubTypeParser
import app.util2.logDebug
import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType
import com.bradatra.android.mamo.api.model.Entitlements
import com.bradatra.android.mamo.api.model.EntitlementsEdge
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import rx.Subscription

class EntitlementPresenter(private val view: IapView, private val dataManager: DataManager) : IapPresenter {

    private var subscription: Subscription? = null

    // Orders entitlements with the most recent purchase first
    private class PurchaseDateComparator : Comparator<EntitlementInterfaceType> {
        override fun compare(ent1: EntitlementInterfaceType, ent2: EntitlementInterfaceType): Int {
            // The arguments are swapped so a later purchasedAt sorts first; compareValues ranks
            // null below any value, so in this descending order entitlements without a date come
            // last.
            return compareValues(ent2.purchasedAt, ent1.purchasedAt)
        }
    }

    override fun unsubscribe() {
        subscription?.unsubscribe()
    }

    override fun loadEntitlements(context: Context) {
        // The fetch runs on the io scheduler and results are delivered on the main thread, so both
        // view callbacks run there. Errors only log their message and leave the view unchanged.
        subscription = dataManager.metaDataService
                .getEntitlements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { entitlements: Entitlements ->
                    view.showTvodOffers(buildItems(entitlements, context))
                    view.showEntitlements(entitlements)
                }, { e: Throwable ->
                    e.message?.let { message ->
                        logDebug(message)
                    }
                })
    }

    /**
     * A purchase row puts the purchase status text in timeLeft, with an empty price and no period;
     * an offer without a title adds nothing.
     */
    private fun addPurchasedItem(items: MutableList<OfferViewItem>, offer: OfferInterfaceType, context: Context) {
        val title: String? = offer.title
        title?.let {
            items.add(OfferViewItem(
                title = title,
                timeLeft = context.getStringByResourceId(
                        StringResourceIds.settings_activity_iap_tvod_status_purchase),
                price = "",
                period = null,
                sku = offer.id)
            )
        }
    }

    private fun addRentalItem(items: MutableList<OfferViewItem>, offer: OfferInterfaceType,
                              entitlement: EntitlementInterfaceType, context: Context) {
        val title: String? = offer.title
        title?.let {
            var status = ""
            val expiresInSeconds: Number? = entitlement.expiresInSeconds
            if (expiresInSeconds != null) {
                val secondsToExpire: Long = expiresInSeconds.toLong()
                // For example, with 3600 seconds left, the status is the rental text followed by
                // the time-left text filled with formatDuration(3600).
                status = (context.getStringByResourceId(
                        StringResourceIds.settings_activity_iap_tvod_status_rental) +
                        context.getStringByResourceId(
                                StringResourceIds.settings_activity_iap_tvod_time_left,
                                formatDuration(secondsToExpire, context)))
            }
            // Covers a null expiresInSeconds, which leaves only the bare rental text.
            if (status.isEmpty()) {
                status = context.getStringByResourceId(
                        StringResourceIds.settings_activity_iap_tvod_status_rental)
            }
            items.add(OfferViewItem(title = title, timeLeft = status, price = "", period = null, sku = offer.id))
        }
    }

    private fun buildItems(entList: Entitlements, context: Context) : List<OfferViewItem> {
        val purchaseList: MutableList<OfferViewItem> = mutableListOf()
        // mapTo collects only Unit results into a throwaway list; the rows reach purchaseList as
        // side effects of each branch.
        entList.edges
                .map { edge: EntitlementsEdge -> edge.node }
                .sortedWith(PurchaseDateComparator())
                .mapTo(ArrayList<Unit>(10), { entitlement: EntitlementInterfaceType ->
                    val iapOfferUiItem: OfferInterfaceType = entitlement.offer
                    when (iapOfferUiItem) {
                        is OfferInterfaceType.RentType -> {
                            addRentalItem(purchaseList, iapOfferUiItem, entitlement, context)
                        }
                        is OfferInterfaceType.BuyType -> {
                            addPurchasedItem(purchaseList, iapOfferUiItem, context)
                        }
                        is OfferInterfaceType.ThirdPartyType -> {
                            // Third-party offers count only for these three provider names,
                            // matched exactly. A RENTAL subtype gives a rental row, EST gives a
                            // purchase row, and any other or null subtype adds nothing.
                            if (iapOfferUiItem.providerName == "GOOGLE" ||
                                    iapOfferUiItem.providerName == "AMAZON" ||
                                    iapOfferUiItem.providerName == "APPLE") {
                                if (iapOfferUiItem.subtype?.let { SubTypeParser.parse(it) } ==
                                        ThirdPartyOfferSubType.RENTAL) {
                                    addRentalItem(purchaseList, iapOfferUiItem, entitlement, context)
                                } else if (iapOfferUiItem.subtype?.let { SubTypeParser.parse(it) } ==
                                        ThirdPartyOfferSubType.EST) {
                                    addPurchasedItem(purchaseList, iapOfferUiItem, context)
                                }
                            }
                        }
                        is OfferInterfaceType.DefaultType -> { /* no-op */ }
                        else -> { Log.d(EntitlementPresenter::class.java.simpleName,
                                "we don't handle this type of entitlement here ${iapOfferUiItem.typeName}") }
                    }
                })
        return purchaseList
    }
}
