package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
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
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import app.theme.ConfigProvider
import app.databinding.IntegrationSwitchBinding
import bradatra.sdk.AppLocale
import app.settings.menu.getLoginProviders
import kotlin.system.exitProcess

/**
 * Toggles between integration and the default environment. Every change clears the session and
 * partner config, stores the choice, then relaunches and kills the process.
 */
class EnvironmentSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val binding = IntegrationSwitchBinding.inflate(LayoutInflater.from(context), this, true)
        // The view starts hidden. Something outside this class must make it visible.
        visibility = GONE
        // The initial state comes from the stored flag. The listener is attached only after this,
        // so setting it does not trigger a switch and restart.
        binding.switchView.isChecked = SharedPreferencesHelper.getIntegrationUsed(context)
        binding.switchView.setOnCheckedChangeListener { _, isChecked -> switchEnvironment(isChecked) }
    }

    private fun switchEnvironment(isChecked: Boolean) {
        // Any forced locale is reset before the switch, so the restarted app does not carry it
        // over.
        AppLocale.setLocale(null)

        // The session is cleared before the login providers run and before the environment flag
        // changes. A session from one environment is never reused in the other.
        SharedPreferencesHelper.clearSession(context)

        // The subject is always SocialLogin::class, so only the SocialLogin branch is taken:
        // cached features first, then the bundled config, and null if neither value is a
        // SocialLogin.
        val login: SocialLogin? = when (SocialLogin::class) {
            Navigation::class -> (ConfigProvider.cachedFeatures(context)?.navigation
                ?: ConfigProvider.config(context).features.navigation) as? SocialLogin
            Analytics::class -> (ConfigProvider.cachedFeatures(context)?.analytics
                ?: ConfigProvider.config(context).features.analytics) as? SocialLogin
            OfflineDownload::class -> (ConfigProvider.cachedFeatures(context)?.offlineDownload
                ?: ConfigProvider.config(context).features.offlineDownload) as? SocialLogin
            Ads::class -> (ConfigProvider.cachedFeatures(context)?.ads
                ?: ConfigProvider.config(context).features.ads) as? SocialLogin
            OpenService::class -> (ConfigProvider.cachedFeatures(context)?.openService
                ?: ConfigProvider.config(context).features.openService) as? SocialLogin
            SocialLogin::class -> (ConfigProvider.cachedFeatures(context)?.socialLogin
                ?: ConfigProvider.config(context).features.socialLogin) as? SocialLogin
            ParentalControl::class -> (ConfigProvider.cachedFeatures(context)?.parentalControl
                ?: ConfigProvider.config(context).features.parentalControl) as? SocialLogin
            IAPRestoreButton::class -> (ConfigProvider.cachedFeatures(context)?.iapRestoreButton
                ?: ConfigProvider.config(context).features.iapRestoreButton) as? SocialLogin
            TVODSeeAllButton::class -> (ConfigProvider.cachedFeatures(context)?.tvodSeeAllButton
                ?: ConfigProvider.config(context).features.tvodSeeAllButton) as? SocialLogin
            Chromecast::class -> (ConfigProvider.cachedFeatures(context)?.chromecast
                ?: ConfigProvider.config(context).features.chromecast) as? SocialLogin
            Settings::class -> (ConfigProvider.cachedFeatures(context)?.settings
                ?: ConfigProvider.config(context).features.settings) as? SocialLogin
            Terms::class -> (ConfigProvider.cachedFeatures(context)?.terms
                ?: ConfigProvider.config(context).features.terms) as? SocialLogin
            Faq::class -> (ConfigProvider.cachedFeatures(context)?.faq
                ?: ConfigProvider.config(context).features.faq) as? SocialLogin
            SubscriptionFeature::class -> (ConfigProvider.cachedFeatures(context)?.subscription
                ?: ConfigProvider.config(context).features.subscription) as? SocialLogin
            Watchlist::class -> (ConfigProvider.cachedFeatures(context)?.watchList
                ?: ConfigProvider.config(context).features.watchList) as? SocialLogin
            Pip::class -> (ConfigProvider.cachedFeatures(context)?.pip
                ?: ConfigProvider.config(context).features.pip) as? SocialLogin
            Share::class -> (ConfigProvider.cachedFeatures(context)?.share
                ?: ConfigProvider.config(context).features.share) as? SocialLogin
            Array<Login>::class -> (ConfigProvider.cachedFeatures(context)?.loginMethods
                ?: ConfigProvider.config(context).features.loginMethods) as? SocialLogin
            Array<Register>::class -> (ConfigProvider.cachedFeatures(context)?.registerMethods
                ?: ConfigProvider.config(context).features.registerMethods) as? SocialLogin
            RelatedThumbnails::class -> (ConfigProvider.cachedFeatures(context)?.relatedThumbnails
                ?: ConfigProvider.config(context).features.relatedThumbnails) as? SocialLogin
            Welcome::class -> (ConfigProvider.cachedFeatures(context)?.welcome
                ?: ConfigProvider.config(context).features.welcome) as? SocialLogin
            Newsletter::class -> (ConfigProvider.cachedFeatures(context)?.newsletter
                ?: ConfigProvider.config(context).features.newsletter) as? SocialLogin
            ViewableViewFeature::class -> (ConfigProvider.cachedFeatures(context)?.viewableView
                ?: ConfigProvider.config(context).features.viewableView) as? SocialLogin
            Banner::class -> (ConfigProvider.cachedFeatures(context)?.banner
                ?: ConfigProvider.config(context).features.banner) as? SocialLogin
            CustomEntitlementFeature::class -> (ConfigProvider.cachedFeatures(context)?.customEntitlement
                ?: ConfigProvider.config(context).features.customEntitlement) as? SocialLogin
            PrivacyPolicy::class -> (ConfigProvider.cachedFeatures(context)?.privacyPolicy
                ?: ConfigProvider.config(context).features.privacyPolicy) as? SocialLogin
            SeeAllCollectionDisplay::class -> (ConfigProvider.cachedFeatures(context)?.seeAllCollectionDisplay
                ?: ConfigProvider.config(context).features.seeAllCollectionDisplay) as? SocialLogin
            SearchResultDisplay::class -> (ConfigProvider.cachedFeatures(context)?.searchResultDisplay
                ?: ConfigProvider.config(context).features.searchResultDisplay) as? SocialLogin
            SearchResultFilter::class -> (ConfigProvider.cachedFeatures(context)?.searchResultFilter
                ?: ConfigProvider.config(context).features.searchResultFilter) as? SocialLogin
            // Platform is read only from the bundled config. It has no cached-features fallback.
            Platform::class -> ConfigProvider.config(context).platforms?.android as? SocialLogin
            CollectionTitle::class -> (ConfigProvider.cachedFeatures(context)?.collectionTitle
                ?: ConfigProvider.config(context).features.collectionTitle) as? SocialLogin
            PaymentFeature::class -> (ConfigProvider.cachedFeatures(context)?.payment
                ?: ConfigProvider.config(context).features.payment) as? SocialLogin
            Font::class -> (ConfigProvider.cachedFeatures(context)?.font
                ?: ConfigProvider.config(context).features.font) as? SocialLogin
            HideThumbnailChannelLogo::class -> (ConfigProvider.cachedFeatures(context)?.hideThumbnailChannelLogo
                ?: ConfigProvider.config(context).features.hideThumbnailChannelLogo) as? SocialLogin
            Mms::class -> (ConfigProvider.cachedFeatures(context)?.mms
                ?: ConfigProvider.config(context).features.mms) as? SocialLogin
            Mux::class -> (ConfigProvider.cachedFeatures(context)?.mux
                ?: ConfigProvider.config(context).features.mux) as? SocialLogin
            else -> null
        }

        // Each login provider performs its own action with this context before the partner config
        // is cleared. If there is no SocialLogin config, nothing runs.
        login?.getLoginProviders()?.forEach {
            it.perform(context)
        }
        
        // The partner config is cleared and the new flag stored before the restart, so the
        // restarted process sees only the chosen environment.
        SharedPreferencesHelper.clearPartnerConfig(context)
        SharedPreferencesHelper.setIntegrationUsed(context, isChecked)

        // The launcher intent may be null if the package has no launcher activity. The flags are
        // then skipped and startActivity receives null.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they replace the existing
        // task rather than stacking on top of it.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // The process ends right after the launch intent is sent. The next start then reads the
        // integration flag and the cleared preferences fresh, with no state left in memory from
        // the old environment.
        exitProcess(0)
    }

}
