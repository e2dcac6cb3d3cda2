package com.bradatra.android.mamo.ui.authentication.register

import android.content.Intent
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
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
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.ui.authentication.login.LoginActivity

import app.launcher.openWebPage
import app.theme.ConfigProvider
import ih.BaseActivity
import app.registration.RegisterView

@StabilityInferred(parameters = 1)
class RegisterActivity : BaseActivity(), RegisterView {

    companion object {

        @JvmStatic
        fun openLogin(activity: RegisterActivity, view: View) {
            // Login is started on top of this screen and this activity is not finished, so going
            // back from login returns to registration.
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }

        // Looks up the Terms feature, preferring the current features and falling back to the
        // app configuration, then opens its URL if one is set.
        @JvmStatic
        fun openTerms(activity: RegisterActivity, view: View) {
            (when (Terms::class) {
                // Each branch is chosen by comparing class objects with the subject. The result is
                // then cast with as? Terms, so any value that is not a Terms, and any null, skips
                // the page opening without an error.
                Navigation::class ->
                    ConfigProvider.getFeatures(activity)?.navigation
                        ?: ConfigProvider.getConfig(activity).features.navigation
                Analytics::class ->
                    ConfigProvider.getFeatures(activity)?.analytics
                        ?: ConfigProvider.getConfig(activity).features.analytics
                OfflineDownload::class ->
                    ConfigProvider.getFeatures(activity)?.offlineDownload
                        ?: ConfigProvider.getConfig(activity).features.offlineDownload
                Ads::class ->
                    ConfigProvider.getFeatures(activity)?.ads
                        ?: ConfigProvider.getConfig(activity).features.ads
                OpenService::class ->
                    ConfigProvider.getFeatures(activity)?.openService
                        ?: ConfigProvider.getConfig(activity).features.openService
                SocialLogin::class ->
                    ConfigProvider.getFeatures(activity)?.socialLogin
                        ?: ConfigProvider.getConfig(activity).features.socialLogin
                ParentalControl::class ->
                    ConfigProvider.getFeatures(activity)?.parentalControl
                        ?: ConfigProvider.getConfig(activity).features.parentalControl
                IAPRestoreButton::class ->
                    ConfigProvider.getFeatures(activity)?.iapRestoreButton
                        ?: ConfigProvider.getConfig(activity).features.iapRestoreButton
                TVODSeeAllButton::class ->
                    ConfigProvider.getFeatures(activity)?.tvodSeeAllButton
                        ?: ConfigProvider.getConfig(activity).features.tvodSeeAllButton
                Chromecast::class ->
                    ConfigProvider.getFeatures(activity)?.chromecast
                        ?: ConfigProvider.getConfig(activity).features.chromecast
                Settings::class ->
                    ConfigProvider.getFeatures(activity)?.settings
                        ?: ConfigProvider.getConfig(activity).features.settings
                // getFeatures may return null, or return features whose terms is null. In either
                // case the value from getConfig is used instead. getConfig(...).features is read
                // without a null check, so that path expects the config to always carry a features
                // object.
                Terms::class ->
                    ConfigProvider.getFeatures(activity)?.terms
                        ?: ConfigProvider.getConfig(activity).features.terms
                Faq::class ->
                    ConfigProvider.getFeatures(activity)?.faq
                        ?: ConfigProvider.getConfig(activity).features.faq
                SubscriptionFeature::class ->
                    ConfigProvider.getFeatures(activity)?.subscription
                        ?: ConfigProvider.getConfig(activity).features.subscription
                Watchlist::class ->
                    ConfigProvider.getFeatures(activity)?.watchList
                        ?: ConfigProvider.getConfig(activity).features.watchList
                Pip::class ->
                    ConfigProvider.getFeatures(activity)?.pip
                        ?: ConfigProvider.getConfig(activity).features.pip
                // Share, like the branches around it, resolves the current features first and
                // falls back to the app configuration only when that yields null.
                Share::class ->
                    ConfigProvider.getFeatures(activity)?.share
                        ?: ConfigProvider.getConfig(activity).features.share
                (Array<Login>::class) ->
                    ConfigProvider.getFeatures(activity)?.loginMethods
                        ?: ConfigProvider.getConfig(activity).features.loginMethods
                (Array<Register>::class) ->
                    ConfigProvider.getFeatures(activity)?.registerMethods
                        ?: ConfigProvider.getConfig(activity).features.registerMethods
                RelatedThumbnails::class ->
                    ConfigProvider.getFeatures(activity)?.relatedThumbnails
                        ?: ConfigProvider.getConfig(activity).features.relatedThumbnails
                Welcome::class ->
                    ConfigProvider.getFeatures(activity)?.welcome
                        ?: ConfigProvider.getConfig(activity).features.welcome
                Newsletter::class ->
                    ConfigProvider.getFeatures(activity)?.newsletter
                        ?: ConfigProvider.getConfig(activity).features.newsletter
                ViewableViewFeature::class ->
                    ConfigProvider.getFeatures(activity)?.viewableView
                        ?: ConfigProvider.getConfig(activity).features.viewableView
                Banner::class ->
                    ConfigProvider.getFeatures(activity)?.banner
                        ?: ConfigProvider.getConfig(activity).features.banner
                CustomEntitlementFeature::class ->
                    ConfigProvider.getFeatures(activity)?.customEntitlement
                        ?: ConfigProvider.getConfig(activity).features.customEntitlement
                PrivacyPolicy::class ->
                    ConfigProvider.getFeatures(activity)?.privacyPolicy
                        ?: ConfigProvider.getConfig(activity).features.privacyPolicy
                SeeAllCollectionDisplay::class ->
                    ConfigProvider.getFeatures(activity)?.seeAllCollectionDisplay
                        ?: ConfigProvider.getConfig(activity).features.seeAllCollectionDisplay
                SearchResultDisplay::class ->
                    ConfigProvider.getFeatures(activity)?.searchResultDisplay
                        ?: ConfigProvider.getConfig(activity).features.searchResultDisplay
                SearchResultFilter::class ->
                    ConfigProvider.getFeatures(activity)?.searchResultFilter
                        ?: ConfigProvider.getConfig(activity).features.searchResultFilter
                // Platform is the only branch that never reads getFeatures. It reads platforms
                // straight from the config, and yields null when platforms is absent.
                Platform::class ->
                    ConfigProvider.getConfig(activity).platforms?.android
                CollectionTitle::class ->
                    ConfigProvider.getFeatures(activity)?.collectionTitle
                        ?: ConfigProvider.getConfig(activity).features.collectionTitle
                PaymentFeature::class ->
                    ConfigProvider.getFeatures(activity)?.payment
                        ?: ConfigProvider.getConfig(activity).features.payment
                Font::class ->
                    ConfigProvider.getFeatures(activity)?.font
                        ?: ConfigProvider.getConfig(activity).features.font
                HideThumbnailChannelLogo::class ->
                    ConfigProvider.getFeatures(activity)?.hideThumbnailChannelLogo
                        ?: ConfigProvider.getConfig(activity).features.hideThumbnailChannelLogo
                Mms::class ->
                    ConfigProvider.getFeatures(activity)?.mms
                        ?: ConfigProvider.getConfig(activity).features.mms
                Mux::class ->
                    ConfigProvider.getFeatures(activity)?.mux
                        ?: ConfigProvider.getConfig(activity).features.mux
                else ->
                    null
            } as? Terms)?.let { terms ->
                terms.url?.let { url ->
                    openWebPage(activity, url)
                }
            }
        }
    }
}
