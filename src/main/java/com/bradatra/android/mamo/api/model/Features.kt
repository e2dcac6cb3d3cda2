/*
 * Groups one value per feature area into a single immutable data class, where only navigation must
 * be present and each other area may be null.
 */
package com.bradatra.android.mamo.api.model

/**
 * Callers must null-check every field except navigation. The generated equals and hashCode compare
 * the two Array fields (loginMethods, registerMethods) by reference, so two instances with equal
 * array contents but different array objects are not equal.
 */
data class Features(

    val navigation: Navigation,

    val analytics: Analytics?,

    val offlineDownload: OfflineDownload?,

    val ads: Ads?,

    val openService: OpenService?,

    val socialLogin: SocialLogin?,

    val parentalControl: ParentalControl?,

    val iapRestoreButton: IAPRestoreButton?,

    val tvodSeeAllButton: TVODSeeAllButton?,

    val chromecast: Chromecast?,

    val settings: Settings?,

    val terms: Terms?,

    val faq: Faq?,

    val subscription: SubscriptionFeature?,

    val watchList: Watchlist?,

    val pip: Pip?,

    val share: Share?,

    val loginMethods: Array<Login>?,

    val registerMethods: Array<Register>?,

    val relatedThumbnails: RelatedThumbnails?,

    val welcome: Welcome?,

    val newsletter: Newsletter?,

    val viewableView: ViewableViewFeature?,

    val banner: Banner?,

    val customEntitlement: CustomEntitlementFeature?,

    val privacyPolicy: PrivacyPolicy?,

    val seeAllCollectionDisplay: SeeAllCollectionDisplay?,

    val searchResultDisplay: SearchResultDisplay?,

    val searchResultFilter: SearchResultFilter?,

    val collectionTitle: CollectionTitle?,

    val payment: PaymentFeature?,

    val font: Font?,

    val hideThumbnailChannelLogo: HideThumbnailChannelLogo?,

    val mms: Mms?,

    val mux: Mux?
)
