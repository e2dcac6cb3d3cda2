/*
 * Runs one multi-step authentication screen, driven by a SignInContract presenter. The presenter
 * calls showInputGroup or showSignInMethods, and the activity builds the matching widgets into
 * inputLinearLayout, sliding the old ones out and the new ones in. When the user taps the button
 * or the keyboard action, submitIfValid checks every InputView and passes the collected values
 * back through start. Field values are read from pageStore, which is restored from the saved
 * bundle, and fall back to the presenter's own stored input. A successful sign-in saves the
 * session, sets the API token and routes to the next screen.
 */
package app.authentication

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.postDelayed
import androidx.databinding.DataBindingUtil
import app.account.EmailInputDialog
import app.account.TermsDialog
import app.analytics.FirebaseEventTracker
import app.base2.ThemedActivity
import app.databinding.ExpandableSectionBinding
import app.databinding.PosterOverlayBinding
import app.inputs.InputView
import app.localization.setLocalizedText
import app.auth.LogoutAction
import api.ApiClient
import app.settings.menu.getNavigationActivity
import app.text.getChildViews
import app.text.showSoftKeyboard
import app.theme.ConfigProvider
import app.ui.widgets.ThrottledClickListener
import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.api.model.InputField
import com.bradatra.android.mamo.api.model.InputGroup
import com.bradatra.android.mamo.api.model.InputType
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.SignInMethod
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.common.views.AuthButton
import com.bradatra.android.mamo.common.views.BradatraTextView
import com.bradatra.android.mamo.ui.authentication.qrcode.QRCodeActivity
import com.bradatra.android.mamo.ui.authentication.register.RegisterActivity
import com.bradatra.android.mamo.ui.authentication.views.AuthCheckboxInputView
import com.bradatra.android.mamo.ui.authentication.views.AuthForgotPasswordLabelView
import com.bradatra.android.mamo.ui.authentication.views.AuthLoginIdentifierLabelView
import com.bradatra.android.mamo.ui.authentication.views.AuthNewsletterCheckBox
import com.bradatra.android.mamo.ui.authentication.views.AuthNumberInputView
import com.bradatra.android.mamo.ui.authentication.views.AuthPickerInputView
import com.bradatra.android.mamo.ui.authentication.views.AuthTextInputView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.api.service.signin.model.BradatraSession
import java.util.Locale

/**
 * Subclasses supply the layout hooks. onCreate calls setupLayout and then uses authPresenter
 * straight away, so the presenter has to be attached through attachPresenter no later than
 * setupLayout.
 */
abstract class BaseActivity : ThemedActivity(), AuthView {

    /**
     * Assigned in onCreate from activity_new_authentication. Every method that touches views
     * relies on onCreate having run first.
     */
    lateinit var binding: ExpandableSectionBinding
    /**
     * Reading this before attachPresenter has run throws UninitializedPropertyAccessException.
     */
    lateinit var authPresenter: SignInContract
    /**
     * Width of the default display in pixels, read in onCreate. Until then it is 0, so slide
     * animations would start and end at x = 0.
     */
    private var screenWidth: Int = 0

    /**
     * Filled in onCreate from the map saved under CURRENT_PAGE_STORE. getStoredValue checks it
     * before asking the presenter.
     */
    protected val pageStore = mutableMapOf<String, Any?>()

    abstract fun setupLayout()

    abstract fun getDefaultDescription(): String

    abstract fun setupAuthenticationSwitch()

    open fun onFormReady() {
        // Override if needed
    }

    /**
     * A key missing from pageStore, or mapped to null there, falls through to the presenter's
     * saved input for that key.
     */
    private fun getStoredValue(key: String): Any? {
        return pageStore[key] ?: authPresenter.getInput(key)
    }

    open fun attachPresenter(presenter: SignInContract) {
        authPresenter = presenter
    }

    override fun isLoginRequired() = false

    /**
     * Shows one step of the form. It sets the title and description, swaps the input widgets, adds
     * the newsletter box on the registration screen, raises the keyboard, and reuses or creates
     * the submit button.
     */
    override fun showInputGroup(
        group: InputGroup,
        buttonLabel: String,
        animate: Boolean,
        disableNewsletter: Boolean
    ) {
        // A blank group title falls back to getDefaultTitle. A null or blank subtitle falls back
        // to the subclass's getDefaultDescription.
        val title = if (group.title.isNotBlank()) group.title else getDefaultTitle()
        val description = if (!group.subtitle.isNullOrBlank()) group.subtitle else getDefaultDescription()
        setTitleAndDescription(title, description)

        // Clear the current input widgets first, then add the views of the new group.
        clearInputsThen(action = { addInputGroup(group) }, animate = animate)

        // Only RegisterActivity gets the newsletter checkbox. Feature flags come from
        // ConfigProvider.getFeatures first and from getConfig's features when that is null.
        when (this) {
            is RegisterActivity -> {
                val newsletter = ConfigProvider.getFeatures(this)?.newsletter
                    ?: ConfigProvider.getConfig(this).features.newsletter
                if (newsletter?.showCheckbox == true) {
                    val checkbox = AuthNewsletterCheckBox(this)

                    // Runs 500 ms later. At that point disableNewsletter and a freshly read
                    // showCheckbox must both allow it, and the box is appended after whatever
                    // children the layout holds at that moment.
                    binding.inputLinearLayout.postDelayed(500) {
                        if (!disableNewsletter) {
                            val currentNewsletter = ConfigProvider.getFeatures(this)?.newsletter
                                ?: ConfigProvider.getConfig(this).features.newsletter
                            if (currentNewsletter?.showCheckbox == true) {
                                binding.inputLinearLayout.addView(checkbox.apply {
                                    // The box starts checked or unchecked according to
                                    // isDefaultOptIn from the config read when the delay fires.
                                    bind(currentNewsletter.isDefaultOptIn)
                                })
                            }
                        }
                    }
                }
            }
        }

        binding.inputLinearLayout.postDelayed(500) {
            binding.inputLinearLayout.getChildViews()
                .firstOrNull()
            // Raises the soft keyboard 500 ms after the group is shown.
            showSoftKeyboard(this)
        }

        // Reuse the button view as long as possible
        val existingNextButton = binding.bottomLinearLayout.findViewById<BradatraTextView>(R.id.button)

        // When a button with id R.id.button already exists, only its label changes. onFormReady
        // and setupAuthenticationSwitch then do not run again, because they run only after a new
        // button is built.
        if (existingNextButton != null) {
            existingNextButton.text = buttonLabel
        } else {
            // After first clearing the button layout, add the new button.
            clearBottomThen(
                action = {
                    binding.bottomLinearLayout.addView(
                        AuthButton(this).apply {
                            setText(buttonLabel)
                            setOnClickListener(object : ThrottledClickListener() {
                                override fun onThrottledClick(v: View) {
                                    // Every input is validated first, and the presenter is started
                                    // only if all of them pass.
                                    submitIfValid()
                                }
                            })
                        }
                    )

                    onFormReady()

                    setupAuthenticationSwitch()
                }
            )
        }
    }

    /**
     * Runs a 200 ms decelerating animation toward the given translationX and alpha after the given
     * delay. onComplete runs only from the view flagged lastItem. All items share the same
     * duration and the delays grow by 75 ms each, so that view finishes last: with three views,
     * animations end at 200, 275 and 350 ms.
     */
    fun animateView(
        view: View,
        translationX: Float,
        alpha: Float,
        delay: Long,
        lastItem: Boolean,
        onComplete: () -> Unit
    ): ViewPropertyAnimator {
        return view.animate()
            .translationX(translationX)
            .alpha(alpha)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(delay)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (lastItem) {
                        onComplete()
                    }
                }
            })
    }

    /**
     * Slides the input widgets in from the side. This gives the illusion of entering the next group
     */
    fun animateInputsIn(forward: Boolean, onComplete: () -> Unit) {
        // Each view's current x is remembered as its target. The view is then placed a full screen
        // width to the right (forward) or to the left and made transparent, and animated back with
        // a 75 ms stagger. Example: on a 1080 px screen going forward, views start at x = 1080 and
        // begin moving at 0, 75, 150 ms. With no children, onComplete is never called.
        var delay: Long = 0
        binding.inputLinearLayout.getChildViews()
            .forEachIndexed { index, view ->
                val translation = view.x
                view.x = if (forward) {
                    screenWidth.toFloat()
                } else {
                    screenWidth.toFloat() * -1
                }
                view.alpha = 0f
                animateView(
                    view = view,
                    translationX = translation,
                    alpha = 1.0f,
                    delay = delay,
                    lastItem = binding.inputLinearLayout.getChildViews().lastIndex == index,
                    onComplete = onComplete
                )

                delay += 75
            }
    }

    /**
     * Slides the input widgets out to the side. This gives the illusion of exiting this group
     */
    fun animateInputsOut(forward: Boolean, onComplete: () -> Unit) {
        // Each view slides off by half the screen plus half its own width, leftward when forward
        // and rightward otherwise. Example: screen 1080, view width 1000 gives 540 + 500 = 1040,
        // so translationX is -1040 going forward. Like animateInputsIn, an empty layout never
        // calls onComplete.
        var delay: Long = 0

        binding.inputLinearLayout.getChildViews().forEachIndexed { index, view ->
            val translation =
                (screenWidth.toFloat() / 2 + view.width / 2f) * (if (forward) -1 else 1)

            animateView(
                view = view, translationX = translation,
                alpha = 0f, delay = delay,
                lastItem = binding.inputLinearLayout.getChildViews().lastIndex == index,
                onComplete = onComplete
            )

            delay += 75
        }
    }

    /**
     * With no animation requested, or with text already equal to newValue, the text is set at
     * once. Otherwise the view fades out over 200 ms, the text is swapped at the end, and it fades
     * back in over 200 ms.
     */
    fun setTextAnimated(newValue: String, view: TextView, shouldAnimate: Boolean) {
        if (!shouldAnimate || newValue == view.text.toString()) {
            view.text = newValue
        } else {
            view.animate()
                .setDuration(200)
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.text = newValue
                        // The listener is cleared here so that the end of the fade-in does not set
                        // the text and start another fade.
                        view.animate().setDuration(200).alpha(1f).setListener(null)
                    }
                })
        }
    }

    fun setTitleAndDescription(title: String, description: String?) {
        var text = binding.authenticationTitleTv.text.toString()
        // Animates only when the title or description already shows text. On the first display the
        // text appears at once instead of fading in from empty.
        val shouldUpdate = text.length > 0 || binding.authenticationDescriptionTv.text.toString().length > 0

        setTextAnimated(title, binding.authenticationTitleTv, shouldUpdate)

        // A null description leaves the current description text as it is.
        description?.let {
            setTextAnimated(description, binding.authenticationDescriptionTv, shouldUpdate)
        }
    }

    override fun restoreState(store: Map<String, Any?>) {
    }

    internal fun submitIfValid() {
        var valid = true
        // forEach calls validate on every view without stopping at the first failure, so each
        // invalid field can show its own error.
        getInputViews().forEach { view ->
            if (!view.validate()) {
                valid = false
            }
        }

        if (valid) {
            authPresenter.start(collectInputValues(), this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to super first and then to the presenter, which owns the sign-in flow that
        // may have started the other activity.
        authPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The presenter gets the first chance, for example to step back within the flow. Default
        // back handling runs only when it returns false.
        val handled = authPresenter.handleBack()

        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupLayout, and before any presenter callback that adds
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_authentication)

        setupLayout()

        // Saved widget values are restored into pageStore before resumeFlow, so widgets built by
        // the resumed flow see them through getStoredValue.
        savedInstanceState?.let { bundle ->
            @Suppress("UNCHECKED_CAST") val state =
                bundle.getSerializable(CURRENT_PAGE_STORE) as HashMap<String, Any>
            pageStore.putAll(state)

            authPresenter.restoreInstanceState(bundle)
        }

        authPresenter.resumeFlow()

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels

        //Lock the view for phones.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Takes a snapshot of the values in the current widgets, including emailOptIn, under
     * CURRENT_PAGE_STORE, then lets the presenter save its own state. The bundle serializes the
     * map, so the values must be Serializable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val state = HashMap<String, Any?>()

        state.putAll(collectInputValues())

        outState.putSerializable(CURRENT_PAGE_STORE, state)
        authPresenter.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the activity's own teardown.
        authPresenter.unsubscribe()
    }

    override fun startSocialLogin() {
        // Asks for an email in a dialog and passes it to the presenter.
        EmailInputDialog(this) { email ->
            authPresenter.onEmailEntered(email)
        }.show()
    }

    /**
     * Shows the chooser step: default texts, one card per provider and per sign-in method, and a
     * bottom area holding only the authentication switch, with no submit button.
     */
    override fun showSignInMethods(
        providers: List<LogoutAction>,
        signInMethods: Array<out SignInMethod>?,
        animate: Boolean
    ) {
        setTitleAndDescription(getDefaultTitle(), getDefaultDescription())
        clearInputsThen(
            action = { addSignInProviders(providers, signInMethods) },
            animate = animate
        )
        clearBottomThen(
            action = {
                setupAuthenticationSwitch()
            }
        )
    }

    protected fun getInputViews(): List<InputView> {
        return binding.inputLinearLayout.getChildViews().filterIsInstance<InputView>()
    }

    protected fun collectInputValues(): MutableMap<String, Any?> {
        // Each InputView adds an entry from its key to its value. When two views share a key, the
        // later one wins.
        val currentValues = getInputViews().associate { it.key to it.value }.toMutableMap()

        // Add the newsletter opt-in value
        binding.inputLinearLayout.getChildViews().forEach { view ->
            if (view is AuthNewsletterCheckBox) {
                // A non-null opt-in value is stored or overwritten as emailOptIn. A null value
                // adds nothing.
                view.value?.let { currentValues["emailOptIn"] = it }
            }
        }

        return currentValues
    }

    override fun onSignInSuccess(bradatraSession: BradatraSession, currentSignInMethod: SignInMethod) {
        // Log sign up and sign in events
        if (currentSignInMethod is Register) {
            FirebaseEventTracker(this).signup("email")
        }
        FirebaseEventTracker(this).login("email")

        SharedPreferencesHelper.saveSession(this, bradatraSession)
        // The session is stored and the API token is set before navigating, so the next screen
        // starts authenticated.
        ApiClient.setToken(bradatraSession.token)

        val destination = intent?.extras?.get("intent_data_destination_activity")
        val userId = SharedPreferencesHelper.getUserId(this)

        // A stored user id takes priority. It is cleared first, so it is used once, and opens
        // QRCodeActivity. let returns non-null Unit, so the run branch and its finish are skipped,
        // and this activity stays open.
        userId?.let {
            SharedPreferencesHelper.clearUserId(this)
            startActivity(QRCodeActivity.createIntent(this, userId))
        } ?: run {
            // With no destination extra, the navigation activity from the config starts in a new
            // task that clears the old one.
            if (destination == null) {
                val navigation = ConfigProvider.getFeatures(this)?.navigation
                    ?: ConfigProvider.getConfig(this).features.navigation
                val activityClass = navigation?.getNavigationActivity()
                startActivity(Intent(this, activityClass).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            } else if (destination == ViewableViewActivity::class.java.simpleName) {
                setResult(Activity.RESULT_OK)
                finishActivity(100)
            } else {
                // Any other destination returns without finishing the activity.
                return
            }

            finish()
        }
    }

    /**
     * Only one field gets true: the last one whose inputType, ignoring case, is EMAIL, DEFAULT,
     * NUMBER, EMAILCONFIRMATION or PASSWORDCONFIRMATION. It reaches the widget as isLast. Example:
     * EMAIL, DEFAULT, CHECKBOX marks index 1. If none match, the index is -1 and no field is
     * marked.
     */
    fun addInputGroup(inputGroup: InputGroup) {
        // Index of the last field having one of these input types
        val inputTypes = listOf(
            InputType.EMAIL, InputType.DEFAULT, InputType.NUMBER,
            InputType.EMAILCONFIRMATION, InputType.PASSWORDCONFIRMATION
        ).map { it.name.lowercase(Locale.ROOT) }

        inputGroup.inputFields.forEachIndexed { index, field ->
            val firstWidgetIndex = inputGroup.inputFields.indexOfLast {
                inputTypes.contains(it.inputType?.lowercase(Locale.ROOT))
            }

            addInputView(field, firstWidgetIndex == index)
        }
    }

    fun addInputView(field: InputField, animate: Boolean) {
        // Matches on the uppercased type. A null or unknown type adds no view.
        when (field.inputType?.uppercase(Locale.ROOT)) {
            "EMAIL", "DEFAULT" -> {
                binding.inputLinearLayout.addView(
                    AuthTextInputView(this).apply {
                        populate(
                            inputField = field,
                            isLast = animate,
                            error = authPresenter.getError(field.key),
                            storedInput = getStoredValue(field.key) as String?,
                            onDoneAction = ::submitIfValid
                        )
                        // Edits are pushed into the presenter, where getStoredValue and
                        // compareAction read them later.
                        saveAction = { key, value ->
                            authPresenter.saveInput(key, value)
                        }
                    }
                )
            }
            "EMAILCONFIRMATION", "PASSWORDCONFIRMATION" -> {
                binding.inputLinearLayout.addView(
                    AuthTextInputView(this).apply {
                        populate(
                            inputField = field,
                            isLast = animate,
                            error = authPresenter.getError(field.key),
                            storedInput = getStoredValue(field.key) as String?,
                            onDoneAction = ::submitIfValid
                        )

                        // The confirmation is checked against the presenter's stored input for the
                        // given key, not against pageStore.
                        compareAction = { key, value ->
                            value == authPresenter.getInput(key) as String?
                        }
                        saveAction = { key, value ->
                            authPresenter.saveInput(key, value)
                        }
                    }
                )
            }
            "NUMBER" -> {
                binding.inputLinearLayout.addView(
                    AuthNumberInputView(this).apply {
                        populate(
                            inputField = field,
                            isLast = animate,
                            error = authPresenter.getError(field.key),
                            storedInput = getStoredValue(field.key) as Int?,
                            onDoneAction = ::submitIfValid
                        )
                    }
                )
            }
            "PICKER" -> {
                binding.inputLinearLayout.addView(
                    AuthPickerInputView(this).apply {
                        populate(
                            inputField = field,
                            isLast = animate,
                            error = authPresenter.getError(field.key),
                            storedInput = getStoredValue(field.key) as String?
                        )
                    }
                )
            }
            "CHECKBOX" -> {
                binding.inputLinearLayout.addView(
                    AuthCheckboxInputView(this).apply {
                        populate(
                            inputField = field,
                            isLast = animate,
                            error = authPresenter.getError(field.key),
                            storedInput = getStoredValue(field.key) as Boolean?
                        )
                    }
                )
            }
            AuthLoginIdentifierLabelView.getLabelTag().uppercase(Locale.ROOT) -> {
                // The identifier label is added only when a value is stored under the field key. A
                // String is used as it is, an Int becomes text, and any other type leaves the
                // label unbound.
                getStoredValue(field.key)?.let { identifier ->
                    binding.inputLinearLayout.addView(
                        AuthLoginIdentifierLabelView(this).apply {
                            when (identifier) {
                                is String -> bindIdentifier(identifier)
                                is Int -> bindIdentifier(identifier.toString())
                            }
                        }
                    )
                }
            }
            // The forgot-password label needs a forgotPassword entry on the first configured login
            // method, with a non-blank triggerLabel, and a stored identifier.
            AuthForgotPasswordLabelView.getLabelTag().uppercase(Locale.ROOT) -> {
                (ConfigProvider.getFeatures(this)?.loginMethods
                    ?: ConfigProvider.getConfig(this).features.loginMethods)
                    ?.firstOrNull()?.forgotPassword?.let {
                        val label = it.triggerLabel

                        if (label.isNotBlank()) {
                            getStoredValue(field.key)?.let { identifier ->
                                binding.inputLinearLayout.addView(
                                    AuthForgotPasswordLabelView(this).apply {
                                        when (identifier) {
                                            is String -> bind(identifier, label)
                                            is Int -> bind(identifier.toString(), label)
                                        }
                                    }
                                )
                            }
                        }
                    }
            }
        }
    }

    /**
     * Builds one tappable card per provider and then one per sign-in method, all appended to
     * inputLinearLayout. Provider cards take their icon, localized title and colours from the
     * provider. Method cards use the mail icon and colour scheme tints.
     */
    fun addSignInProviders(
        signInProviders: List<LogoutAction>,
        signInMethods: Array<out SignInMethod>?
    ) {
        signInProviders.forEach { provider ->
            val binding = DataBindingUtil.inflate<PosterOverlayBinding>(
                LayoutInflater.from(this),
                R.layout.row_signin_provider,
                null,
                false
            )
            binding.posterImage.setImageResource(provider.icon)

            binding.titleText.apply {
                setLocalizedText(provider.title)
                setTextColor(provider.getTextColor(this@BaseActivity))
            }

            val card = binding.root as CardView
            card.apply {
                setCardBackgroundColor(provider.getButtonBackground(context))
                setOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        // Tapping a card starts that provider's sign-in through the presenter.
                        authPresenter.signInWithProvider(this@BaseActivity, provider)
                    }
                })
            }

            this.binding.inputLinearLayout.addView(card)
        }

        signInMethods?.forEach { signInMethod ->
            val binding = DataBindingUtil.inflate<PosterOverlayBinding>(
                LayoutInflater.from(this),
                R.layout.row_signin_provider,
                null,
                false
            )
            binding.posterImage.setImageResource(R.drawable.ic_mail_dark)

            binding.titleText.apply {
                text = signInMethod.title
                setTextColor(ConfigProvider.getColorScheme(this@BaseActivity).primaryTint0ThemeColor())
            }

            val card = binding.root as CardView
            card.apply {
                setCardBackgroundColor(ConfigProvider.getColorScheme(context).primaryTint3ThemeColor())
                setOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        // Tapping a method card hands that method to the presenter.
                        authPresenter.selectSignInMethod(signInMethod)
                    }
                })
            }

            this.binding.inputLinearLayout.addView(card)
        }
    }

    /**
     * Fades out and clears the bottom layouts, then runs the action and fades them back in.
     */
    fun clearBottomThen(action: () -> Unit) {
        if (binding.bottomLinearLayout.getChildViews().isNotEmpty()) {
            binding.bottomLinearLayout.animate().setDuration(200).alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.bottomLinearLayout.removeAllViews()
                        binding.firstRow.removeAllViews()

                        action.invoke()

                        listOf(binding.bottomLinearLayout, binding.firstRow).forEach { layout ->
                            layout
                                .animate()
                                .setDuration(200)
                                .alpha(1f)
                                .setListener(null)
                        }
                    }
                })
        } else {
            action.invoke()
        }
    }

    /**
     * The animate flag sets the slide direction, not whether there is a slide. true moves old
     * views left and new ones in from the right, and false the reverse. With no current children,
     * the action runs at once and new views appear without sliding in.
     */
    fun clearInputsThen(action: () -> Unit, animate: Boolean) {
        if (binding.inputLinearLayout.getChildViews().isNotEmpty()) {
            animateInputsOut(animate) {
                binding.inputLinearLayout.removeAllViews()

                action.invoke()

                animateInputsIn(animate) {
                    // Nothing
                }
            }
        } else {
            action.invoke()
        }
    }

    override fun onResendEmail(email: String, attempt: Int) {
        // Shows TermsDialog with the email and attempt count. Its callback cancels the
        // authentication in the presenter.
        TermsDialog(this).showTerms(email, attempt) {
            authPresenter.cancelAuthentication()
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and the restore in onCreate.
         */
        private const val CURRENT_PAGE_STORE = "bundle.extra.current.page.store"
    }
}
