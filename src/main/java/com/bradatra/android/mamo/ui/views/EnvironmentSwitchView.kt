/*
 * Shows a hidden switch for choosing whether the integration environment is used. On each toggle
 * it tears down the current user state and restarts the app. First it clears the session and signs
 * out the login providers listed in the social-login configuration. Then it clears the partner
 * configuration, stores the new flag and relaunches the app in a fresh task before ending the
 * current process. The stored flag, read through SharedPreferencesHelper, is the only state shared
 * between the initial display and the switch handler.
 */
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

class EnvironmentSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val binding = IntegrationSwitchBinding.inflateIntegrationSwitch(LayoutInflater.from(context), this, true)
        // The view starts as GONE and nothing here makes it visible, so it stays hidden unless
        // other code changes its visibility.
        visibility = GONE
        // The checked state is restored before the listener is attached, so setting it here does
        // not fire switchEnvironment and restart the app on every inflation.
        binding.switchView.isChecked = SharedPreferencesHelper.getIntegrationUsed(context)
        binding.switchView.setOnCheckedChangeListener { _, isChecked -> switchEnvironment(isChecked) }
    }

    /**
     * Always ends by killing the process, so any code placed after a call to this method never
     * runs. The order is session cleanup, provider sign-out, preference update, then restart.
     */
    private fun switchEnvironment(isChecked: Boolean) {
        AppLocale.setLocale(null)

        // Session data is cleared before the providers are looked up and signed out, so the
        // relaunched process starts without the previous user's session.
        SharedPreferencesHelper.clearSession(context)

        // The when compares SocialLogin::class against each branch key in order and takes the
        // first equal one. For a key equal to SocialLogin::class, that is the socialLogin feature.
        // Each branch prefers ConfigProvider.getFeatures and falls back to getConfig().features
        // when that is null. The as? cast turns any value that is not a SocialLogin into null
        // rather than throwing.
        val login: SocialLogin? = when (SocialLogin::class) {
            Navigation::class -> (ConfigProvider.getFeatures(context)?.navigation
                ?: ConfigProvider.getConfig(context).features.navigation) as? SocialLogin
            Analytics::class -> (ConfigProvider.getFeatures(context)?.analytics
                ?: ConfigProvider.getConfig(context).features.analytics) as? SocialLogin
            OfflineDownload::class -> (ConfigProvider.getFeatures(context)?.offlineDownload
                ?: ConfigProvider.getConfig(context).features.offlineDownload) as? SocialLogin
            Ads::class -> (ConfigProvider.getFeatures(context)?.ads
                ?: ConfigProvider.getConfig(context).features.ads) as? SocialLogin
            OpenService::class -> (ConfigProvider.getFeatures(context)?.openService
                ?: ConfigProvider.getConfig(context).features.openService) as? SocialLogin
            SocialLogin::class -> (ConfigProvider.getFeatures(context)?.socialLogin
                ?: ConfigProvider.getConfig(context).features.socialLogin) as? SocialLogin
            ParentalControl::class -> (ConfigProvider.getFeatures(context)?.parentalControl
                ?: ConfigProvider.getConfig(context).features.parentalControl) as? SocialLogin
            IAPRestoreButton::class -> (ConfigProvider.getFeatures(context)?.iapRestoreButton
                ?: ConfigProvider.getConfig(context).features.iapRestoreButton) as? SocialLogin
            TVODSeeAllButton::class -> (ConfigProvider.getFeatures(context)?.tvodSeeAllButton
                ?: ConfigProvider.getConfig(context).features.tvodSeeAllButton) as? SocialLogin
            Chromecast::class -> (ConfigProvider.getFeatures(context)?.chromecast
                ?: ConfigProvider.getConfig(context).features.chromecast) as? SocialLogin
            Settings::class -> (ConfigProvider.getFeatures(context)?.settings
                ?: ConfigProvider.getConfig(context).features.settings) as? SocialLogin
            Terms::class -> (ConfigProvider.getFeatures(context)?.terms
                ?: ConfigProvider.getConfig(context).features.terms) as? SocialLogin
            Faq::class -> (ConfigProvider.getFeatures(context)?.faq
                ?: ConfigProvider.getConfig(context).features.faq) as? SocialLogin
            SubscriptionFeature::class -> (ConfigProvider.getFeatures(context)?.subscription
                ?: ConfigProvider.getConfig(context).features.subscription) as? SocialLogin
            Watchlist::class -> (ConfigProvider.getFeatures(context)?.watchList
                ?: ConfigProvider.getConfig(context).features.watchList) as? SocialLogin
            Pip::class -> (ConfigProvider.getFeatures(context)?.pip
                ?: ConfigProvider.getConfig(context).features.pip) as? SocialLogin
            Share::class -> (ConfigProvider.getFeatures(context)?.share
                ?: ConfigProvider.getConfig(context).features.share) as? SocialLogin
            Array<Login>::class -> (ConfigProvider.getFeatures(context)?.loginMethods
                ?: ConfigProvider.getConfig(context).features.loginMethods) as? SocialLogin
            Array<Register>::class -> (ConfigProvider.getFeatures(context)?.registerMethods
                ?: ConfigProvider.getConfig(context).features.registerMethods) as? SocialLogin
            RelatedThumbnails::class -> (ConfigProvider.getFeatures(context)?.relatedThumbnails
                ?: ConfigProvider.getConfig(context).features.relatedThumbnails) as? SocialLogin
            Welcome::class -> (ConfigProvider.getFeatures(context)?.welcome
                ?: ConfigProvider.getConfig(context).features.welcome) as? SocialLogin
            Newsletter::class -> (ConfigProvider.getFeatures(context)?.newsletter
                ?: ConfigProvider.getConfig(context).features.newsletter) as? SocialLogin
            ViewableViewFeature::class -> (ConfigProvider.getFeatures(context)?.viewableView
                ?: ConfigProvider.getConfig(context).features.viewableView) as? SocialLogin
            Banner::class -> (ConfigProvider.getFeatures(context)?.banner
                ?: ConfigProvider.getConfig(context).features.banner) as? SocialLogin
            CustomEntitlementFeature::class -> (ConfigProvider.getFeatures(context)?.customEntitlement
                ?: ConfigProvider.getConfig(context).features.customEntitlement) as? SocialLogin
            PrivacyPolicy::class -> (ConfigProvider.getFeatures(context)?.privacyPolicy
                ?: ConfigProvider.getConfig(context).features.privacyPolicy) as? SocialLogin
            SeeAllCollectionDisplay::class -> (ConfigProvider.getFeatures(context)?.seeAllCollectionDisplay
                ?: ConfigProvider.getConfig(context).features.seeAllCollectionDisplay) as? SocialLogin
            SearchResultDisplay::class -> (ConfigProvider.getFeatures(context)?.searchResultDisplay
                ?: ConfigProvider.getConfig(context).features.searchResultDisplay) as? SocialLogin
            SearchResultFilter::class -> (ConfigProvider.getFeatures(context)?.searchResultFilter
                ?: ConfigProvider.getConfig(context).features.searchResultFilter) as? SocialLogin
            // Unlike the other branches, this one has no getFeatures lookup. It reads only the
            // android platform entry, which may itself be null.
            Platform::class -> ConfigProvider.getConfig(context).platforms?.android as? SocialLogin
            CollectionTitle::class -> (ConfigProvider.getFeatures(context)?.collectionTitle
                ?: ConfigProvider.getConfig(context).features.collectionTitle) as? SocialLogin
            PaymentFeature::class -> (ConfigProvider.getFeatures(context)?.payment
                ?: ConfigProvider.getConfig(context).features.payment) as? SocialLogin
            Font::class -> (ConfigProvider.getFeatures(context)?.font
                ?: ConfigProvider.getConfig(context).features.font) as? SocialLogin
            HideThumbnailChannelLogo::class -> (ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo
                ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo) as? SocialLogin
            Mms::class -> (ConfigProvider.getFeatures(context)?.mms
                ?: ConfigProvider.getConfig(context).features.mms) as? SocialLogin
            Mux::class -> (ConfigProvider.getFeatures(context)?.mux
                ?: ConfigProvider.getConfig(context).features.mux) as? SocialLogin
            else -> null
        }

        // When no SocialLogin was resolved, or it yields no providers, the safe calls skip
        // sign-out entirely. The remaining cleanup and restart still happen.
        login?.getLoginProviders()?.forEach {
            it.signOut(context)
        }
        
        // The partner configuration is cleared only after the providers were read and signed out,
        // so the sign-out uses whatever configuration was in place when the switch was toggled.
        SharedPreferencesHelper.clearPartnerConfig(context)
        // The new flag is persisted before the restart, so the relaunched process reads the
        // environment just chosen. The init block also reads it to restore the switch state.
        SharedPreferencesHelper.setIntegrationUsed(context, isChecked)

        // This builds the app's own launcher intent, so the restart goes through the normal entry
        // activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // CLEAR_TASK removes every activity of the existing task. It only takes effect together
        // with NEW_TASK, which is added next.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // NEW_TASK is also needed because the view's context may not be an Activity, and starting
        // an activity from a non-Activity context requires it.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The launch is handed to the system before the process exits, so the new task is started
        // by the system rather than by this dying process.
        context.startActivity(intent)
        // Ending the process drops all in-memory state, such as singletons and cached
        // configuration, so nothing from the previous environment survives into the relaunched
        // app.
        exitProcess(0)
    }

}
