/*
 * Shows in-app purchase offers in a full-screen dialog and starts a purchase when the user picks
 * one. The view model is shared with the host activity. onViewCreated sets up the toolbar, title,
 * offer list and legal links. onStart registers the offer list with the view model whenever
 * billing reports a connection. The merged offers the view model publishes flow through
 * SkuListHandler into the adapter, and a selection comes back through IapAdapter to
 * launchPurchaseFlow. Dismissing the dialog asks the view model to refresh.
 */
package app.billing.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.IapEventTracker
import app.cast.BaseCastActivity
import app.resources4.DrawableResIds
import app.databinding.ToolbarSubsBinding
import app.launcher.openWebPage
import app.localization.getStringByResourceId
import app.localization.getStringForFragment
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.offers.SubTypeParser
import app.res.values.StringResourceIds
import app.text.setVisible
import app.theme.ConfigProvider
import com.android.billingclient.api.SkuDetails
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import com.bradatra.android.mamo.common.views.BradatraTextView

/**
 * Takes the host activity, the offers to sell and an optional episode title that changes the
 * heading text.
 */
class IapFragment(
    val hostActivity: BaseCastActivity,
    private val offerList: List<OfferInterfaceType.ThirdPartyType>,
    private val episodeTitle: String? = null
) : SafeDialogFragment() {
    private lateinit var binding: ToolbarSubsBinding
    /**
     * Scoped to the host activity, so any other user of that activity's BillingViewModel2 sees the
     * same instance and state.
     */
    val viewModel = ViewModelProviders.of(hostActivity)[BillingViewModel2::class.java]

    private fun setupSubscriptionList(recyclerView: RecyclerView, adapter: SkuDetailsAdapter) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    private fun launchPurchaseFlow(skuDetails: SkuDetails, consumable: Boolean) {
        IapEventTracker.trackOfferListButtonClick(skuDetails.sku)
        // Links the chosen SkuDetails back to its offer by comparing sku with externalOfferId, and
        // the first match wins. If nothing matches, no purchase starts, but the click is still
        // tracked and logged.
        offerList.firstOrNull { t -> t.externalOfferId == skuDetails.sku }
            ?.let { type ->
                viewModel.launchPurchase(
                    this.hostActivity,
                    offerId = type.id,
                    augmentedSkuDetails = skuDetails,
                    updateNeeded = consumable
                )
            }
        Log.d(
            tag,
            "starting purchase flow for SkuDetail:\n $skuDetails, isConsumable$consumable"
        )
    }

    /**
     * The observer is bound to the view lifecycle, so it stops when the view is destroyed. Each
     * emitted list replaces the adapter's content through SkuListHandler.
     */
    private fun setupSubscriptions() {
        val adapter = IapAdapter()
        val recyclerView = binding.subsList
        setupSubscriptionList(recyclerView, adapter)

        val skuListLiveData = viewModel.getMergedOffers()
        skuListLiveData.observe(
            viewLifecycleOwner,
            Observer(
                SkuListHandler(
                    adapter,
                    this
                )
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragment_iap,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to full size with a transparent background. If there is no
        // dialog, this step is skipped.
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Bound to the fragment's lifecycle and replaced on every start;
        // registerOffers runs whenever connected is true, including for the current value
        // delivered on registration.
        viewModel.getConnected().removeObservers(this)
        viewModel.getConnected().observe(this, Observer { connected ->
            if (connected) {
                viewModel.registerOffers(offerList)
            }
        })
    }

    private fun onNavigationClick(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationIcon(DrawableResIds.ic_arrow_back_light)
            setNavigationOnClickListener { onNavigationClick(it) }
        }

        // With an episode title such as Pilot, the episode string receives "Pilot" wrapped in
        // quotes. Without one, the general string receives the app name.
        binding.appStorePlayRulesTitle.text =
            if (episodeTitle != null)
                getStringForFragment(
                    StringResourceIds.iap_app_store_title_episode,
                    "\"$episodeTitle\""
                )
            else getStringForFragment(
                StringResourceIds.iap_app_store_title,
                getStringForFragment(StringIds.app_name)
            )

        setupSubscriptions()
        offerList.forEachIndexed { index, offer ->
            Log.d(TAG, "$index ${offer.externalOfferId}")
        }

        /*
         * Legal links
         */

        var terms: BradatraTextView? = null
        // Uses the terms from getFeatures when that returns non-null, and otherwise the terms from
        // the full config. If there is no context, no terms or no url, terms stays null and the
        // link is hidden below.
        context?.let { context ->
            (ConfigProvider.getFeatures(context)?.terms ?: ConfigProvider.getConfig(context).features.terms)?.url?.let { url ->
                val termsView = binding.appStorePlayRulesLink
                termsView.text = getStringForFragment(StringResourceIds.settings_action_terms)
                termsView.setVisible(true)
                termsView.setOnClickListener { termsView.openTermsLink(url) }
                terms = termsView
            }
        }
        if (terms == null) binding.appStorePlayRulesLink.setVisible(false)

        var policy: BradatraTextView? = null
        // Follows the same lookup as the terms link, for the privacy policy, and shows or hides
        // its own view.
        context?.let { context ->
            (ConfigProvider.getFeatures(context)?.privacyPolicy ?: ConfigProvider.getConfig(context).features.privacyPolicy)?.url?.let { url ->
                val policyView = binding.appStorePlayRulesPlus
                policyView.text = getStringForFragment(StringResourceIds.iap_app_store_privacy_policy)
                policyView.setVisible(true)
                policyView.setOnClickListener { policyView.openPrivacyLink(url) }
                policy = policyView
            }
        }
        if (policy == null) binding.appStorePlayRulesPlus.setVisible(false)

        // The app name fills two placeholders in the rules string.
        binding.appStorePlayRules.text = requireContext().getStringByResourceId(
            StringResourceIds.partner_google_play_rules,
            getStringForFragment(StringIds.app_name),
            getStringForFragment(StringIds.app_name)
        )

        IapEventTracker.trackOfferListView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Refresh runs before the superclass handles the dismissal.
        viewModel.refresh()
        super.onDismiss(dialog)
    }

    /**
     * Declared inner so a selection can reach this fragment's launchPurchaseFlow and offer list.
     */
    inner class IapAdapter : SkuDetailsAdapter() {
        override fun onOfferSelected(item: Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>) {
            val skuDetails = item.second
            val subType = item.first.subtype?.let {
                SubTypeParser.parse(it)
            }
            // Every offer is treated as consumable unless its subtype parses to SUBSCRIPTION. For
            // example, a null subtype gives null, which is not SUBSCRIPTION, so consumable is
            // true.
            launchPurchaseFlow(skuDetails, subType != ThirdPartyOfferSubType.SUBSCRIPTION)
        }
    }

    companion object {
        private const val TAG = "IapFragment"

        /**
         * Wrapped in an Observer in setupSubscriptions. It holds the adapter and the fragment so
         * each list can be paired with the fragment's offers.
         */
        private class SkuListHandler(
            private val adapter: IapAdapter,
            private val fragment: IapFragment
        ) : Function1<List<SkuDetails>, Unit> {
            override fun invoke(skuList: List<SkuDetails>) {
                skuList.forEachIndexed { index, skuDetails ->
                    Log.d(
                        TAG,
                        "testSub list $index ${skuDetails.sku}"
                    )
                }
                // Passes both the SkuDetails and the offers so the adapter can build its offer and
                // SkuDetails pairs.
                adapter.updateOffers(
                    skuList,
                    fragment.offerList
                )
            }
        }

        /**
         * Both link helpers open the url through the view's own context.
         */
        private fun BradatraTextView.openTermsLink(url: String) {
            context.openWebPage(url)
        }

        private fun BradatraTextView.openPrivacyLink(link: String) {
            context.openWebPage(link)
        }
    }
}
