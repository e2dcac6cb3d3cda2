/*
 * Declares the plan section's callbacks for TVOD offer rows and entitlements, and takes the
 * presenter it uses.
 */
package app.myplan

import com.bradatra.android.mamo.api.model.Entitlements

/**
 * The settings section that shows the account's plan: the TVOD rows and the entitlement summary.
 */
interface IapView {
    fun showTvodOffers(tvodList: List<OfferViewItem>)

    fun showEntitlements(entitlements: Entitlements)

    fun setPresenter(presenter: IapPresenter)
}
