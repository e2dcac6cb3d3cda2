package com.bradatra.android.mamo.ui.viewable.section

import app.analytics.IapEventTracker
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.R.attr as AttrIds
import app.billing.ui.BillingViewModel
import app.billing.ui.IapFragment
import com.android.billingclient.api.SkuDetails
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.welcome.WelcomeActivity
import app.theme.ConfigProvider
import app.contextutil.ContextUtils
import app.databinding.PurchaseButtonBinding
import app.format.formatPeriod
import app.format.formatTimeLeft
import app.localization.getStringByResourceId
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.ViewableIAPButton
import com.bradatra.android.mamo.R.color as ColorRes
import app.resources2.Dimens
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.res.values.StringResourceIds
import app.detail.tabs.formatHours
import viewable.ViewableSection
import app.text.getDimensionFloat
import app.text.getDimensionPixels
import app.text.getResourceString
import app.text.setVisible
import java.util.Locale

/*
Viewable section related to InApp Purchase. It observes the BillingViewModel and shows the offer's price.
On click a SUBSCRIPTION or PASS opens the IapFragment with the offers, a RENTAL or EST launches the purchase
directly with the fetched sku details. Users that are not logged in are sent to the welcome page.
 */
class ViewableIAPButtonSection(private val activity: ViewableViewActivity) : FrameLayout(activity), ViewableSection, LifecycleObserver {

    private val tag: String = ViewableIAPButtonSection::class.java.simpleName

    // shared view model between fragment and the activity.
    private val viewModel = ViewModelProviders.of(activity)[BillingViewModel::class.java]

    private lateinit var binding: PurchaseButtonBinding

    private var skuDetails: SkuDetails? = null

    var iapFragment: IapFragment? = null

    override fun bind(model: ContentItem2, viewableId: String?) {
        bindModel(model as ViewableIAPButton)
    }

    fun bindModel(model: ViewableIAPButton) {
        // The binding is inflated only when the context is supported (see init). Returning here
        // keeps the lateinit binding from being read before it is set.
        if (!ContextUtils.isSupported(context)) return

        if (model.isSubscribed) {
            setupSubscribedUI(model)
        } else {
            setupViewModelAndObservers(model)
            setupUnEntitledUI(model)
        }
    }

    private fun updatePriceLabels(skuDetailsList: List<SkuDetails>) {

        // An empty list leaves the previous labels in place.
        if (skuDetailsList.isEmpty()) return

        // A free trial on any single sku wins over every price, so the label shows the free trial
        // text even when other offers have none.
        val freeTrial = skuDetailsList.any { it.freeTrialPeriod.isNotEmpty() }

        // Check if any of the skuDetails has a free trial period.
        if (freeTrial) {

            val freeTrailText = context.getStringByResourceId(StringResourceIds.iap_viewable_button_free_trail)

            binding.titleText.setVisible(false)
            binding.priceText.text = freeTrailText
            return
        }

        // Calculate first the minimum normal price.
        val baseOffer: SkuDetails?

        // With multiple subscriptions found we need to separate the cheapest of the normal price subscriptions.
        // Finally we compare them and choose the best option to promote.

        when {
            skuDetailsList.size == 1 -> {
                // Grab the price of the subscription.
                val skuDetails = skuDetailsList[0]
                // Only promote the introductory price when there is one.
                if (skuDetails.introductoryPriceAmountMicros != 0L) {
                    showIntroductoryPrice(skuDetails)
                    return
                }

                // Shows a non promoted subscription price.
                binding.titleText.setVisible(false)
                binding.priceText.text = skuDetails.price
                return
            }
            else -> {
                // Calculate first the minimum normal price.
                // In multiple subscriptions different duration (monthly + annual)
                // the minimum price is the one that is promoted.
                baseOffer = skuDetailsList.minByOrNull { it.priceAmountMicros }

                // Then calculate the minimum introductory price from all the skuDetails.
                val introOffer = skuDetailsList
                        .filter { it.introductoryPriceAmountMicros != 0L }
                        .minByOrNull { it.introductoryPriceAmountMicros }

                // finally choose if we will promote the introductory or the regular price.
                if (baseOffer == null) return
                // A tie goes to the introductory price. Example: lowest regular 4,990,000 micros
                // and lowest intro 4,990,000 micros promote the intro offer; a regular 2,990,000
                // against an intro 4,990,000 promotes the regular price.
                if (introOffer != null && baseOffer.priceAmountMicros >= introOffer.introductoryPriceAmountMicros) {
                    // if the introductory price is not above the lowest regular price promote the introductory price.
                    showIntroductoryPrice(introOffer)
                } else {
                    // promote purchase option.
                    showSubscriptionPrice(baseOffer)
                }
            }
        }
    }

    private fun setupSubscribedUI(model: ViewableIAPButton) {

        binding.subtitleText.setVisible(false)
        binding.titleText.setVisible(false)

        // Outline only, in the disabled color, with the click listener cleared, so an owned item
        // cannot start another purchase.
        val buttonBackground = createButtonBackground(true, ContextCompat.getColor(context, ColorRes.android_default_disable_color))
        binding.rootLayout.background = buttonBackground
        binding.rootLayout.setOnClickListener(null)

        binding.actionText.setTextColor(ContextCompat.getColor(context, ColorRes.android_default_disable_color))
        binding.priceText.setTextColor(ContextCompat.getColor(context, ColorRes.android_default_disable_color))

        binding.actionText.text = when (model.subType) {
            // The visible label is uppercased with the device locale. An unknown subType falls
            // back to its enum name.
            ThirdPartyOfferSubType.SUBSCRIPTION -> getResourceString(StringResourceIds.iap_subscribed).uppercase(Locale.getDefault())

            ThirdPartyOfferSubType.PASS -> {
                binding.priceText.text = formatTimeLeft(model.expiresInSeconds, context)
                getResourceString(StringResourceIds.iap_viewable_button_pass).uppercase(Locale.getDefault())
            }

            ThirdPartyOfferSubType.RENTAL -> {
                binding.priceText.text = formatTimeLeft(model.expiresInSeconds, context)
                context.getStringByResourceId(StringResourceIds.iap_rented).uppercase(Locale.getDefault())
            }

            ThirdPartyOfferSubType.EST -> getResourceString(StringResourceIds.iap_purchased).uppercase(Locale.getDefault())

            else -> model.subType.name
        }

        setIconByOfferSubType(model)

        val d = DrawableCompat.wrap(binding.iconImage.drawable)
        DrawableCompat.setTint(d, ContextCompat.getColor(context, ColorRes.android_default_disable_color))

        // show only if not subscription
        binding.priceText.setVisible(model.subType != ThirdPartyOfferSubType.SUBSCRIPTION)
    }

    private fun showIntroductoryPrice(skuDetails: SkuDetails) {

        // Display the introductory price (trial period).
        // we also need to include the actual product price on the description.

        binding.titleText.setVisible(true)

        // The single-cycle branch shows the full period text, for example "1 month".
        val trialLength = formatPeriod(context, skuDetails.introductoryPricePeriod)

        val introMessage: String
        if (skuDetails.introductoryPriceCycles == 1) {

            introMessage = context.getStringByResourceId(StringResourceIds.iap_viewable_button_from, skuDetails.introductoryPrice + "/" + trialLength)
            val spannable = SpannableString(introMessage)
            val boldSpan = StyleSpan(Typeface.BOLD)
            // The bold span starts at the first occurrence of the intro price in the localized
            // message. If the price text is absent, indexOf returns -1 and setSpan throws; if it
            // occurs earlier, the wrong range is bolded.
            spannable.setSpan(boldSpan, introMessage.indexOf(skuDetails.introductoryPrice), introMessage.indexOf(skuDetails.introductoryPrice) + (skuDetails.introductoryPrice + "/" + trialLength).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.priceText.text = spannable

            // Normal subscription period
            val subPeriod = formatPeriod(context, skuDetails.subscriptionPeriod)

            binding.titleText.text = context.getStringByResourceId(StringResourceIds.iap_viewable_button_include_introduce_price, trialLength, skuDetails.price + "/" + subPeriod)

        } else {

            // Intro longer period
            // we need to re-calculate the period in order to be representative of the
            // cycles. If only one cycle is passed then it's fine, otherwise
            // the "per month" is missleading.
            val subscriptionPeriod = if (trialLength.isNotEmpty()) {
                // Takes the second space-separated word of the formatted period, so it assumes
                // formatPeriod returns at least two words; a single-word result makes split[1]
                // throw IndexOutOfBounds.
                val split = trialLength.split(" ")
                split[1]
            } else {
                ""
            }

            // Period scaled by the cycle count, used in the title so a multi-cycle intro describes
            // its full length.
            val cycleTrialLength = formatPeriod(context, skuDetails.introductoryPricePeriod, false, skuDetails.introductoryPriceCycles)
            val priceWithPeriod = context.getStringByResourceId(StringResourceIds.iap_viewable_button_from, skuDetails.introductoryPrice + "/" + subscriptionPeriod)
            val spannable = SpannableString(priceWithPeriod)
            val boldSpan = StyleSpan(Typeface.BOLD)
            // Same span rule as the single-cycle branch, measured against the per-unit text
            // ("price/unit") rather than the full trial length.
            spannable.setSpan(boldSpan, priceWithPeriod.indexOf(skuDetails.introductoryPrice), priceWithPeriod.indexOf(skuDetails.introductoryPrice) + (skuDetails.introductoryPrice + "/" + subscriptionPeriod).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // show price with period
            binding.priceText.text = spannable

            // Normal subscription period
            val subPeriod = formatPeriod(context, skuDetails.subscriptionPeriod)

            val message = context.getStringByResourceId(StringResourceIds.iap_viewable_button_include_introduce_price, cycleTrialLength, skuDetails.price + "/" + subPeriod)

            binding.titleText.text = message
        }
    }

    private fun showSubscriptionPrice(skuDetails: SkuDetails) {
        binding.titleText.setVisible(false)
        val subscriptionPeriod = formatPeriod(context, skuDetails.subscriptionPeriod)
        binding.priceText.text = context.getStringByResourceId(StringResourceIds.iap_viewable_button_from, skuDetails.price + "/" + subscriptionPeriod)
    }


    private fun setupUnEntitledUI(model: ViewableIAPButton) {
        binding.priceText.setVisible(true)

        binding.subtitleText.setVisible(false)
        binding.actionText.text = when (model.subType) {
            ThirdPartyOfferSubType.SUBSCRIPTION -> getResourceString(StringResourceIds.iap_viewable_button_subscribe).uppercase(Locale.getDefault())

            ThirdPartyOfferSubType.PASS -> getResourceString(StringResourceIds.iap_viewable_button_pass).uppercase(Locale.getDefault())

            ThirdPartyOfferSubType.RENTAL -> {

                // Assumes a non-empty offerList whose first entry is ThirdPartyType. Otherwise
                // this throws IndexOutOfBounds or ClassCastException.
                val duration = (model.offerList[0] as OfferInterfaceType.ThirdPartyType).entitlementDurationSec
                binding.subtitleText.text = context.getStringByResourceId(StringResourceIds.iap_viewable_button_hour_unit, duration.formatHours())
                binding.subtitleText.setVisible(true)

                context.getStringByResourceId(StringResourceIds.iap_viewable_button_rent).uppercase(Locale.getDefault())
            }

            ThirdPartyOfferSubType.EST -> getResourceString(StringResourceIds.iap_viewable_button_buy).uppercase(Locale.getDefault())

            else -> model.subType.name
        }

        setIconByOfferSubType(model)

        binding.actionText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        binding.priceText.setTextColor(ContextCompat.getColor(context, android.R.color.white))

        // background
        val root = binding.rootLayout

        val background = StateListDrawable()
        // Not-pressed shows the configured button color. Pressed uses the selectableItemBackground
        // attr id, which is passed as a color value.
        background.addState(intArrayOf(-android.R.attr.state_pressed),
                createButtonBackground(false, ConfigProvider.getColorScheme(root.context).accentThemeColor()))
        background.addState(intArrayOf(android.R.attr.state_pressed),
                createButtonBackground(false, AttrIds.selectableItemBackground))
        root.background = background

        // click listener
        root.setOnClickListener {
            onButtonClick(model, root, it)
        }

        val wrappedDrawable = DrawableCompat.wrap(binding.iconImage.drawable)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, android.R.color.white))
    }

    private fun onButtonClick(model: ViewableIAPButton, root: ConstraintLayout, view: View) {
        // Guests are sent to the welcome screen along with the name of this activity as the
        // destination to return to.
        if (model.isUserLoggedIn) {
            IapEventTracker.trackOfferFromButtonClick()

            when (model.subType) {
                ThirdPartyOfferSubType.SUBSCRIPTION -> {
                    // SUBSCRIPTION and PASS open the offer picker with every offer. The reference
                    // is kept so callers can reach the shown fragment.
                    iapFragment = IapFragment(activity, model.offerList.filterIsInstance<OfferInterfaceType.ThirdPartyType>()).apply {
                        show(this@ViewableIAPButtonSection.activity.supportFragmentManager, "IapFragment")
                    }
                }

                ThirdPartyOfferSubType.RENTAL, ThirdPartyOfferSubType.EST -> {
                    // purchase directly this button
                    this.skuDetails?.let {
                        // Buys the first offer, which is the same offer whose sku was checked
                        // against skus[0] when skuDetails was stored.
                        viewModel.launchPurchase(activity, (model.offerList[0] as OfferInterfaceType.ThirdPartyType).id, it, true)
                    }
                }

                ThirdPartyOfferSubType.PASS -> {
                    iapFragment = IapFragment(activity, model.offerList.filterIsInstance<OfferInterfaceType.ThirdPartyType>()).apply {
                        show(this@ViewableIAPButtonSection.activity.supportFragmentManager, "IapFragment")
                    }
                }

                else -> {
                    // unknown button.
                    Log.d(tag, "we don't support this type of purchase ${model.subType}")
                }
            }
        } else {
            // send the user to the welcome page.
            val intent = Intent(root.context, WelcomeActivity::class.java)
            // WelcomeActivity reads this key, so the extra name must stay in sync with it.
            intent.putExtra("intent_data_destination_activity", ViewableViewActivity::class.java.simpleName)
            activity.startActivity(intent)

        }
    }

    private fun createButtonBackground(outline: Boolean, color: Int): GradientDrawable = GradientDrawable().apply {
        cornerRadius = getDimensionFloat(Dimens.viewable_button_corner_radius)
        if (outline) {
            setStroke(getDimensionPixels(Dimens.viewable_button_outline_width_wider), color)
        } else {
            setColor(color)
        }
    }

    private fun setIconByOfferSubType(model: ViewableIAPButton) {
        val iconId = when (model.subType) {
            ThirdPartyOfferSubType.PASS -> DrawableIds.ic_pass
            ThirdPartyOfferSubType.RENTAL -> DrawableIds.ic_time
            ThirdPartyOfferSubType.EST -> DrawableIds.ic_cart
            else -> DrawableIds.ic_subscription // default
        }

        binding.iconImage.setImageDrawable(ContextCompat.getDrawable(context, iconId))
    }

    private fun setupViewModelAndObservers(model: ViewableIAPButton) {
        // filter out null values
        val skus = mutableListOf<String>().apply {
            model.offerList.forEach {
                (it as OfferInterfaceType.ThirdPartyType).externalOfferId?.let { id ->
                    add(id)
                }
            }
        }

        // Once products are available submit the offers of this viewable.
        viewModel.products.observe(activity) { products ->
            if (products) {
                viewModel.submitOffers(model.offerList.filterIsInstance<OfferInterfaceType>())
            }
        }

        when (model.subType) {
            ThirdPartyOfferSubType.SUBSCRIPTION -> {
                // listen to the subscription sku details and show their price to the user.

                viewModel.purchases.observe(activity) { skuDetailsList ->
                    updatePriceLabels(skuDetailsList)
                }
            }

            ThirdPartyOfferSubType.PASS -> {
                // Listen for the pass sku details and show the matching price to the user.
                viewModel.purchaseStatus.observe(activity) { skuDetailsList ->
                    // We might contain multiple offers in one PASS offer.
                    // filtering of the sku we interested for this particular viewable by the offer id.
                    val skuList = skuDetailsList.filter { skus.contains(it.sku) }
                    // An empty filtered list would leave the previous labels in place, so it is
                    // skipped without logging.
                    if (skuList.isNotEmpty()) {
                        Log.d(tag, "pass: ${skuList[0].sku}")
                        updatePriceLabels(skuList)
                    }
                }
            }

            ThirdPartyOfferSubType.RENTAL, ThirdPartyOfferSubType.EST -> {
                // only the first offer is used for a RENTAL/EST purchase.
                viewModel.purchaseStatus.observe(activity) { skuDetailsList ->
                    if (skuDetailsList.isNotEmpty()) {
                        // Only the first sku of each list is compared with the first external
                        // offer id. If no offer has an external id, skus is empty and skus[0]
                        // throws. On a mismatch, the title is still hidden but the price and the
                        // purchasable skuDetails are left unchanged.
                        val contains = skuDetailsList[0].sku == skus[0]
                        if (contains) {
                            // Kept for onButtonClick. A RENTAL/EST click does nothing until a
                            // matching sku has arrived.
                            skuDetails = skuDetailsList[0]
                            binding.priceText.text = skuDetailsList[0].price
                        }
                        binding.titleText.setVisible(false)
                    }
                }
            }
            else -> {
                Log.d(tag, "we don't support this type of purchase ${model.subType}")
            }
        }
    }

    /**
     * The same support check guards bindModel. If these two checks differ, binding is accessed
     * while uninitialized.
     */
    init {
        if (ContextUtils.isSupported(context)) {
            // Add this class as a lifecycle observer
            (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

            // RecyclerView layout params so the section can be added directly as a list row at
            // full width.
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            binding = PurchaseButtonBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }
}
