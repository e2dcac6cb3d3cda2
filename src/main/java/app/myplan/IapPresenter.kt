/*
 * Declares loading the entitlements with a Context, and unsubscribing.
 */
package app.myplan

import android.content.Context

/**
 * Loads the account's entitlements for an IapView.
 */
interface IapPresenter {
    fun loadEntitlements(context: Context)

    fun unsubscribe()
}
