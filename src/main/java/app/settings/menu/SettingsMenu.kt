package app.settings.menu

import android.content.Context
import app.network.NetworkConnectivity
import app.resources2.TabConfig
import com.bradatra.android.mamo.api.model.Ads
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.Banner
import com.bradatra.android.mamo.api.model.Chromecast
import com.bradatra.android.mamo.api.model.CollectionTitle
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.Faq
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
import com.bradatra.android.mamo.api.model.TabItem
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.downloads.ui.settings.view.SettingsDownloadView
import com.bradatra.android.mamo.ui.root.BottomNavigationActivity
import com.bradatra.android.mamo.ui.root.RootView
import com.bradatra.android.mamo.ui.root.SingleFragmentActivity
import com.bradatra.android.mamo.ui.settings.SettingsIapView
import com.bradatra.android.mamo.ui.settings.view.SettingsDeviceInfoView
import com.bradatra.android.mamo.ui.settings.view.SettingsHelpView
import com.bradatra.android.mamo.ui.settings.view.SettingsUserInfoView
import app.theme.ConfigProvider.fetchConfig
import app.theme.ConfigProvider.getCachedFeatures
import social.FacebookAvailability
import app.account.FacebookLoginProvider
import app.account.GoogleLoginProvider
import kotlin.reflect.KClass

/**
 * Keeps menu order and drops any tab whose type is not in TabConfig.tabTypes; an empty menu gives
 * an empty list.
 */
fun Navigation.getVisibleTabs():List<TabItem>{
    val visibleTabs = arrayListOf<TabItem>()
    for (tab in menu) {
        if (TabConfig.tabTypes.contains(tab.type)) {
            visibleTabs.add(tab)
        }
    }
    return visibleTabs
}

fun Context.getSettingsItems(): List<Any> {
    val items = arrayListOf<Any>()
    // Items are returned in insertion order: user info, optional IAP, optional downloads, help,
    // then device info.
    items.add(SettingsUserInfoView.FACTORY)

    // The IAP entry is added only when the device reports internet access at the moment the list
    // is built; the list is not rebuilt when connectivity changes later.
    if(NetworkConnectivity.hasInternetAccess(this.applicationContext))
        items.add(SettingsIapView.FACTORY)

    // Resolves the offline download feature, preferring cached features over the full config.
    (when (OfflineDownload::class as KClass<*>) {
        Navigation::class -> getCachedFeatures(this)?.navigation
            ?: fetchConfig(this).features.navigation
        Analytics::class -> getCachedFeatures(this)?.analytics
            ?: fetchConfig(this).features.analytics
        // The subject of this when is always OfflineDownload::class, so only this branch can
        // match; every other branch is dead and the result is cast back to OfflineDownload.
        OfflineDownload::class -> getCachedFeatures(this)?.offlineDownload
            ?: fetchConfig(this).features.offlineDownload
        Ads::class -> getCachedFeatures(this)?.ads
            ?: fetchConfig(this).features.ads
        OpenService::class -> getCachedFeatures(this)?.openService
            ?: fetchConfig(this).features.openService
        SocialLogin::class -> getCachedFeatures(this)?.socialLogin
            ?: fetchConfig(this).features.socialLogin
        ParentalControl::class -> getCachedFeatures(this)?.parentalControl
            ?: fetchConfig(this).features.parentalControl
        IAPRestoreButton::class -> getCachedFeatures(this)?.iapRestoreButton
            ?: fetchConfig(this).features.iapRestoreButton
        TVODSeeAllButton::class -> getCachedFeatures(this)?.tvodSeeAllButton
            ?: fetchConfig(this).features.tvodSeeAllButton
        Chromecast::class -> getCachedFeatures(this)?.chromecast
            ?: fetchConfig(this).features.chromecast
        Settings::class -> getCachedFeatures(this)?.settings
            ?: fetchConfig(this).features.settings
        Terms::class -> getCachedFeatures(this)?.terms
            ?: fetchConfig(this).features.terms
        Faq::class -> getCachedFeatures(this)?.faq
            ?: fetchConfig(this).features.faq
        SubscriptionFeature::class -> getCachedFeatures(this)?.subscription
            ?: fetchConfig(this).features.subscription
        Watchlist::class -> getCachedFeatures(this)?.watchList
            ?: fetchConfig(this).features.watchList
        Pip::class -> getCachedFeatures(this)?.pip
            ?: fetchConfig(this).features.pip
        Share::class -> getCachedFeatures(this)?.share
            ?: fetchConfig(this).features.share
        Array<Login>::class -> getCachedFeatures(this)?.loginMethods
            ?: fetchConfig(this).features.loginMethods
        Array<Register>::class -> getCachedFeatures(this)?.registerMethods
            ?: fetchConfig(this).features.registerMethods
        RelatedThumbnails::class -> getCachedFeatures(this)?.relatedThumbnails
            ?: fetchConfig(this).features.relatedThumbnails
        Welcome::class -> getCachedFeatures(this)?.welcome
            ?: fetchConfig(this).features.welcome
        Newsletter::class -> getCachedFeatures(this)?.newsletter
            ?: fetchConfig(this).features.newsletter
        ViewableViewFeature::class -> getCachedFeatures(this)?.viewableView
            ?: fetchConfig(this).features.viewableView
        Banner::class -> getCachedFeatures(this)?.banner
            ?: fetchConfig(this).features.banner
        CustomEntitlementFeature::class -> getCachedFeatures(this)?.customEntitlement
            ?: fetchConfig(this).features.customEntitlement
        PrivacyPolicy::class -> getCachedFeatures(this)?.privacyPolicy
            ?: fetchConfig(this).features.privacyPolicy
        SeeAllCollectionDisplay::class -> getCachedFeatures(this)?.seeAllCollectionDisplay
            ?: fetchConfig(this).features.seeAllCollectionDisplay
        SearchResultDisplay::class -> getCachedFeatures(this)?.searchResultDisplay
            ?: fetchConfig(this).features.searchResultDisplay
        SearchResultFilter::class -> getCachedFeatures(this)?.searchResultFilter
            ?: fetchConfig(this).features.searchResultFilter
        // Platform is the one branch that skips the cache and reads platforms from the fetched
        // config, returning null when platforms is null.
        Platform::class -> fetchConfig(this).platforms?.android
        CollectionTitle::class -> getCachedFeatures(this)?.collectionTitle
            ?: fetchConfig(this).features.collectionTitle
        PaymentFeature::class -> getCachedFeatures(this)?.payment
            ?: fetchConfig(this).features.payment
        Font::class -> getCachedFeatures(this)?.font
            ?: fetchConfig(this).features.font
        HideThumbnailChannelLogo::class -> getCachedFeatures(this)?.hideThumbnailChannelLogo
            ?: fetchConfig(this).features.hideThumbnailChannelLogo
        Mms::class -> getCachedFeatures(this)?.mms
            ?: fetchConfig(this).features.mms
        Mux::class -> getCachedFeatures(this)?.mux
            ?: fetchConfig(this).features.mux
        else -> null
    } as? OfflineDownload)?.let {
        // Download settings are only shown when the offline download feature is configured.
        items.add(SettingsDownloadView.factory)
    }

    // Help is added as the SettingsHelpView object itself, not a FACTORY like its neighbours, so
    // consumers of this list must handle both kinds of entry.
    items.add(SettingsHelpView)
    items.add(SettingsDeviceInfoView.FACTORY)
    return items
}

/**
 * Maps each provider name to a login provider, dropping unknown names; names match exactly, so
 * case differs means no match. Duplicate names yield duplicate providers.
 */
fun SocialLogin.getLoginProviders() = providers.mapNotNull {
    when (it) {
        "facebook" -> {
            // Facebook is skipped entirely when its SDK is disabled, so the returned list may be
            // shorter than providers.
            if (FacebookAvailability.isSdkEnabled()) {
                FacebookLoginProvider()
            } else {
                null
            }
        }

        "google" -> GoogleLoginProvider()
        else -> null
    }
}

fun TabItem.getTabFragment(): RootView {
    return TabConfig.getRootView(this)
}

/**
 * More than one visible tab selects bottom navigation; zero or one visible tab falls back to the
 * single fragment activity.
 */
fun Navigation.getNavigationActivity(): Class<*> {
    // Counts only tabs surviving the TabConfig.tabTypes filter, so a menu with several unsupported
    // tabs still opens SingleFragmentActivity.
    return if (getVisibleTabs().size > 1) {
        BottomNavigationActivity::class.java
    } else
        SingleFragmentActivity::class.java
}
