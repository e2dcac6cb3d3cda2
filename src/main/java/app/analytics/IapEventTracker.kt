/*
 * Gives each in-app purchase screen or action its own method, which forwards to the inherited
 * trackEvent or trackClick. The first argument is either "ViewableView" or "OfferListProfilePage",
 * and the second is an event name with an "IAP_" prefix. Methods tied to a specific offer attach
 * its id through an extra keyed "offerId".
 */
package app.analytics

import app.text.createExtra

/**
 * In-App Purchases event tracker.
 */
internal object IapEventTracker : BaseEventTracker() {

    fun trackOfferListView() {
        trackEvent("ViewableView", "IAP_offer_list_view")
    }

    fun trackOfferListButtonClick(offerId: String) {
        // Of the click methods, only this one carries the offer id. The restore and offer-from
        // buttons send no extras.
        trackClick("ViewableView", "IAP_offer_list_button", extras = listOf(
                "offerId".createExtra(offerId)))
    }

    fun trackMyOfferListView() {
        trackEvent("OfferListProfilePage", "IAP_my_offer_list_view")
    }

    fun trackPurchaseCanceled() {
        trackEvent("ViewableView", "IAP_purchase_canceled")
    }

    fun trackPurchaseFailureView(offerId: String) {
        trackEvent("ViewableView", "IAP_purchase_failure_view", extras = listOf(
                "offerId".createExtra(offerId)))
    }

    fun trackPurchasePendingView(offerId: String) {
        trackEvent("ViewableView", "IAP_purchase_pending_view", extras = listOf(
                "offerId".createExtra(offerId)))
    }

    fun trackPurchaseSuccessView(offerId: String) {
        trackEvent("ViewableView", "IAP_purchase_success_view", extras = listOf(
                "offerId".createExtra(offerId)))
    }

    fun trackRestoreButtonClick() {
        trackClick("OfferListProfilePage", "IAP_restore_button")
    }

    fun trackRestoreFailureView() {
        trackEvent("OfferListProfilePage", "IAP_restore_failure_view")
    }

    fun trackRestorePendingView() {
        trackEvent("OfferListProfilePage", "IAP_restore_pending_view")
    }

    fun trackRestoreSuccessView() {
        trackEvent("OfferListProfilePage", "IAP_restore_success_view")
    }

    /**
     * This takes no offer id, unlike the offer list button click above.
     */
    fun trackOfferFromButtonClick() {
        trackClick("ViewableView", "IAP_offer_from_button")
    }
}
