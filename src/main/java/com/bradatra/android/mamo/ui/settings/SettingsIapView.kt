/*
 * Builds a settings section that shows the user's subscription status and a short preview of TVOD
 * offers. Construction inflates the layout into the view itself, attaches an EntitlementPresenter
 * and immediately asks it to load entitlements, but only if a session is stored. The IapView
 * callbacks showEntitlements and showTvodOffers render the results into the shared binding. They
 * also wire taps that open MyPlanActivity or SettingTVodActivity. The presenter is unsubscribed
 * when the view leaves the window.
 */
package com.bradatra.android.mamo.ui.settings

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.IapEventTracker
import com.bradatra.android.mamo.api.model.Entitlements
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.common.views.BradatraTextView
import app.databinding.DetailPageBinding
import extensions.dataManager
import factories.ViewFactory
import app.resources2.LayoutIds
import app.localization.getStringByResourceId
import app.myplan.EntitlementPresenter
import app.myplan.IapPresenter
import app.myplan.IapView
import app.myplan.OfferViewItem
import app.myplan.OffersAdapter
import app.res.values.StringResourceIds
import app.text.setVisible

class SettingsIapView(context: Context) : FrameLayout(context), IapView {

    private lateinit var presenter: IapPresenter
    private lateinit var binding: DetailPageBinding

    /**
     * Only the first five offers are listed here, while the "see all" tap hands the complete
     * tvodList to SettingTVodActivity. For example, 8 offers show 5 rows here and pass all 8. An
     * empty list hides the bottom layout and divider instead.
     */
    override fun showTvodOffers(tvodList: List<OfferViewItem>) {
        val tvods = tvodList.take(5)
        if (tvodList.isNotEmpty()) {
            binding.bottomLayout.setVisible(true)
            binding.divider.setVisible(true)
            val recyclerView = binding.recyclerList
            recyclerView.adapter = OffersAdapter(tvods, false)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

            binding.actionText.text = context.getStringByResourceId(
                StringResourceIds.settings_activity_iap_tvod_title
            )

            binding.footerText.apply {
                setText(
                    context.getStringByResourceId(
                        StringResourceIds.settings_activity_iap_tvod_see_all
                    )
                )
                setOnClickListener { openTvodList(this, tvodList, it) }
            }
        } else {
            binding.bottomLayout.setVisible(false)
            binding.divider.setVisible(false)
        }
    }

    override fun showEntitlements(entitlements: Entitlements) {
        // If no subscriptions are active i.e. the edges list is empty the user
        // doesn't have any active subscription
        val description = if (entitlements.edges.isNotEmpty()) {
            context.getStringByResourceId(StringResourceIds.settings_description_iap_entitled)
        } else {
            context.getStringByResourceId(StringResourceIds.settings_description_iap_not_entitled)
        }
        binding.headerText.text = description

        binding.subtitleText.text = context.getStringByResourceId(
            StringResourceIds.settings_header_iap
        )
        binding.durationText.text = context.getStringByResourceId(
            StringResourceIds.settings_action_iap
        )

        // The duration text serves as the link to the plan screen. It is wired here, so it only
        // becomes clickable once entitlements have been shown.
        binding.durationText.setOnClickListener { view ->
            openMyPlan(this, view)
        }
    }

    /**
     * The result type is Any because one branch returns the presenter's result and the other
     * returns Log.d's Int. Without a stored session nothing is requested from the presenter.
     */
    fun fetchSubscription(): Any {
        val context = context
        val session = SharedPreferencesHelper.getSession(context)
        return if (session != null) {
            presenter.loadEntitlements(context)
        } else {
            Log.d("SettingsIapView", "fetchSubscription failed")
        }
    }

    override fun setPresenter(presenter: IapPresenter) {
        this.presenter = presenter
    }

    /**
     * The presenter is released before the base class detaches. It is always initialised by then,
     * because init sets it during construction.
     */
    override fun onDetachedFromWindow() {
        presenter.unsubscribe()
        super.onDetachedFromWindow()
    }

    /**
     * The companion acts as the ViewFactory, so callers can obtain this section from a Context
     * alone without knowing its class.
     */
    companion object : ViewFactory {

        override fun createView(context: Context): View {
            return SettingsIapView(context)
        }

        /**
         * The plan-list view event is tracked before the activity starts, so the event is recorded
         * even if the launch fails.
         */
        private fun openMyPlan(view: SettingsIapView, v: View) {
            IapEventTracker.trackMyOfferListView()
            val intent = Intent(view.context, MyPlanActivity::class.java)
            view.context.startActivity(intent)
        }

        /**
         * The offers are copied into a java.util.ArrayList because putParcelableArrayListExtra
         * requires one. The "tvod_offer_items" key must match what SettingTVodActivity reads.
         */
        private fun openTvodList(textView: BradatraTextView, tvodList: List<OfferViewItem>, view: View) {
            val tvodArrayList = java.util.ArrayList<OfferViewItem>()
            tvodArrayList.addAll(tvodList)
            val context = textView.context
            val intent = Intent(textView.context, SettingTVodActivity::class.java).apply {
                putParcelableArrayListExtra("tvod_offer_items", tvodArrayList)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Order matters here. The binding must exist before the presenter is attached and entitlements
     * are fetched, since the presenter's callbacks write into binding views.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding =
            DataBindingUtil.inflate(layoutInflater, LayoutIds.layout_settings_section_iap, this, true)
        setPresenter(EntitlementPresenter(this, this.dataManager()))
        fetchSubscription()
    }
}
