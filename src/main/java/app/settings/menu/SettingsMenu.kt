/*
 * Extension functions that turn app configuration into UI choices: which navigation tabs are
 * shown, which rows make up the settings screen, which social login providers are offered, and
 * which activity hosts the navigation. getNavigationActivity builds on getVisibleTabs and picks a
 * bottom-navigation host only when more than one tab survives filtering. The settings list is
 * rebuilt on every call from current connectivity and the feature configuration, so two calls can
 * return different lists. Login providers come from provider name strings, and unknown or
 * unavailable names are dropped without any error.
 */
package app.settings.menu

import android.content.Context
import app.network.NetworkConnectivity
import app.resources2.TabConfig
import app.resources2.getRootView
import app.resources2.tabTypes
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
import app.theme.ConfigProvider.getConfig
import app.theme.ConfigProvider.getFeatures
import com.facebook.FacebookSdk
import factories.ViewFactory
import app.account.FacebookLoginProvider
import app.account.GoogleLoginProvider
import kotlin.reflect.KClass

/**
 * Keeps the menu's order and drops any tab whose type is not in TabConfig.tabTypes. A menu with
 * types A, X, B, where only A and B are registered, yields [A, B]. An empty menu, or one with no
 * registered types, yields an empty list.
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

/**
 * Builds the settings rows in a fixed display order. User info comes first, then the optional
 * purchase and download rows, then help and device info last. Entries are ViewFactory values
 * rather than built views.
 */
fun Context.getSettingsItems(): List<ViewFactory> {
    val items = arrayListOf<ViewFactory>()
    items.add(SettingsUserInfoView)

    // Connectivity is checked when the function is called, using the application context. The
    // purchase row is left out while offline and returns on a later call once access is back.
    if(NetworkConnectivity.hasInternetAccess(this.applicationContext))
        items.add(SettingsIapView)

    // Resolves the offline download feature, preferring cached features over the full config.
    (when (OfflineDownload::class as KClass<*>) {
        Navigation::class -> getFeatures(this)?.navigation
            ?: getConfig(this).features.navigation
        Analytics::class -> getFeatures(this)?.analytics
            ?: getConfig(this).features.analytics
        // The when subject is the OfflineDownload class, so this is the branch that runs. If
        // getFeatures returns null, or its offlineDownload is null, the value from the full config
        // is used. The download row is added only when that final value is non-null.
        OfflineDownload::class -> getFeatures(this)?.offlineDownload
            ?: getConfig(this).features.offlineDownload
        Ads::class -> getFeatures(this)?.ads
            ?: getConfig(this).features.ads
        OpenService::class -> getFeatures(this)?.openService
            ?: getConfig(this).features.openService
        SocialLogin::class -> getFeatures(this)?.socialLogin
            ?: getConfig(this).features.socialLogin
        ParentalControl::class -> getFeatures(this)?.parentalControl
            ?: getConfig(this).features.parentalControl
        IAPRestoreButton::class -> getFeatures(this)?.iapRestoreButton
            ?: getConfig(this).features.iapRestoreButton
        TVODSeeAllButton::class -> getFeatures(this)?.tvodSeeAllButton
            ?: getConfig(this).features.tvodSeeAllButton
        Chromecast::class -> getFeatures(this)?.chromecast
            ?: getConfig(this).features.chromecast
        Settings::class -> getFeatures(this)?.settings
            ?: getConfig(this).features.settings
        Terms::class -> getFeatures(this)?.terms
            ?: getConfig(this).features.terms
        Faq::class -> getFeatures(this)?.faq
            ?: getConfig(this).features.faq
        SubscriptionFeature::class -> getFeatures(this)?.subscription
            ?: getConfig(this).features.subscription
        Watchlist::class -> getFeatures(this)?.watchList
            ?: getConfig(this).features.watchList
        Pip::class -> getFeatures(this)?.pip
            ?: getConfig(this).features.pip
        Share::class -> getFeatures(this)?.share
            ?: getConfig(this).features.share
        Array<Login>::class -> getFeatures(this)?.loginMethods
            ?: getConfig(this).features.loginMethods
        Array<Register>::class -> getFeatures(this)?.registerMethods
            ?: getConfig(this).features.registerMethods
        RelatedThumbnails::class -> getFeatures(this)?.relatedThumbnails
            ?: getConfig(this).features.relatedThumbnails
        Welcome::class -> getFeatures(this)?.welcome
            ?: getConfig(this).features.welcome
        Newsletter::class -> getFeatures(this)?.newsletter
            ?: getConfig(this).features.newsletter
        ViewableViewFeature::class -> getFeatures(this)?.viewableView
            ?: getConfig(this).features.viewableView
        Banner::class -> getFeatures(this)?.banner
            ?: getConfig(this).features.banner
        CustomEntitlementFeature::class -> getFeatures(this)?.customEntitlement
            ?: getConfig(this).features.customEntitlement
        PrivacyPolicy::class -> getFeatures(this)?.privacyPolicy
            ?: getConfig(this).features.privacyPolicy
        SeeAllCollectionDisplay::class -> getFeatures(this)?.seeAllCollectionDisplay
            ?: getConfig(this).features.seeAllCollectionDisplay
        SearchResultDisplay::class -> getFeatures(this)?.searchResultDisplay
            ?: getConfig(this).features.searchResultDisplay
        SearchResultFilter::class -> getFeatures(this)?.searchResultFilter
            ?: getConfig(this).features.searchResultFilter
        // Unlike the other branches, the platform value is read only from the full config, with no
        // cached-features lookup first.
        Platform::class -> getConfig(this).platforms?.android
        CollectionTitle::class -> getFeatures(this)?.collectionTitle
            ?: getConfig(this).features.collectionTitle
        PaymentFeature::class -> getFeatures(this)?.payment
            ?: getConfig(this).features.payment
        Font::class -> getFeatures(this)?.font
            ?: getConfig(this).features.font
        HideThumbnailChannelLogo::class -> getFeatures(this)?.hideThumbnailChannelLogo
            ?: getConfig(this).features.hideThumbnailChannelLogo
        Mms::class -> getFeatures(this)?.mms
            ?: getConfig(this).features.mms
        Mux::class -> getFeatures(this)?.mux
            ?: getConfig(this).features.mux
        else -> null
    } as? OfflineDownload)?.let {
        // Download settings are only shown when the offline download feature is configured.
        items.add(SettingsDownloadView)
    }

    // Help and device info are added unconditionally. The list therefore always holds at least
    // three entries (user info, help, device info) and at most five.
    items.add(SettingsHelpView)
    items.add(SettingsDeviceInfoView)
    return items
}

/**
 * Maps each provider name to a login provider and discards the nulls, so the result keeps the
 * order of providers minus unsupported entries. Matching is exact and case-sensitive, and a
 * repeated name produces a repeated provider.
 */
fun SocialLogin.getLoginProviders() = providers.mapNotNull {
    when (it) {
        "facebook" -> {
            // Facebook login is offered only once the Facebook SDK is initialized; otherwise the
            // name is skipped. For example, ["facebook", "google"] with an uninitialized SDK
            // yields only the Google provider.
            if (FacebookSdk.isInitialized()) {
                FacebookLoginProvider()
            } else {
                null
            }
        }

        "google" -> GoogleLoginProvider()
        else -> null
    }
}

/**
 * Resolving the root view is left entirely to TabConfig.getRootView. This function does no
 * visibility filtering, so it can be called with tabs that getVisibleTabs would drop.
 */
fun TabItem.getTabFragment(): RootView {
    return TabConfig.getRootView(this)
}

fun Navigation.getNavigationActivity(): Class<*> {
    // Visible tabs are recomputed on every call. With two or more visible tabs,
    // BottomNavigationActivity hosts them. One visible tab, or none at all, both lead to
    // SingleFragmentActivity.
    return if (getVisibleTabs().size > 1) {
        BottomNavigationActivity::class.java
    } else
        SingleFragmentActivity::class.java
}
