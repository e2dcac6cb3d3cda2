package com.bradatra.android.mamo.ui.settings.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.externallinks.ExternalLinkAdapter
import app.analytics2.SessionManager
import app.launcher.dialNumber
import app.launcher.openWebPage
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
import androidx.databinding.DataBindingUtil
import ig.SettingsSectionProvider
import kotlin.reflect.KClass
import app.text.AppInfo
import app.databinding.RecyclerBinding
import app.localization.StringResources
import app.resources2.LayoutIds
import app.resources2.StringIds

open class SettingsHelpView(context: Context) : FrameLayout(context) {

    /**
     * Inflates and attaches to this view at once, so the layout is in place before init wires the
     * recycler.
     */
    private val binding: RecyclerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.layout_settings_section_help,
        this,
        true
    )

    init {
        // Runs during construction, so the config must already be readable when createView is
        // called.
        setupHelpLinks()
    }

    // Resolves the feature config of the given type, falling back to the app config when missing
    private fun <T : Any> featureOf(context: Context, clazz: KClass<T>): T? {
        val features = ConfigProvider.getFeatures(context)
        return when (clazz) {
            // Each entry prefers the features object and reads the app config only when that field
            // is null, so a present but partly filled features object still wins field by field.
            Navigation::class -> features?.navigation ?: ConfigProvider.getConfig(context).features.navigation
            Analytics::class -> features?.analytics ?: ConfigProvider.getConfig(context).features.analytics
            OfflineDownload::class -> features?.offlineDownload ?: ConfigProvider.getConfig(context).features.offlineDownload
            Ads::class -> features?.ads ?: ConfigProvider.getConfig(context).features.ads
            OpenService::class -> features?.openService ?: ConfigProvider.getConfig(context).features.openService
            SocialLogin::class -> features?.socialLogin ?: ConfigProvider.getConfig(context).features.socialLogin
            ParentalControl::class -> features?.parentalControl ?: ConfigProvider.getConfig(context).features.parentalControl
            IAPRestoreButton::class -> features?.iapRestoreButton ?: ConfigProvider.getConfig(context).features.iapRestoreButton
            TVODSeeAllButton::class -> features?.tvodSeeAllButton ?: ConfigProvider.getConfig(context).features.tvodSeeAllButton
            Chromecast::class -> features?.chromecast ?: ConfigProvider.getConfig(context).features.chromecast
            Settings::class -> features?.settings ?: ConfigProvider.getConfig(context).features.settings
            Terms::class -> features?.terms ?: ConfigProvider.getConfig(context).features.terms
            Faq::class -> features?.faq ?: ConfigProvider.getConfig(context).features.faq
            SubscriptionFeature::class -> features?.subscription ?: ConfigProvider.getConfig(context).features.subscription
            Watchlist::class -> features?.watchList ?: ConfigProvider.getConfig(context).features.watchList
            Pip::class -> features?.pip ?: ConfigProvider.getConfig(context).features.pip
            Share::class -> features?.share ?: ConfigProvider.getConfig(context).features.share
            // Array classes are matched by KClass equality, so callers must pass
            // Array<Login>::class exactly; with erased generics any Array<*> KClass compares equal
            // here.
            Array<Login>::class -> features?.loginMethods ?: ConfigProvider.getConfig(context).features.loginMethods
            Array<Register>::class -> features?.registerMethods ?: ConfigProvider.getConfig(context).features.registerMethods
            RelatedThumbnails::class -> features?.relatedThumbnails ?: ConfigProvider.getConfig(context).features.relatedThumbnails
            Welcome::class -> features?.welcome ?: ConfigProvider.getConfig(context).features.welcome
            Newsletter::class -> features?.newsletter ?: ConfigProvider.getConfig(context).features.newsletter
            ViewableViewFeature::class -> features?.viewableView ?: ConfigProvider.getConfig(context).features.viewableView
            Banner::class -> features?.banner ?: ConfigProvider.getConfig(context).features.banner
            CustomEntitlementFeature::class -> features?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement
            PrivacyPolicy::class -> features?.privacyPolicy ?: ConfigProvider.getConfig(context).features.privacyPolicy
            SeeAllCollectionDisplay::class -> features?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(context).features.seeAllCollectionDisplay
            SearchResultDisplay::class -> features?.searchResultDisplay ?: ConfigProvider.getConfig(context).features.searchResultDisplay
            SearchResultFilter::class -> features?.searchResultFilter ?: ConfigProvider.getConfig(context).features.searchResultFilter
            // Platform never comes from the features object; it is read only from the app config's
            // android platform entry.
            Platform::class -> ConfigProvider.getConfig(context).platforms?.android
            CollectionTitle::class -> features?.collectionTitle ?: ConfigProvider.getConfig(context).features.collectionTitle
            PaymentFeature::class -> features?.payment ?: ConfigProvider.getConfig(context).features.payment
            Font::class -> features?.font ?: ConfigProvider.getConfig(context).features.font
            HideThumbnailChannelLogo::class -> features?.hideThumbnailChannelLogo ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo
            Mms::class -> features?.mms ?: ConfigProvider.getConfig(context).features.mms
            Mux::class -> features?.mux ?: ConfigProvider.getConfig(context).features.mux
            else -> null
        } as? T
    }

    /**
     * Only "terms" and "faq" map to URLs; any other key returns null so the caller uses link.to.
     */
    private fun getLinkUrl(featureKey: String): String? {
        return when (featureKey) {
            "terms" -> featureOf(context, Terms::class)?.url
            "faq" -> featureOf(context, Faq::class)?.url
            else -> null
        }
    }

    private fun setupHelpLinks() {
        // With no settings config or no external links, no adapter is attached and the recycler
        // stays empty.
        featureOf(context, Settings::class)?.externalLinks?.let { links ->
            val linkAdapter = ExternalLinkAdapter(links) { link ->
                when (link.type) {
                    "url" -> {
                        // A featureKey takes priority over link.to: its URL comes from the Terms
                        // or Faq config. If the key is unknown or that config has no url, the link
                        // falls back to link.to.
                        val target = link.featureKey?.let {
                            // The selection is reported whenever a featureKey is present, even if
                            // no target is found and nothing opens.
                            SessionManager.onLinkFeatureSelected(it)
                            getLinkUrl(it)
                        } ?: link.to
                        if (target != null) {
                            openWebPage(context, target)
                        }
                    }
                    "email" -> {
                        // Reported before the address check, so a tap on an email link without an
                        // address is still recorded.
                        SessionManager.onEmailSelected()
                        link.to?.let { composeEmail(it) }
                    }
                    "phone" -> {
                        // Same lookup as for "url" links, so a phone link with a "terms" or "faq"
                        // key dials the configured URL string rather than a number.
                        val target = link.featureKey?.let {
                            SessionManager.onLinkFeatureSelected(it)
                            getLinkUrl(it)
                        } ?: link.to
                        if (target != null) {
                            dialNumber(context, target)
                        }
                    }
                }
            }
            // Links of any type other than "url", "email" or "phone" are listed but do nothing
            // when tapped.
            binding.recyclerView.adapter = linkAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun composeEmail(address: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // An empty mailto: URI with ACTION_SENDTO limits resolution to email apps; the recipient
        // goes in EXTRA_EMAIL as a one-element array.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Regarding: " + StringResources.getStringByResourceId(
                context,
                StringIds.app_name
            )
        )
        // Three leading blank lines leave room for the user to type above the diagnostic block,
        // which is fenced by dashed lines.
        val body = StringBuilder().apply {
            appendLine()
            appendLine()
            appendLine()
            appendLine("----------------------------------------")
            appendLine("android version: " + Build.VERSION.RELEASE)
            appendLine("app version: " + AppInfo.getAppVersion(context))
            appendLine("device model: " + Build.MODEL)
            appendLine(
                "user email: " + SharedPreferencesHelper.getSession(context)?.let {
                    // Falls back to openId when the session email is null or empty; with no
                    // session at all the line reads "user email: null".
                    if (!it.email.isNullOrEmpty()) it.email else it.openId
                }
            )
            // With no stored session this line also reads "user ID: null".
            appendLine("user ID: " + SharedPreferencesHelper.getSession(context)?.userId)
            appendLine("----------------------------------------")
            appendLine()
        }.toString()
        intent.putExtra(Intent.EXTRA_TEXT, body)
        // startActivity needs an Activity here; from any other Context, or when no app handles the
        // mailto intent, the tap does nothing instead of throwing ActivityNotFoundException.
        val activity = context as? Activity
        if (activity != null && intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    companion object : SettingsSectionProvider {
        /**
         * This section is always reported as non-debug.
         */
        override val isDebug: Boolean = false

        override fun createView(context: Context): View = SettingsHelpView(context)
    }
}
