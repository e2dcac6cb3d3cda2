/*
 * Shows the user's current plans, a restore-purchases card and an optional delete-account link,
 * all driven by an OffersViewModel. onCreate wires the views and registers three observers:
 * isSubscribed enables the restore card, offerItems fills the list, and availability reacts to
 * restore outcomes. onResume refreshes the view model on every resume. A restore click calls
 * refresh and opens the shared confirmation dialog. A later success or purchased event then
 * dismisses that dialog after a short delay and reloads entitlements.
 */
package com.bradatra.android.mamo.ui.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.IapEventTracker
import app.base2.BaseActivity
import app.theme.ConfigProvider
import app.databinding.CardItemBinding
import app.billing.ui.ConfirmationDialogFragment
import app.resources3.PlanEventPurchased
import app.resources3.PlanEventRefreshRequired
import app.resources3.PlanEventRetryRequired
import app.resources3.PlanEventSuccess
import app.resources2.LayoutIds
import app.localization.getStringByResourceId
import app.myplan.MyPlanAdapter
import app.myplan.OfferViewItem
import app.myplan.OffersViewModel
import app.network.NetworkConnectivity
import app.res.values.StringResourceIds
import app.text.loadImage
import app.text.setVisible
import app.ui.widgets.ThrottledClickListener
import com.bradatra.android.mamo.api.model.Ads
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.Banner
import com.bradatra.android.mamo.api.model.Chromecast
import com.bradatra.android.mamo.api.model.CollectionTitle
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.Faq
import com.bradatra.android.mamo.api.model.Features
import com.bradatra.android.mamo.api.model.Font
import com.bradatra.android.mamo.api.model.HideThumbnailChannelLogo
import com.bradatra.android.mamo.api.model.IAPRestoreButton
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.Mms
import com.bradatra.android.mamo.api.model.Mux
import com.bradatra.android.mamo.api.model.Navigation
import com.bradatra.android.mamo.api.model.Newsletter
import com.bradatra.android.mamo.api.model.OfflineDownload
import com.bradatra.android.mamo.api.model.OpenService
import com.bradatra.android.mamo.api.model.ParentalControl
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.Pip
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.PrivacyPolicy
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.RelatedThumbnails
import com.bradatra.android.mamo.api.model.SearchResultDisplay
import com.bradatra.android.mamo.api.model.SearchResultFilter
import com.bradatra.android.mamo.api.model.SeeAllCollectionDisplay
import com.bradatra.android.mamo.api.model.Settings
import com.bradatra.android.mamo.api.model.Share
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.api.model.SubscriptionFeature
import com.bradatra.android.mamo.api.model.TVODSeeAllButton
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.authentication.delete.DeleteAccountActivity
import extensions.dataManager

class MyPlanActivity : BaseActivity() {
    /**
     * One dialog instance is kept for the activity's lifetime and reused for the confirmation,
     * restore-error and pending prompts. Any prompt's visibility can therefore be checked through
     * this one field.
     */
    private val dialogManager = ConfirmationDialogFragment(EmptyDismissAction)

    private lateinit var myPlanViewModel: OffersViewModel
    private lateinit var binding: CardItemBinding

    /**
     * A function object that does nothing when invoked; it is the only action handed to the
     * dialog's constructor.
     */
    private object EmptyDismissAction: () -> Unit {
        override fun invoke(): Unit = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be created before anything below, because every later step reads views
        // from it.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_my_plan)

        setSupportActionBar(binding.includedItem.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The content layout, root and toolbar are passed together so the base activity can lay
        // the transparent toolbar over the content.
        setupTransparentToolbar(
            binding.contentLayout,
            binding.root,
            binding.includedItem.toolbar
        )

        binding.includedItem.brandLogo.apply {
            // A reseller logo saved in shared preferences takes priority. Only when it is null
            // does the brand's header PNG from the app config load instead.
            SharedPreferencesHelper
                .getResellerLogo(this.context)?.let { loadImage(it) } ?: run {
                loadImage(ConfigProvider.getConfig(this.context).brand.headerLogo.png)
            }
        }

        binding.episodeText.text = getStringByResourceId(StringResourceIds.settings_activity_iap_title)

        // The Platform lookup reads only the app config's Android platform entry. With no
        // platforms block, registerEnabled becomes false and the delete-account link is hidden.
        val platform = feature<Platform>()
        val registerEnabled = platform?.registerEnabled ?: false
        binding.availableForText.apply {
            setVisible(registerEnabled)
            text = getStringByResourceId(StringResourceIds.settings_activity_iap_delete_my_account)
            setOnClickListener {
                startActivity(Intent(this.context, DeleteAccountActivity::class.java))
            }
        }

        // The view model comes from the activity's ViewModelProvider, so it outlives configuration
        // changes. The observers below are re-registered against it on each creation.
        myPlanViewModel = ViewModelProviders.of(this).get(OffersViewModel::class.java)

        binding.ratingText.text = getStringByResourceId(StringResourceIds.settings_activity_iap_restore_button)
        binding.durationText.text = getStringByResourceId(StringResourceIds.settings_activity_iap_restore_description)

        // All three observers are bound to this activity's lifecycle, so they stop delivering once
        // it is destroyed.
        myPlanViewModel.isSubscribed.observe(this, androidx.lifecycle.Observer { updateRestoreButton(it) })
        myPlanViewModel.offerItems.observe(this, androidx.lifecycle.Observer { onPlansChanged(it) })

        myPlanViewModel.availability.observe(this, androidx.lifecycle.Observer { event ->
            event?.run {
                when (event) {
                    is PlanEventSuccess, is PlanEventPurchased -> {
                        IapEventTracker.trackRestoreSuccessView()
                        loadPlan()
                    }
                    is PlanEventRetryRequired -> {
                        IapEventTracker.trackRestoreFailureView()
                        // The lambda handed to the error dialog reloads entitlements with this
                        // activity, the same call loadPlan makes.
                        dialogManager.showRestoreError { myPlanViewModel.loadEntitlements(dataManager(), this@MyPlanActivity) }
                    }
                    is PlanEventRefreshRequired -> {
                        IapEventTracker.trackRestorePendingView()
                        // The pending prompt gets the same entitlement-reload lambda as the error
                        // prompt.
                        dialogManager.showPending { myPlanViewModel.loadEntitlements(dataManager(), this@MyPlanActivity) }
                    }
                    else -> Unit
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs once right after onCreate, when the observers are already registered, so
        // the first results reach the UI.
        myPlanViewModel.refresh()
    }

    // Looks up the feature config of type T, preferring the cached features over the app config.
    private inline fun <reified T : Any> feature(): T? {
        // Cached features are read once per call; each branch falls back to the app config's
        // features when the cached object or its field is null. For example, feature<Mux>()
        // returns features.mux if set, otherwise getConfig(this).features.mux. Platform is the
        // exception and never consults the cached features.
        val features: Features? = ConfigProvider.getFeatures(this)
        // Dispatch is on the reified class. The final as? cast turns a type mismatch, or an
        // unlisted type reaching else, into null rather than throwing.
        return when (T::class) {
            Navigation::class -> features?.navigation ?: ConfigProvider.getConfig(this).features.navigation
            Analytics::class -> features?.analytics ?: ConfigProvider.getConfig(this).features.analytics
            OfflineDownload::class -> features?.offlineDownload ?: ConfigProvider.getConfig(this).features.offlineDownload
            Ads::class -> features?.ads ?: ConfigProvider.getConfig(this).features.ads
            OpenService::class -> features?.openService ?: ConfigProvider.getConfig(this).features.openService
            SocialLogin::class -> features?.socialLogin ?: ConfigProvider.getConfig(this).features.socialLogin
            ParentalControl::class -> features?.parentalControl ?: ConfigProvider.getConfig(this).features.parentalControl
            IAPRestoreButton::class -> features?.iapRestoreButton ?: ConfigProvider.getConfig(this).features.iapRestoreButton
            TVODSeeAllButton::class -> features?.tvodSeeAllButton ?: ConfigProvider.getConfig(this).features.tvodSeeAllButton
            Chromecast::class -> features?.chromecast ?: ConfigProvider.getConfig(this).features.chromecast
            Settings::class -> features?.settings ?: ConfigProvider.getConfig(this).features.settings
            Terms::class -> features?.terms ?: ConfigProvider.getConfig(this).features.terms
            Faq::class -> features?.faq ?: ConfigProvider.getConfig(this).features.faq
            SubscriptionFeature::class -> features?.subscription ?: ConfigProvider.getConfig(this).features.subscription
            Watchlist::class -> features?.watchList ?: ConfigProvider.getConfig(this).features.watchList
            Pip::class -> features?.pip ?: ConfigProvider.getConfig(this).features.pip
            Share::class -> features?.share ?: ConfigProvider.getConfig(this).features.share
            Array<Login>::class -> features?.loginMethods ?: ConfigProvider.getConfig(this).features.loginMethods
            Array<Register>::class -> features?.registerMethods ?: ConfigProvider.getConfig(this).features.registerMethods
            RelatedThumbnails::class -> features?.relatedThumbnails ?: ConfigProvider.getConfig(this).features.relatedThumbnails
            Welcome::class -> features?.welcome ?: ConfigProvider.getConfig(this).features.welcome
            Newsletter::class -> features?.newsletter ?: ConfigProvider.getConfig(this).features.newsletter
            ViewableViewFeature::class -> features?.viewableView ?: ConfigProvider.getConfig(this).features.viewableView
            Banner::class -> features?.banner ?: ConfigProvider.getConfig(this).features.banner
            CustomEntitlementFeature::class -> features?.customEntitlement ?: ConfigProvider.getConfig(this).features.customEntitlement
            PrivacyPolicy::class -> features?.privacyPolicy ?: ConfigProvider.getConfig(this).features.privacyPolicy
            SeeAllCollectionDisplay::class -> features?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(this).features.seeAllCollectionDisplay
            SearchResultDisplay::class -> features?.searchResultDisplay ?: ConfigProvider.getConfig(this).features.searchResultDisplay
            SearchResultFilter::class -> features?.searchResultFilter ?: ConfigProvider.getConfig(this).features.searchResultFilter
            Platform::class -> ConfigProvider.getConfig(this).platforms?.android
            CollectionTitle::class -> features?.collectionTitle ?: ConfigProvider.getConfig(this).features.collectionTitle
            PaymentFeature::class -> features?.payment ?: ConfigProvider.getConfig(this).features.payment
            Font::class -> features?.font ?: ConfigProvider.getConfig(this).features.font
            HideThumbnailChannelLogo::class -> features?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(this).features.hideThumbnailChannelLogo
            Mms::class -> features?.mms ?: ConfigProvider.getConfig(this).features.mms
            Mux::class -> features?.mux ?: ConfigProvider.getConfig(this).features.mux
            else -> null
        } as? T
    }

    private fun updateRestoreButton(enabled: Boolean) {
        // Only a true value acts; false leaves the restore views exactly as they were.
        if (enabled) {
            // Entitlements are loaded each time a subscribed state arrives, alongside setting up
            // the restore card.
            myPlanViewModel.loadEntitlements(dataManager(), this)
            val iapRestoreButton = feature<IAPRestoreButton>()
            // The restore description and the card are shown only when an IAPRestoreButton config
            // exists, from either source.
            binding.durationText.setVisible(iapRestoreButton != null)
            binding.releaseCard.setVisible(iapRestoreButton != null)
            val cardView = binding.releaseCard
            // A throttled listener, so rapid repeated taps do not start several restores at once.
            cardView.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    with(cardView.context) {
                        // With no internet access, nothing is tracked or refreshed and no dialog
                        // opens; only a short offline toast appears.
                        if (NetworkConnectivity.hasInternetAccess(this)) {
                            IapEventTracker.trackRestoreButtonClick()
                            myPlanViewModel.refresh()
                            // The dialog opens right after refresh is requested. It stays open
                            // until a success or purchased event reaches loadPlan.
                            dialogManager.show(supportFragmentManager, "ConfirmationDialog")
                        } else {
                            Toast.makeText(cardView.context, this@MyPlanActivity.getStringByResourceId(StringResourceIds.error_message_device_offline),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            })
        }
    }

    private fun onPlansChanged(plans: List<OfferViewItem>) {
        // showPlans hides the title text, so the not-entitled message must be set after it.
        // Reversing the order would hide the message for an empty list.
        showPlans(plans)

        if (plans.isEmpty()) {
            showNotEntitledMessage()
        }
    }

    private fun loadPlan() {
        // The no-argument Handler uses the current thread's looper, here the main thread where
        // LiveData observers run. The dismissal therefore runs about 200 ms later, while
        // entitlement loading starts immediately.
        Handler().postDelayed({ dismissDialogIfShowing() }, 200)

        myPlanViewModel.loadEntitlements(dataManager(), this)
    }

    private fun dismissDialogIfShowing() {
        // The dialog may be null when the fragment was never shown; the == true comparison treats
        // that case as not showing.
        if (dialogManager.dialog?.isShowing == true) {
            dialogManager.dismissSafely()
        }
    }

    private fun showNotEntitledMessage() {
        binding.titleText.setVisible(true)
        binding.titleText.text = getStringByResourceId(StringResourceIds.settings_description_iap_not_entitled)
    }

    private fun showPlans(plans: List<OfferViewItem>) {
        // A new adapter is built on every emission, reading expiryDate from the view model at that
        // moment. A later change to expiryDate alone does not update the list.
        binding.recyclerView.adapter = MyPlanAdapter(plans, myPlanViewModel.expiryDate)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Any not-entitled message from an earlier empty emission is hidden whenever plans are
        // shown again.
        binding.titleText.setVisible(false)
    }
}
