package app.billing.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import app.databinding.AbstractSkuBinding
import app.text.getDimensionFloat
import app.text.getDimensionPixels
import app.text.setVisible
import app.format.formatPeriod
import app.localization.getPluralByResourceId
import app.localization.getStringByResourceId
import app.offers.SubTypeParser
import app.res.values.PeriodStringRes
import app.res.values.StringResourceIds
import app.theme.ConfigProvider
import app.resources2.Dimens
import app.resources2.LayoutIds
import java.util.concurrent.TimeUnit

/**
 * Lists third-party offers, each paired with the billing SkuDetails whose sku matches the offer's
 * externalOfferId. Subclasses decide what a tap does by implementing onOfferSelected; updateOffers
 * is the only method that fills the list.
 */
abstract class SkuDetailsAdapter : RecyclerView.Adapter<SkuDetailsAdapter.OfferViewHolder>() {

    /**
     * Offer/SKU pairs in display order. The property is a var because updateOffers replaces it
     * with a deduplicated copy. Pairs from earlier updateOffers calls stay in the list, and the
     * dedupe step then drops repeats.
     */
    private var items: MutableList<Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>> = mutableListOf()

    /**
     * Called from a row's click listener with the pair shown in that row at the moment of the
     * click.
     */
    abstract fun onOfferSelected(offer: Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>)

    /**
     * Builds an outline with rounded corners and a stroke in the theme's primaryTint2 colour. The
     * view supplies both the dimensions and the context used for the colour scheme, and each call
     * returns a new drawable.
     */
    fun createBorderDrawable(view: View): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = view.getDimensionFloat(Dimens.viewable_button_corner_radius)
            setStroke(
                view.getDimensionPixels(Dimens.viewable_button_outline_width),
                ConfigProvider.getColorScheme(view.context).primaryTint2ThemeColor()
            )
        }
    }

    fun getItem(position: Int): Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>? {
        // An empty list gives null, which bindOffer and handleItemClick treat as nothing to show
        // or select.
        if (items.isEmpty()) return null
        return items[position]
    }

    override fun getItemCount() = items.size

    /**
     * The pair may be null; bindOffer then leaves the recycled row's views as they are.
     */
    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = getItem(position)
        holder.bindOffer(offer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding = DataBindingUtil.inflate<AbstractSkuBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.sku_detail_item,
            parent,
            false
        )
        // The border is set once per created holder, not on every bind, so recycled rows keep
        // their own drawable.
        binding.root.background = createBorderDrawable(binding.root)
        return OfferViewHolder(binding)
    }

    /**
     * Merges offers with SKUs. Offers without a matching SKU are skipped, and the list is then
     * deduplicated, sorted by price and logged. notifyDataSetChanged runs even when offerList is
     * empty, which refreshes the views without changing items.
     */
    fun updateOffers(list: List<SkuDetails>, offerList: List<OfferInterfaceType.ThirdPartyType>) {
        if (offerList.isNotEmpty()) {
            for (offer in offerList) {
                // find returns the first SkuDetails with that sku id, so duplicate SKUs in list
                // beyond the first are ignored.
                val sku = list.find { it.sku == offer.externalOfferId }
                if (sku == null) {
                    continue
                }

                this.items.add(Pair(offer, sku))
            }
            //Set comparison for non similar offer type only
            this.items = this.items.distinctBy { it.first }.toMutableList()
            if (this.items.count() > 1) {
                // Sorting is skipped for zero or one pair, where order cannot change.
                items.sortWith(OfferComparator())
            }
            this.items.forEach { item ->
                val offer: OfferInterfaceType.ThirdPartyType = item.first
                val sku: SkuDetails = item.second

                Log.d("SkuDetailsAdapter", "offer:$offer sku: $sku")
            }
        }
        notifyDataSetChanged()
    }

    // Orders offers by their price in micros.
    class OfferComparator : Comparator<Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>> {
        override fun compare(
            a: Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>,
            b: Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>
        ): Int {
            // Sorts ascending by priceAmountMicros, so a 990000 SKU comes before a 4990000 one.
            // sortWith is stable, so equal prices keep the order they had after deduplication.
            return compareValues(a.second.priceAmountMicros, b.second.priceAmountMicros)
        }
    }

    inner class OfferViewHolder(val binding: AbstractSkuBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

        init {
            // The listener is attached once per holder. The row's item is resolved again on every
            // click.
            binding.root.setOnClickListener { view ->
                handleItemClick(view, this)
            }
        }

        private fun handleItemClick(view: View, holder: OfferViewHolder) {
            // bindingAdapterPosition is read at click time, so the lookup uses the row's current
            // position, not the position it had when it was bound.
            val offer = getItem(holder.bindingAdapterPosition) ?: run {
                return
            }
            onOfferSelected(offer)
        }

        /**
         * Picks a layout per parsed subtype. A null subtype, or one the parser maps to something
         * other than the four handled values, falls through to the else branch. freeTrialView
         * serves as the heading in every branch.
         */
        fun bindOffer(offer: Pair<OfferInterfaceType.ThirdPartyType, SkuDetails>?) {
            offer?.let {
                val (offerType, sku) = it
                val subType = offerType.subtype?.let { subtype -> SubTypeParser.parse(subtype) }
                when (subType) {
                    ThirdPartyOfferSubType.SUBSCRIPTION -> {
                        binding.freeTrialView.text = sku.title
                        binding.titleView.setVisible(sku.description.isNotEmpty())
                        binding.titleView.text = sku.description
                        // The subtitle holds the free-trial line. bindFreeTrial hides the subtitle
                        // when the SKU has no trial period.
                        bindFreeTrial(binding, binding.root.context, sku)
                        // A non-zero introductoryPriceAmountMicros means the SKU has an
                        // introductory offer, so that wording replaces the plain recurring price.
                        if (sku.introductoryPriceAmountMicros != 0L) {
                            bindIntroPrice(binding, binding.root.context, sku)
                        } else {
                            bindSubscriptionPrice(binding, binding.root.context, sku)
                        }
                    }
                    ThirdPartyOfferSubType.PASS -> {
                        binding.freeTrialView.text = sku.title
                        binding.titleView.setVisible(sku.description.isNotEmpty())
                        binding.titleView.text = sku.description
                        // Passes show no subtitle. The duration is shown inside the price line by
                        // bindPassPrice.
                        binding.subtitleView.setVisible(false)
                        bindPassPrice(binding, binding.root.context, sku, offerType)
                    }
                    ThirdPartyOfferSubType.EST,
                    ThirdPartyOfferSubType.RENTAL -> {
                        binding.freeTrialView.text = offerType.title
                        binding.titleView.setVisible(sku.description.isNotEmpty())
                        val subTypeTitle = if (subType == ThirdPartyOfferSubType.EST) {
                            binding.titleView.text = binding.titleView.context.getStringByResourceId(StringResourceIds.iap_fragment_est_description)
                            binding.subtitleView.setVisible(true)
                            "EST"
                        } else {
                            // The entitlement duration in seconds becomes whole hours, truncated.
                            // For example, 172800 s gives 48 and 5400 s gives 1. A missing
                            // duration gives 0.
                            val hours = offerType.entitlementDurationSec?.toInt()?.let { TimeUnit.SECONDS.toHours(it.toLong()) } ?: 0L
                            binding.titleView.text = binding.titleView.context.getStringByResourceId(StringResourceIds.iap_fragment_rent_description, binding.titleView.context.getStringByResourceId(StringResourceIds.iap_viewable_button_hour_unit, hours))
                            binding.subtitleView.setVisible(true)
                            "RENTAL"
                        }
                        // The label is fixed text chosen by subtype, not a localized resource.
                        binding.subtitleView.text = subTypeTitle
                        binding.subtitleView.setTypeface(binding.subtitleView.typeface, Typeface.BOLD)
                        binding.priceView.setVisible(true)
                        binding.priceView.text = sku.price
                        binding.priceView.setTypeface(binding.subtitleView.typeface, Typeface.BOLD)
                    }
                    else -> {
                        binding.freeTrialView.text = offerType.title
                        binding.titleView.setVisible(sku.description.isNotEmpty())
                        binding.titleView.text = sku.description
                        binding.subtitleView.setVisible(true)
                        // The subtitle is cleared but kept visible, so the row keeps its layout
                        // space.
                        binding.subtitleView.text = ""
                        binding.priceView.setVisible(true)
                        binding.priceView.text = sku.price
                    }
                }
            }
        }

        fun bindFreeTrial(binding: AbstractSkuBinding, context: Context, sku: SkuDetails) {
            // An empty freeTrialPeriod means no trial, and the subtitle is hidden. A non-empty one
            // is formatted and embedded in the free-trial string resource.
            if (sku.freeTrialPeriod.isNotEmpty()) {
                val freeTrialPeriodTitle =
                    context.getStringByResourceId(StringResourceIds.iap_free_trial_period, formatPeriod(context, sku.freeTrialPeriod, true))
                if (freeTrialPeriodTitle.isNotEmpty()) {
                    val freeTrialPeriodText = SpannableString(freeTrialPeriodTitle)
                    // Bolds the part of the resource text before the formatted period. For
                    // example, a title reading "Free for 7 days" with period "7 days" bolds "Free
                    // for ". formatPeriod is called again with the same arguments to find that
                    // position.
                    freeTrialPeriodText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        freeTrialPeriodTitle.indexOf(formatPeriod(context, sku.freeTrialPeriod, true)),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.subtitleView.text = freeTrialPeriodText
                }
            } else {
                binding.subtitleView.setVisible(false)
            }
        }

        /**
         * Builds a single price line that first gives the introductory price and then the regular
         * price per period. Only the introductory price is bold in the text assigned to priceView.
         */
        fun bindIntroPrice(binding: AbstractSkuBinding, context: Context, sku: SkuDetails) {
            val introPeriod = formatPeriod(context, sku.introductoryPricePeriod)
            // everyTitle is the regular price-per-period phrase. Its plain text, via toString, is
            // inserted into the larger introductory string.
            val everyTitle = context.getStringByResourceId(
                StringResourceIds.iap_every_period,
                sku.price,
                formatPeriod(context, sku.subscriptionPeriod, false)
            )
            val everyText = SpannableString(everyTitle)
            everyText.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                sku.price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val text: SpannableString
            // Holds the start, end and span to apply once the branch has built the final text.
            val todo: Triple<Int, Int, StyleSpan>
            // With exactly one cycle, the single-period resource is used and the first occurrence
            // of the introductory price is bolded.
            if (sku.introductoryPriceCycles == 1) {
                val singlePeriodTitle = context.getStringByResourceId(
                    StringResourceIds.iap_introductory_price_single_period,
                    sku.introductoryPrice,
                    introPeriod,
                    everyText.toString()
                )
                text = SpannableString(singlePeriodTitle)
                todo = Triple(
                    text.indexOf(sku.introductoryPrice),
                    text.indexOf(sku.introductoryPrice) + sku.introductoryPrice.length,
                    StyleSpan(Typeface.BOLD)
                )
            } else {
                // With several cycles, the unit is the second space-separated word of the
                // formatted period. For example, "1 month" gives "month", so introPrice reads like
                // "0.99/month". recurrencePeriod formats the period with the cycle count as its
                // value.
                val introSubPeriod =
                    if (introPeriod.isNotEmpty()) introPeriod.split(" ")[1] else ""
                val recurrencePeriod = formatPeriod(context, sku.introductoryPricePeriod, false, value = sku.introductoryPriceCycles)
                val introPrice = sku.introductoryPrice + "/" + introSubPeriod
                val title = context.getStringByResourceId(
                    StringResourceIds.iap_introductory_price_recurring_period,
                    introPrice,
                    recurrencePeriod,
                    everyText.toString()
                )
                text = SpannableString(title)
                todo = Triple(
                    text.indexOf(introPrice),
                    text.indexOf(introPrice) + introPrice.length,
                    StyleSpan(Typeface.BOLD)
                )
            }
            // The span is applied only after the branch has fixed the text, because the offsets
            // are indexes into that text.
            text.setSpan(todo.third, todo.first, todo.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.priceView.text = text
        }

        fun bindSubscriptionPrice(binding: AbstractSkuBinding, context: Context, sku: SkuDetails) {
            // With an empty subscriptionPeriod, priceView is left unchanged.
            if (sku.subscriptionPeriod.isNotEmpty()) {
                val everyTitle = context.getStringByResourceId(
                    StringResourceIds.iap_every_period,
                    sku.price,
                    formatPeriod(context, sku.subscriptionPeriod, false)
                )
                val everyText = SpannableString(everyTitle)
                // Bolds everything from the start through the end of the first occurrence of the
                // price. When the price leads the phrase, that is just the price.
                everyText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    everyTitle.indexOf(sku.price) + sku.price.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.priceView.text = everyText
            }
        }

        fun bindPassPrice(binding: AbstractSkuBinding, context: Context, sku: SkuDetails, offerType: OfferInterfaceType.ThirdPartyType) {
            // The entitlement duration becomes whole days, truncated. For example, 604800 s gives
            // 7, and anything under 86400 s gives 0.
            val day = offerType.entitlementDurationSec?.toInt()?.let { TimeUnit.SECONDS.toDays(it.toLong()) } ?: 0L
            // With zero days, which includes a missing duration, priceView is not updated.
            if (day > 0) {
                // The plural resource gets the day count both to pick the plural form and as its
                // format argument.
                val everyTitle = context.getStringByResourceId(
                    StringResourceIds.iap_every_period,
                    sku.price,
                    context.getPluralByResourceId(PeriodStringRes.iap_period_days, day.toInt(), day.toInt())
                )
                val everyText = SpannableString(everyTitle)
                everyText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    everyTitle.indexOf(sku.price) + sku.price.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.priceView.text = everyText
            }
        }
    }
}
