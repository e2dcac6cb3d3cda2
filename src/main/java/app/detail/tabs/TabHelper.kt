/*
 * Shared row helpers for the program and show builders. They append the sign-in blocker, the
 * in-app purchase buttons and the tab strip to a caller-owned list. addThirdPartyOffers groups the
 * "GOOGLE" third-party offers by parsed subtype. Each group goes to addOfferRows, which decides
 * whether a button row is appended.
 */
package app.detail.tabs

import android.os.Parcelable
import android.util.Log
import app.offers.SubTypeParser
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.ViewableAuthBlocker
import app.tvschedule.model.ViewableIAPButton
import app.tvschedule.model.ViewableTabs
import com.bradatra.android.mamo.api.model.EntitlementInterfaceType
import com.bradatra.android.mamo.api.model.OfferInterfaceType
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.ThirdPartyOfferSubType
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import java.util.concurrent.TimeUnit

// Shared static tab helper functions used by multiple tab builders.

internal fun addLoginRows(options: ViewOptions, viewableViews: MutableList<ContentItem2>) {
    if (!options.isUserLoggedIn) {
        viewableViews.add(
            ViewableAuthBlocker(
                isLoginEnabled = options.loginMethods?.isNotEmpty() == true,
                isRegisterEnabled = options.platform
                    ?.registerEnabled == true && options.registerMethods?.isNotEmpty() == true,
            )
        )
    }
}

/**
 * Buttons are appended in this order: one subscription row, one pass row, one row per rental, one
 * row per EST, then an entitlement row. Subscription and pass offers share a single call even when
 * their lists are empty, which then only logs.
 */
internal fun addThirdPartyOffers(
    offers: List<OfferInterfaceType>?,
    entitlement: EntitlementInterfaceType?,
    options: ViewOptions,
    viewableViews: MutableList<ContentItem2>,
) {
    offers.orEmpty().filterIsInstance<OfferInterfaceType.ThirdPartyType>()
        .filter { it.providerName == "GOOGLE" }
        .filter { thridParty ->
            thridParty.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.SUBSCRIPTION
        }
        .let { thirdParty ->
            addOfferRows(
                thirdParty,
                options,
                options.viewableViewFeature,
                viewableViews,
                entitlement,
                options.payment,
                ThirdPartyOfferSubType.SUBSCRIPTION
            )
        }

    offers.orEmpty().filterIsInstance<OfferInterfaceType.ThirdPartyType>()
        .filter { it.providerName == "GOOGLE" }
        .filter { thridParty ->
            thridParty.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.PASS
        }
        .let { thirdParty ->
            addOfferRows(
                thirdParty,
                options,
                options.viewableViewFeature,
                viewableViews,
                entitlement,
                options.payment,
                ThirdPartyOfferSubType.PASS
            )
        }

    // Rentals and EST purchases call addOfferRows once per offer, so three rentals can produce
    // three buttons.
    offers.orEmpty().filterIsInstance<OfferInterfaceType.ThirdPartyType>()
        .filter { it.providerName == "GOOGLE" }
        .filter { thridParty ->
            thridParty.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.RENTAL
        }
        .forEach {
            addOfferRows(
                listOf(it),
                options,
                options.viewableViewFeature,
                viewableViews,
                entitlement,
                options.payment,
                ThirdPartyOfferSubType.RENTAL
            )
        }

    offers.orEmpty().filterIsInstance<OfferInterfaceType.ThirdPartyType>()
        .filter { it.providerName == "GOOGLE" }
        .filter { thridParty ->
            thridParty.subtype?.let { SubTypeParser.parse(it) } == ThirdPartyOfferSubType.EST
        }
        .forEach {
            addOfferRows(
                listOf(it),
                options,
                options.viewableViewFeature,
                viewableViews,
                entitlement,
                options.payment,
                ThirdPartyOfferSubType.EST
            )
        }

    // An entitlement whose third-party offer is a rental or EST gets a further call with no
    // offers. That call can still add a button, because the entitlement alone satisfies the check
    // in addOfferRows.
    entitlement?.let { entitlement ->
        entitlement.offer?.let { offer ->
            if (offer is OfferInterfaceType.ThirdPartyType) {
                val subType = offer.subtype?.let { SubTypeParser.parse(it) }
                if (subType == ThirdPartyOfferSubType.RENTAL || subType == ThirdPartyOfferSubType.EST) {
                    addOfferRows(
                        offers = emptyList(),
                        options = options,
                        viewableViewFeature = options.viewableViewFeature,
                        viewableViews = viewableViews,
                        entitlement = entitlement,
                        payment = options.payment,
                        thirdPartyOfferSubType = subType
                    )
                }
            }
        }
    }
}

internal fun addOfferRows(
    offers: List<OfferInterfaceType.ThirdPartyType>,
    options: ViewOptions,
    viewableViewFeature: ViewableViewFeature?,
    viewableViews: MutableList<ContentItem2>,
    entitlement: EntitlementInterfaceType?,
    payment: PaymentFeature?,
    thirdPartyOfferSubType: ThirdPartyOfferSubType,
) {
    // Offers without an externalOfferId are ignored when deciding whether any offer exists.
    val hasEntitlement = entitlement != null
    val googleOfferIds = arrayListOf<String>()

    offers.forEach {
        if (it.externalOfferId != null) {
            googleOfferIds.add(it.externalOfferId!!)
        }
    }

    // A logged-in, entitled user sees no button for any subtype once the feature's
    // hideOfferForSubscriber is true.
    val hideOrderForSubscriber =
        options.isUserLoggedIn && hasEntitlement && options.viewableViewFeature?.hideOfferForSubscriber == true

    if (hideOrderForSubscriber) {
        Log.i(
            "hideOfferForSubscriber",
            viewableViewFeature?.hideOfferForSubscriber.toString()
        )
        return
    }

    // A button needs an entitlement or at least one offer id, plus a non-null payment.content.
    // Otherwise the function only logs.
    if (hasEntitlement || googleOfferIds.isNotEmpty()) {
        if (payment?.content != null) {
            // With an entitlement, the button is only shown for a matching third party offer.
            val googleOffer = entitlement?.let {
                val offer = it.offer
                // These returns leave addOfferRows itself without adding a row. That happens when
                // the entitlement's offer is not third-party or its parsed subtype differs from
                // this call's subtype.
                if (offer !is OfferInterfaceType.ThirdPartyType) return
                val _subType = offer.subtype?.let { SubTypeParser.parse(it) }
                if (_subType != thirdPartyOfferSubType) return
                ViewableIAPButton(
                    offerList = offers.toMutableList<Parcelable>(),
                    isUserLoggedIn = options.isUserLoggedIn,
                    isSubscribed = hasEntitlement,
                    subType = thirdPartyOfferSubType,
                    expiresInSeconds = it.expiresInSeconds
                )
            } ?: ViewableIAPButton(
                offerList = offers.toMutableList<Parcelable>(),
                isUserLoggedIn = options.isUserLoggedIn,
                isSubscribed = hasEntitlement,
                subType = thirdPartyOfferSubType,
                expiresInSeconds = null
            )
            viewableViews.add(googleOffer)
            return
        } else {

            val message = "payment is disabled in config"

            Log.i("don't show button", message)
        }
    } else {
        val message = "no google offer"

        Log.i("don't show button", message)
    }
}

internal fun hasAnyNonNull(vararg objects: Any?): Boolean {
    // Returns true if at least one argument is non-null. For example, (null, emptyList()) gives
    // true and (null, null) gives false.
    return objects.any { it != null }
}

internal fun toTabList(tabs: List<BaseTabModel>): ViewableTabs? {
    // Returns null for an empty list so callers can skip adding the tab strip.
    return if (tabs.isNotEmpty()) ViewableTabs(tabs = tabs) else null
}

/**
 * Converts whole seconds, truncating: 7200 gives "2" and 5399 gives "1". A null receiver gives an
 * empty string.
 */
internal fun Int?.formatHours(): String = this?.let {
    val hours = TimeUnit.SECONDS.toHours(it.toLong()).toString()
    "$hours"
} ?: ""
