/*
 * Drives the registration screen by building a RegistrationPresenter in setupLayout and feeding it
 * an email-only Register form in restoreState. restoreState uses authPresenter, which only
 * setupLayout assigns in this class, so setupLayout has to run first. The presenter reports back
 * through the RegisterView methods, and each of those shows a dialog titled with the
 * registration-failed string. A row under the form links to LoginActivity, and the companion's
 * openTerms opens the configured terms URL. Every feature lookup tries ConfigProvider.getFeatures
 * first and falls back to getConfig(...).features when that result is null.
 */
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
import app.registration.RegisterView
import androidx.annotation.StringRes
import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.api.model.InputField
import com.bradatra.android.mamo.api.model.InputGroup
import com.bradatra.android.mamo.api.model.Validation
import app.text.showErrorDialog
import app.localization.getStringByResourceId
import app.localization.setLocalizedText
import app.data.ErrorMessageFormatter
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.common.views.BradatraTextView
import com.bradatra.android.mamo.ui.views.UnderlineButton
import app.databinding.UnderlineButtonBaseBinding
import app.resources2.LayoutIds
import app.res.values.StringResourceIds
import app.analytics2.ScreenTracker
import app.authentication.BaseActivity
import app.registration.RegistrationPresenter
import bradatra.sdk.PackageInfoUtils
import extensions.dataManager

/**
 * Implements RegisterView so the presenter can call back for errors. authPresenter and binding are
 * not declared here, so they come from BaseActivity.
 */
@StabilityInferred(parameters = 1)
class RegisterActivity : BaseActivity(), RegisterView {
    override fun setupLayout() {
        // platforms is nullable, so the presenter can receive a null platform when the config has
        // no platforms block.
        val platform = ConfigProvider.getConfig(this).platforms?.android
        // The full config is read only when getFeatures returns null or its registerMethods is
        // null. A non-null but empty list from the features is kept as it is.
        val registerMethods = ConfigProvider.getFeatures(this)?.registerMethods
            ?: ConfigProvider.getConfig(this).features.registerMethods
        // Uses the same features-then-config precedence as registerMethods, with each value
        // resolved on its own. Features can supply one value while the config supplies the other.
        val socialLogin = ConfigProvider.getFeatures(this)?.socialLogin
            ?: ConfigProvider.getConfig(this).features.socialLogin
        // Passes this activity as the view, so the presenter's error callbacks reach
        // showErrorMessage, showError and showEmailAlreadyInUse below.
        authPresenter = RegistrationPresenter(
            this,
            platform,
            registerMethods,
            socialLogin,
            dataManager().pioneerService,
            PackageInfoUtils.buildUserAgent(this)
        )
    }

    // Features already loaded take precedence over the ones from the full config
    override fun getDefaultTitle(): String =
        (ConfigProvider.getFeatures(this)?.registerMethods
            ?: ConfigProvider
                .getConfig(context = this)
                .features
                .registerMethods)
            ?.firstOrNull()
            ?.title
            .orEmpty()

    /**
     * Ignores any form from configuration and builds a single-field email form in code on each
     * restore. The presenter gets that form before the saved values.
     */
    override fun restoreState(store: Map<String, Any?>) {
        // Localized through getStringByResourceId, so the form text follows the app's string
        // resources rather than the register config.
        val formTitle = getStringByResourceId(R.string.register_sappa_email_registration_body)
        val inputTitle = getStringByResourceId(R.string.auth_hint_email)
        // The field's name and its type are both the literal email.
        val inputName = "email"
        val inputType = "email"
        val validationRegex = "^[A-Za-z0-9._%+-]+@([A-Za-z0-9-]+\\.)+([A-Za-z0-9]{2,12})$"
        val validationMessage =
            getStringByResourceId(R.string.auth_not_an_email_message)
        // The field is required and not marked secure.
        val inputRequired = true
        val inputSecure = false

        // The submit target and method are fixed here rather than read from the registerMethods
        // config.
        val apiEndpoint = "https://client-api.vendor.example/api/login/v1/auth/provider"
        val apiMethod = "PUT"
        // The literal next is passed as the form's nextLabel.
        val apiNextFormName = "next"
        val submitButtonLabel = getStringByResourceId(R.string.register_button)

        // Arguments are positional, so their order must match InputField's constructor: name,
        // title, type, required, secure, then validations. The field carries exactly one
        // Validation built from the pattern above.
        val emailVerificationInput = InputField(
            inputName,
            inputTitle,
            inputType,
            inputRequired,
            inputSecure,
            listOf(
                Validation(
                    pattern = validationRegex,
                    message = validationMessage
                )
            )
        )

        // getDefaultTitle returns an empty string when no register method is configured, so the
        // group title can be blank.
        val formSection = InputGroup(
            title = getDefaultTitle(),
            subtitle = formTitle,
            inputFields = listOf(emailVerificationInput)
        )

        // The form and its only group share the same title and subtitle. getDefaultTitle is
        // evaluated again here, so both calls reread the current config.
        val form = Register(
            title = getDefaultTitle(),
            subtitle = formTitle,
            url = apiEndpoint,
            httpMethod = apiMethod,
            doneLabel = submitButtonLabel,
            nextLabel = apiNextFormName,
            inputGroups = listOf(formSection)
        )

        // The form is handed to the presenter before the saved map, so storeValues runs with this
        // form already selected.
        authPresenter.selectSignInMethod(form)

        // The store map is passed on unchanged, and any null values in it are forwarded as they
        // are.
        authPresenter.storeValues(store)
    }

    /**
     * All registration error dialogs share this fixed title, and only the body changes with
     * messageId.
     */
    override fun showErrorMessage(@StringRes messageId: Int) {
        showErrorDialog(
            getStringByResourceId(R.string.auth_failed_to_register),
            getStringByResourceId(messageId)
        )
    }

    /**
     * The dialog body comes from ErrorMessageFormatter for the given throwable, with the same
     * title as showErrorMessage.
     */
    override fun showError(throwable: Throwable) {
        showErrorDialog(
            getStringByResourceId(R.string.auth_failed_to_register),
            ErrorMessageFormatter.getErrorMessage(this, throwable)
        )
    }

    /**
     * Reuses showErrorMessage, so this case looks like any other registration failure apart from
     * its message.
     */
    override fun showEmailAlreadyInUse() {
        showErrorMessage(R.string.register_email_already_in_use_message)
    }

    override fun getDefaultDescription(): String {
        // Feature overrides take precedence over the base configuration
        val registerMethods = ConfigProvider.getFeatures(this)?.registerMethods
            ?: ConfigProvider.getConfig(this).features.registerMethods
        // Returns an empty string when the list is null or empty, or when the first method has no
        // subtitle. Only the first register method is consulted.
        return registerMethods?.firstOrNull()?.subtitle ?: ""
    }

    override fun setupAuthenticationSwitch() {
        // attachToRoot is true, so the inflated row is added straight into firstRow. The local
        // binding shadows the activity's binding, which is why the parent is reached through
        // this.binding.
        val binding = DataBindingUtil.inflate<UnderlineButtonBaseBinding>(
            LayoutInflater.from(this),
            LayoutIds.authentication_have_an_account,
            this.binding.firstRow,
            true
        )
        // labelText is typed as BradatraTextView here, and setLocalizedText is the app extension
        // that takes a string id.
        val authenticationSwitchTitleTv: BradatraTextView = binding.labelText
        authenticationSwitchTitleTv.setLocalizedText(
            StringResourceIds.register_already_have_an_account
        )
        // Each tap starts a new LoginActivity through the companion helper.
        binding.underlineButton.setOnClickListener { view ->
            openLogin(this, view)
        }
        // This is the same view the click listener was set on, reached again from the binding to
        // set its label.
        val authenticationSwitchBtn: UnderlineButton = binding.underlineButton
        authenticationSwitchBtn.setLocalizedText(StringResourceIds.register_login_here)
    }

    /**
     * super.onStart runs before tracking, so BaseActivity's start handling happens first.
     */
    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to this screen from another activity records the
        // register screen again.
        ScreenTracker(this).openRegister()
    }

    /**
     * Helpers take the activity and a View as explicit parameters instead of using an instance.
     */
    companion object {

        /**
         * JvmStatic lets Java callers invoke this as a static method on RegisterActivity.
         */
        @JvmStatic
        fun openLogin(activity: RegisterActivity, view: View) {
            // This activity is not finished, so pressing back from login returns to registration.
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }

        // Looks up the Terms feature, preferring the current features and falling back to the
        // app configuration, then opens its URL if one is set.
        @JvmStatic
        fun openTerms(activity: RegisterActivity, view: View) {
            (when (Terms::class) {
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
                // The when subject is Terms::class, so this branch supplies the value, with
                // features first and the full config second. The result is cast with as? Terms,
                // and a null feature or a null url ends the call without opening a page.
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
                // Unlike the other branches, this one reads only the full config and has no
                // features fallback.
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
                // Every branch follows the features-then-config pattern except Platform. A class
                // that no branch names falls through to else and yields null.
                Mux::class ->
                    ConfigProvider.getFeatures(activity)?.mux
                        ?: ConfigProvider.getConfig(activity).features.mux
                else ->
                    null
            } as? Terms)?.let { terms ->
                terms.url?.let { url ->
                    activity.openWebPage(url)
                }
            }
        }
    }
}
