/*
 * Maps each purchase status event to an analytics call and the matching state of the confirmation
 * dialog, and null input is ignored. On success, the product is tracked and the success state is
 * shown, and its callback posts a PurchaseCompletedEvent. Retry-required shows the failure state
 * and refresh-required shows the pending state, both with empty callbacks. Any other PlanEvent is
 * only logged under the activity's class name.
 */
package com.bradatra.android.mamo.ui.player

import app.analytics.IapEventTracker
import android.util.Log
import app.billing.ui.ConfirmationDialogFragment
import bradatra.sdk.postEvent
import events.PurchaseCompletedEvent
import app.function.OneArgFunction
import app.resources3.PlanEvent
import app.resources3.PlanEventRefreshRequired
import app.resources3.PlanEventRetryRequired
import app.resources3.PlanEventSuccess

class PlayerActivityPurchaseStatusHandler(
    private val dialog: ConfirmationDialogFragment,
    private val activity: PlayerActivity
) : OneArgFunction{
    private fun onPurchaseStatus(purchaseStatus: PlanEvent?) {
        purchaseStatus ?: return
        when(purchaseStatus) {
            is PlanEventSuccess -> {
                IapEventTracker.trackPurchaseSuccessView(purchaseStatus.productId)
                dialog.showSuccess { postEvent(PurchaseCompletedEvent()) }
            }
            is PlanEventRetryRequired -> {
                IapEventTracker.trackPurchaseFailureView(purchaseStatus.productId)
                dialog.showFailure {}
            }
            is PlanEventRefreshRequired -> {
                IapEventTracker.trackPurchasePendingView(purchaseStatus.productId)
                dialog.showPending {}
            }
            else -> Log.d(activity::class.java.simpleName, "purchase status $purchaseStatus")
        }
    }

    /**
     * The cast accepts null or a PlanEvent; any other value throws.
     */
    override fun invoke(p1: Any?): Any {
        onPurchaseStatus(p1 as PlanEvent?)
        return Unit
    }

}
