/*
 * Binds a list of plan items into RecyclerView rows, each showing a title, a price worded by
 * subscription period, the time left and a manage-or-cancel row. The cancel text depends on an
 * auto-renew flag read from shared preferences on each bind, so every row shows the same wording.
 * Tapping the cancel row opens the store's subscription page for that row's sku and this app's
 * package.
 */
package app.myplan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextPanelBinding
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.resources2.LayoutIds
import app.text.setVisible
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.common.views.BradatraTextView

/**
 * The list is read by position in onBindViewHolder, and its size is the item count. userEmail is
 * only used as the format argument of the canceled-plan text.
 */
class MyPlanAdapter(
    val planList: List<OfferViewItem>,
    val userEmail: String?,
) : RecyclerView.Adapter<MyPlanAdapter.PlanViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        val binding: TextPanelBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.my_plan_recycler_item_view,
            parent, false
        )
        return PlanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val currentOffer = planList[position]
        holder.titleView.text = currentOffer.title
        val context = holder.itemView.context
        holder.priceView.text =
            if (currentOffer.period == null) {
                currentOffer.price
            } else {
                when (currentOffer.period) {
                    SubscriptionPeriod.MONTHLY ->
                        currentOffer.price?.let {
                            context.getStringByResourceId(
                                StringResourceIds.settings_activity_iap_month,
                                it
                            )
                        }
                    SubscriptionPeriod.YEARLY ->
                        currentOffer.price?.let {
                            context.getStringByResourceId(
                                StringResourceIds.settings_activity_iap_year,
                                it
                            )
                        }
                    SubscriptionPeriod.WEEKLY ->
                        currentOffer.price?.let {
                            context.getStringByResourceId(
                                StringResourceIds.settings_activity_iap_week,
                                it
                            )
                        }
                } ?: currentOffer.price
            }
        // The price view is hidden for an empty price. When the price is null, its visibility is
        // left as the recycled holder last had it.
        currentOffer.price?.let { holder.priceView.setVisible(it.isNotEmpty()) }
        holder.timeLeftView.text = currentOffer.timeLeft ?: ""
        holder.timeLeftView.setVisible(!currentOffer.timeLeft.isNullOrEmpty())
        // This is read on every bind rather than once for the adapter.
        val autoRenewal = SharedPreferencesHelper.getAutoRenewing(context)
        val textValue = if (autoRenewal)
            context.getStringByResourceId(
                StringResourceIds.settings_activity_iap_cancel_subscription
            )
        else
            context.getStringByResourceId(
                StringResourceIds.settings_activity_iap_myplan_canceled,
                userEmail.toString()
            )
        holder.cancelTextView.text = textValue
        // The cancel row is shown only when the item has a non-empty sku, which the store link
        // needs.
        if (currentOffer.sku.isNullOrEmpty())
            holder.cancelContainer.visibility = View.GONE
        else
            holder.cancelContainer.visibility = View.VISIBLE
        // The listener is reassigned on every bind, so a recycled holder opens the link for its
        // current item, not a previous one.
        holder.cancelContainer.setOnClickListener {
            openSubscriptionSettings(holder, currentOffer, it)
        }
    }

    /**
     * Binding views are given roles here: description holds the price, subtitle the time left and
     * footer the cancel text.
     */
    class PlanViewHolder(view: TextPanelBinding): RecyclerView.ViewHolder(view.root) {
        val titleView: BradatraTextView = view.title
        val priceView: BradatraTextView = view.description
        val timeLeftView: BradatraTextView = view.subtitle
        val cancelTextView: BradatraTextView = view.footer
        val cancelContainer: ConstraintLayout = view.container
    }

    override fun getItemCount(): Int {
        return planList.size
    }

    companion object {
        // Opens the store's subscription management page for this plan
        private fun openSubscriptionSettings(
            holder: PlanViewHolder,
            currentOffer: OfferViewItem,
            view: View
        ) {
            // The VIEW intent carries the sku and package name as query parameters. If no activity
            // can handle it, the exception is caught and logged, so the tap does nothing.
            try {
                holder.itemView.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?sku=${currentOffer.sku}&package=${holder.itemView.context.packageName}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Log.e("Error", "Cant open the browser: ${Unit}")
            }
        }
    }
}
