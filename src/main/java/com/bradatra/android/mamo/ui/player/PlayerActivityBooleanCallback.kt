/*
 * Handles the nullable Boolean result of an in-app purchase dialog: null is ignored, true makes
 * the activity observe the dialog's view model, and either non-null value then dismisses the
 * dialog.
 */
package com.bradatra.android.mamo.ui.player

import app.billing.ui.IapFragment
import app.function.OneArgFunction

class PlayerActivityBooleanCallback(
    private val activity: PlayerActivity,
    private val dialog: IapFragment
) : OneArgFunction {
    private fun handleResult(value: Boolean?) {
        value ?: return
        if(value) {
            activity.observeBillingPurchase(dialog.viewModel)
        }
        dialog.dismissSafely()
    }

    override fun invoke(p1: Any?): Any {
        handleResult(p1 as Boolean?)
        return Unit
    }

}
