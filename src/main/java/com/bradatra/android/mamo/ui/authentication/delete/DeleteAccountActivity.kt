/*
 * Runs the account-deletion screen as a short series of card steps: a warning, then a password
 * prompt, then a result message. Tapping the card moves from one step to the next, and
 * swapInputContent animates each change of content inside cardContainer. When the password is
 * submitted, performDelete sends the stored identity and the entered password to the first
 * configured login method's endpoint. If that request succeeds, the presenter is asked to delete
 * the user, and it reports back through showLoading, onAccountDeleted or onDeleteFailed. The
 * accountDeleted and deleting flags set by those callbacks decide what the toolbar's home button
 * does.
 */
package com.bradatra.android.mamo.ui.authentication.delete

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.resources2.LayoutIds
import app.ClientConfig
import com.google.gson.JsonObject
import com.bradatra.android.mamo.api.data.PioneerService
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.SignInMethod
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.forgotpassword.ForgotPasswordActivity
import com.bradatra.api.service.signin.model.BradatraSession
import app.theme.ConfigProvider
import app.theme.LocalizedLabels
import app.theme.RequestHeaders
import app.databinding.AuthAboveInputBinding
import app.databinding.AuthPasswordInputBinding
import app.databinding.CardBaseBinding
import account.DeleteAccountPresenter
import account.DeleteAccountPresenterImpl
import account.DeleteAccountView
import extensions.animateIn
import extensions.animateOut
import app.text.getChildViews
import app.text.loadImage
import app.localization.getStringByResourceId
import org.koin.android.ext.android.getKoin
import app.res.values.StringResourceIds
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.session.SessionReset
import app.data.TrackingManager

class DeleteAccountActivity : AppCompatActivity(), DeleteAccountView {
    private lateinit var presenter: DeleteAccountPresenter
    private lateinit var binding: CardBaseBinding

    /**
     * Set once the presenter reports success; after that, the home button resets the session
     * instead of going back.
     */
    var accountDeleted = false
    /**
     * True only while showLoading(true) is in effect, so the home button is ignored mid-deletion.
     */
    var deleting = false
    /**
     * Read from the display in onCreate and passed to the slide animations as their travel
     * distance.
     */
    private var screenWidth: Int = 0

    /**
     * Resolved from Koin on first access and then reused; SYNCHRONIZED makes concurrent first
     * calls share one instance.
     */
    private val mamoServiceLazy: Lazy<LocalizedLabels> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is set before any view work so its callbacks have a target.
        setPresenter(DeleteAccountPresenterImpl(this))

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_delete_account)

        setSupportActionBar(binding.playbackControls.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels

        val imageView = binding.playbackControls.brandLogo
        val resellerLogo = SharedPreferencesHelper.getResellerLogo(imageView.context)
        // A stored reseller logo takes precedence over the brand header logo from the config.
        if (resellerLogo != null) {
            imageView.loadImage(resellerLogo, false)
        } else {
            imageView.loadImage(ConfigProvider.getConfig(imageView.context).brand.headerLogo.png, false)
        }

        binding.subtitleText.text = getStringByResourceId(StringResourceIds.settings_activity_iap_delete_my_account)
        binding.titleText.text = getStringByResourceId(StringResourceIds.auth_delete_account_confirm_deletion)

        // The warning is attached straight to cardContainer, so the first showPasswordStep call
        // finds a child and animates the swap.
        val warning = AuthAboveInputBinding.inflate(
            LayoutInflater.from(this),
            binding.cardContainer,
            true,
        )
        warning.titleText.text = getStringByResourceId(StringResourceIds.auth_delete_account_description)
        warning.descriptionText.visibility = View.GONE
        // First tap moves forward to the password step.
        binding.cardView.setOnClickListener { showPasswordStep(true) }
    }

    override fun onAccountDeleted() {
        accountDeleted = true
        // Both flags are true, and in showResultView logoutAndReorganizeOnClick is checked first,
        // so the next tap resets and restarts the app.
        showResultView(StringResourceIds.auth_delete_account_successfully, closeActivityOnClick = true, logoutAndReorganizeOnClick = true)
    }

    override fun showLoading(loading: Boolean) {
        // Loading hides the input card and shows the cardInclude panel; false restores the card
        // and hides the panel.
        if (loading) {
            deleting = true
            binding.cardContainer.visibility = View.GONE
            binding.cardView.visibility = View.GONE
            binding.cardInclude.primaryText.text = getStringByResourceId(StringResourceIds.auth_delete_account_loading_title)
            binding.cardInclude.secondaryText.text = getStringByResourceId(StringResourceIds.please_wait)
            binding.cardInclude.root.visibility = View.VISIBLE
        } else {
            deleting = false
            binding.cardContainer.visibility = View.VISIBLE
            binding.cardView.visibility = View.VISIBLE
            binding.cardInclude.root.visibility = View.GONE
        }
    }

    override fun onDeleteFailed() {
        // Closes the activity on the next tap, since closeActivityOnClick is true and logout is
        // false.
        showResultView(StringResourceIds.error_failed_delete_account_internal, true, false)
    }

    private fun performDelete(method: SignInMethod, fields: List<Pair<String, String>>) {
        // Each pair becomes a string property; with a duplicate key, Gson keeps the later value.
        val requestBody = JsonObject().apply {
            fields.forEach { (key, value) ->
                addProperty(key, value)
            }
        }
        val pioneerService: PioneerService = TrackingManager.dataManagerInstance.pioneerService
        val json = MamoGsonFactory.getDefaultGson().toJson(requestBody)
        // The request goes to the login method's own URL and HTTP method, and the response is
        // parsed as a BradatraSession.
        val observable = pioneerService.pioneerRequest(
            method.url,
            method.httpMethod,
            json,
            "okhttp/4.12.0",
            if (SharedPreferencesHelper.getIntegrationUsed(this)) {
                ClientConfig.staging().clientSecret
            } else {
                ClientConfig.production().clientSecret
            },
            BradatraSession::class.java,
            null,
            RequestHeaders.create(getMamoService().getPrimaryLabel(), this),
            getMamoService().getSecondaryLabel(),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { _ ->
                val session = SharedPreferencesHelper.getSession(this)
                session?.userId?.let { presenter.deleteUserAccount(it) }
            },
            { _ -> showAuthError() },
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            if (accountDeleted) {
                SessionReset.resetAndRestart(this)
                true
            } else if (deleting) {
                // Returning false leaves the event unconsumed while a deletion is in progress.
                false
            } else {
                onBackPressed()
                true
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun getMamoService(): LocalizedLabels {
        return mamoServiceLazy.value
    }

    fun setPresenter(presenter: DeleteAccountPresenter) {
        this.presenter = presenter
    }

    fun showAuthError() {
        // Both flags are false, so tapping the result goes back (backward animation) to the
        // password step.
        showResultView(StringResourceIds.error_failed_Authentication, false, false)
    }

    /**
     * Replaces the card content with a message and rewires the card tap; the branches are checked
     * in order: logout first, then close, otherwise retry the password.
     */
    fun showResultView(messageId: Int, closeActivityOnClick: Boolean, logoutAndReorganizeOnClick: Boolean) {
        swapInputContent({
            val result = AuthAboveInputBinding.inflate(
                LayoutInflater.from(this),
                binding.cardContainer,
                true,
            )
            result.titleText.text = getStringByResourceId(messageId)
            result.descriptionText.visibility = View.GONE
            binding.titleText.text = getStringByResourceId(StringResourceIds.auth_delete_account_ok)
            binding.cardView.setOnClickListener {
                if (logoutAndReorganizeOnClick) {
                    SessionReset.resetAndRestart(this)
                } else if (closeActivityOnClick) {
                    finish()
                } else {
                    showPasswordStep(false)
                }
            }
        }, forward = true)
    }

    private fun showPasswordStep(forward: Boolean) {
        swapInputContent({
            val passwordInput = AuthPasswordInputBinding.inflate(
                LayoutInflater.from(this),
                binding.cardContainer,
                true,
            )
            // The password prompt text is shown in the field's error-text view.
            passwordInput.errorText.text = getStringByResourceId(StringResourceIds.auth_delete_account_password_title)
            // The first configured login method provides the forgot-password link
            ConfigProvider.getFeatures(this)?.loginMethods?.firstOrNull()?.let { loginFeature ->
                loginFeature.forgotPassword?.let {
                    passwordInput.forgotButton.text = it.triggerLabel
                    passwordInput.forgotButton.setOnClickListener {
                        val intent = Intent(this, ForgotPasswordActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            binding.titleText.text = getStringByResourceId(StringResourceIds.auth_delete_account_next)
            // Each tap is checked only when the trimmed password is non-empty; blank input does
            // nothing.
            binding.cardView.setOnClickListener {
                val password = passwordInput.passwordInput.text?.trim()
                if (!password.isNullOrEmpty()) {
                    // If no login method is configured, the tap does nothing.
                    ConfigProvider.getFeatures(this)?.loginMethods?.firstOrNull()?.let { loginFeature ->
                        val editText = passwordInput.passwordInput

                        // The email is preferred, then the name, then an empty string; e.g. a
                        // session with a null email and the name "kim" sends identity "kim".
                        val username = SharedPreferencesHelper.getSession(this)?.email ?: SharedPreferencesHelper.getSession(this)?.name.orEmpty()
                        // The emptiness check used the trimmed text, but the field's full text is
                        // sent as accessKey.
                        performDelete(loginFeature, listOf(Pair("identity", username), Pair("accessKey", editText.text.toString())))
                    }
                }
            }
        }, forward)
    }

    // Slides the current input out before replacing it, if there is one
    private fun swapInputContent(action: () -> Unit, forward: Boolean) {
        // The first content, added without this method, appears at once; later swaps slide out,
        // clear the container, build the new views, then slide in the same direction.
        if (binding.cardContainer.getChildViews().isNotEmpty()) {
            binding.cardContainer.animateOut(200, 75, screenWidth, forward) {
                binding.cardContainer.removeAllViews()
                action.invoke()
                binding.cardContainer.animateIn(200, 75, screenWidth, forward) {}
            }
        } else {
            action.invoke()
        }
    }

    companion object
}
