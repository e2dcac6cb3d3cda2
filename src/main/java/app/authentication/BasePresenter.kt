/*
 * Drives a multi-step sign-in or sign-up form: it collects field values into inputValues, steps
 * through the curated input groups, and sends the values as a JSON payload to the selected sign-in
 * method's URL through pioneerService. Subclasses supply the view, the sign-in methods and
 * renderPage, and they call renderPage whenever the group index or the errors change. Server field
 * errors are kept in errors and move the form back to the first group that holds a failing field.
 * Provider-based sign-in is passed to a SignUpPresenter instead. The form state can be saved to a
 * Bundle and restored from it.
 */
package app.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.account.SignUpPresenter
import app.auth.LogoutAction
import app.res.values.StringResourceIds
import app.settings.menu.getLoginProviders
import app.text.AppLogger
import app.theme.AndroidDeviceInfo
import app.theme.RequestHeaders
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.bradatra.android.mamo.api.data.PioneerService
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.android.mamo.api.model.AuthenticationError
import com.bradatra.android.mamo.api.model.InputGroup
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.SignInMethod
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.common.extensions.errorCode
import com.bradatra.android.mamo.common.extensions.errorResponseBody
import com.bradatra.api.service.signin.model.BradatraSession
import com.bradatra.api.service.signup.model.SignupInfo
import bradatra.sdk.AppLocale
import kotlin.math.max
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class BasePresenter(
    private val view: AuthView,
    val platform: Platform?,
    socialLogin: SocialLogin?,
    val pioneerService: PioneerService,
    val userAgent: String,
) : SignInContract {

    val socialLogin = socialLogin

    /**
     * The callbacks go through authView, so getView is only called when a callback fires. A
     * successful provider sign-in is reported with the first entry of signInMethods.
     */
    private val signInHandler = SignUpPresenter(
        onSuccess = {
            authView.onSignInSuccess(it, signInMethods.first())
        },
        onError = { code, error ->
            showError(code, error)
        },
        onSignUpRequest = { email, method -> authView.onResendEmail(email, method) },
        onInputEmailRequest = { authView.startSocialLogin() },
    )
    /**
     * Is false when platform is null.
     */
    val registerEnabled = platform?.registerEnabled ?: false
    private var signInSubscription: Subscription? = null
    /**
     * Insertion order is kept, so the keys in the built JSON follow the order in which values were
     * stored.
     */
    internal val inputValues: MutableMap<String, Any?> = LinkedHashMap()
    internal val errors: MutableMap<String, String> = LinkedHashMap()
    private var currentSignInMethod: SignInMethod? = null
    private var curatedInputGroups: List<InputGroup>? = null
    /**
     * Index into curatedInputGroups; setInputGroupIndex keeps it at 0 or higher.
     */
    private var inputGroupIndex = 0
    /**
     * Set by start and cleared one second later, so repeated submits within that second send no
     * second request.
     */
    private var signInInProgress = false

    override fun isRegisterEnabled(): Boolean = platform?.registerEnabled ?: false

    override fun signInWithProvider(activity: Activity, provider: LogoutAction) {
        signInHandler.start(activity, provider)
    }

    abstract fun getView(): AuthView
    val authView: AuthView get() = getView()
    abstract val signInMethods: Array<out SignInMethod>
    val socialLoginMethods get() = socialLogin?.getLoginProviders() ?: emptyList()

    override fun selectSignInMethod(signInMethod: SignInMethod) {
        // Values typed for a previously chosen method are dropped, so they never reach another
        // method's payload.
        inputValues.clear()
        currentSignInMethod = signInMethod
    }

    protected abstract fun renderPage(reset: Boolean)

    abstract fun handleError(throwable: Throwable)

    /**
     * Returns true when the back press was handled here. It first steps back one input group, then
     * returns from a chosen method to the method list, and returns false when neither applies.
     */
    override fun handleBack(): Boolean {
        when {
            inputGroupIndex > 0 -> {
                setInputGroupIndex(inputGroupIndex - 1)
                renderPage(false)
            }
            hasMultipleSignInMethods() && currentSignInMethod != null -> {
                currentSignInMethod = null
                authView.showSignInMethods(socialLoginMethods, signInMethods, false)
            }
            else -> {
                return false
            }
        }
        return true
    }

    fun isDynamicPayloadEnabled() = false

    fun buildDynamicPayload(): JsonObject {
        val json = JsonObject()
        val payload = JsonObject()

        // These three keys stay out of "dynamic" but are still written at the top level by
        // buildSignupPayload.
        val payloadMap = inputValues.filterNot {
            listOf("identity", "accessKey", "name").contains(it.key)
        }

        payloadMap.forEach {
            AppLogger.logWarning(this, "add dynamic value ${it.value}")
            // Values that are not String, Boolean or Number are skipped without any error.
            when (val value = it.value) {
                is String -> payload.addProperty(it.key, value)
                is Boolean -> payload.addProperty(it.key, value)
                is Number -> payload.addProperty(it.key, value)
            }
        }
        json.add("dynamic", payload)
        return json
    }

    fun buildSignupPayload(): String {

        // Because isDynamicPayloadEnabled returns false, the payload starts from
        // buildDynamicPayload. For example, {identity:"a@b", age:30} becomes
        // {"dynamic":{"age":30},"identity":"a@b","age":30,"signupInfo":{...},"name":"a@b"}.
        var json = if (isDynamicPayloadEnabled()) {
            JsonObject()
        } else buildDynamicPayload()

        inputValues.forEach {
            AppLogger.logWarning(this, "value for ${it.key}")
            when (val value = it.value) {
                is String -> json.addProperty(it.key, value)
                is Boolean -> json.addProperty(it.key, value)
                is Number -> json.addProperty(it.key, value)
            }
        }

        json.add("signupInfo", Gson().toJsonTree(SignupInfo()))

        // Runs after inputValues are copied, so a stored "name" takes precedence over the identity
        // fallback.
        json = ensureNameField(json)

        return MamoGsonFactory.getDefaultGson().toJson(json)
    }

    private fun ensureNameField(json: JsonObject): JsonObject {
        if (!json.has("name")) {
            // If the payload has neither name nor identity, name is set to an empty string.
            json.addProperty("name", json.get("identity")?.asString ?: "")
        }
        return json
    }

    override fun storeValues(store: Map<String, Any?>) {
        inputValues.putAll(store)
        AppLogger.logWarning(this, "this.store: ${inputValues.keys}")
    }

    override fun saveInstanceState(bundle: Bundle) {
        // The values are copied into a HashMap because Bundle.putSerializable needs a Serializable
        // map.
        bundle.putSerializable(
            BUNDLE_EXTRA_STORED_INPUT,
            HashMap<String, Any?>().apply {
                putAll(inputValues)
            },
        )
        bundle.putSerializable(
            BUNDLE_EXTRA_STORED_ERRORS,
            HashMap<String, String>().apply {
                putAll(errors)
            },
        )
        // Optional entries are written only when they are set, so after a restore they read back
        // as null.
        currentSignInMethod?.let {
            bundle.putParcelable(BUNDLE_EXTRA_CURRENT_SIGN_IN_METHOD, it)
        }
        curatedInputGroups?.let {
            bundle.putParcelableArrayList(
                BUNDLE_EXTRA_CURATED_INPUT_GROUPS,
                ArrayList(it),
            )
        }
        bundle.putInt(BUNDLE_EXTRA_INPUT_GROUP_INDEX, inputGroupIndex)
    }

    override fun cancelAuthentication() {
        signInHandler.signUp()
    }

    override fun unsubscribe() {
        signInSubscription?.unsubscribe()
    }

    override fun start(store: Map<String, Any?>, context: Context) {
        storeValues(store)
        // Each call stores the submitted values, then either moves to the next group or, on the
        // last group, sends the request.
        if (hasMoreInputGroups()) {
            goToNextInputGroup()
        } else if (!signInInProgress) {
            signInInProgress = true
            requestAuthentication(context)
            // The flag is cleared on the main thread after 1000 ms, whether or not the request has
            // finished by then.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    signInInProgress = false
                },
                1000,
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        signInHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun resumeFlow() {
        // With no method chosen, the list of methods is shown if there is a choice; a single
        // method is selected directly; an empty signInMethods throws IllegalStateException.
        if (currentSignInMethod == null) {
            if (hasMultipleSignInMethods()) {
                authView.showSignInMethods(socialLoginMethods, signInMethods, true)
            } else {
                selectSignInMethod(
                    signInMethods.firstOrNull() ?: error("No sign in method provided"),
                )
            }
        } else {
            renderPage(true)
        }
    }

    /**
     * Requires a selected sign-in method and throws IllegalStateException without one. Any earlier
     * request is unsubscribed first, so only the latest response reaches completeSignIn or
     * handleAuthError.
     */
    fun requestAuthentication(context: Context) {
        val deviceInfo = AndroidDeviceInfo()
        // Old field errors are cleared before sending, so only errors from this response are
        // shown.
        errors.clear()
        currentSignInMethod?.let {
            signInSubscription?.unsubscribe()
            signInSubscription = pioneerService.pioneerRequest(
                it.url,
                it.httpMethod,
                buildSignupPayload(),
                userAgent,
                AppLocale.getClientSecret(),
                BradatraSession::class.java,
                null,
                RequestHeaders.create(
                    deviceId = deviceInfo.getPrimaryLabel(),
                    context = context,
                ),
                deviceInfo.getSecondaryLabel(),
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bradatraSession ->
                    completeSignIn(bradatraSession, it)
                }, { error ->
                    handleAuthError(error)
                })
        } ?: error(
            "No currentSignInMethod when trying to finish the authentication",
        )
    }

    internal fun handleAuthError(error: Throwable) {
        // The 412 branch only runs when isDynamicPayloadEnabled returns true, which it does not
        // here.
        if (error.errorCode() == 412 && isDynamicPayloadEnabled()) {
            authView.restoreState(inputValues.toMap())
        } else {
            // If the error body does not parse as an AuthenticationError, the index falls back to
            // 0 and no field errors are stored.
            val errorGroupIndex = try {
                MamoGsonFactory.getDefaultGson().fromJson(
                    error.errorResponseBody(),
                    AuthenticationError::class.java,
                )
            } catch (e: JsonParseException) {
                null
            }?.run {
                storeFieldErrors(this)

                // find input group with first error field
                curatedInputGroups?.indexOfFirst { inputGroup ->
                    inputGroup.inputFields.any { inputField ->
                        this.errors.any { it.field == inputField.key }
                    }
                } ?: 0
            } ?: 0
            // indexOfFirst returns -1 when no group holds an error field; setInputGroupIndex turns
            // that into 0, the first group.
            setInputGroupIndex(errorGroupIndex)
            renderPage(false)
            handleError(error)
        }
    }

    override fun saveInput(key: String, value: String) {
        this.inputValues[key] = value
        AppLogger.logWarning(this, "save input $key")
    }

    protected fun completeSignIn(bradatraSession: BradatraSession, signInMethod: SignInMethod) {
        authView.onSignInSuccess(bradatraSession, signInMethod)
    }

    internal fun storeFieldErrors(authenticationError: AuthenticationError) {
        authenticationError.errors.forEach {
            // When the same field appears more than once, its last reason overwrites the earlier
            // ones.
            errors[it.field] = it.reason
        }
    }

    fun goToNextInputGroup() {
        setInputGroupIndex(inputGroupIndex + 1)
        renderPage(true)
    }

    fun hasMultipleSignInMethods(): Boolean {
        // A choice screen is needed when any social login provider exists or when there is more
        // than one sign-in method.
        return socialLoginMethods.isNotEmpty() || (signInMethods.count() > 1)
    }

    /**
     * The elvis operator binds tighter than <. With no groups this is 0 < 0, which is false. With
     * three groups, indices 0 and 1 return true and index 2 returns false.
     */
    protected fun hasMoreInputGroups(): Boolean = inputGroupIndex < curatedInputGroups?.lastIndex ?: 0

    override fun onEmailEntered(email: String) {
        signInHandler.submitEmail(email)
    }

    override fun restoreInstanceState(bundle: Bundle) {
        AppLogger.logWarning(this, "restoreInstanceState")
        // Reads the maps written by saveInstanceState and merges them into the current maps
        // instead of replacing them.
        @Suppress("UNCHECKED_CAST")
        inputValues.putAll(
            bundle.getSerializable(BUNDLE_EXTRA_STORED_INPUT) as HashMap<String, Any>,
        )
        @Suppress("UNCHECKED_CAST")
        errors.putAll(
            bundle.getSerializable(BUNDLE_EXTRA_STORED_ERRORS) as HashMap<String, String>,
        )
        currentSignInMethod = bundle.getParcelable(BUNDLE_EXTRA_CURRENT_SIGN_IN_METHOD)
        curatedInputGroups =
            bundle.getParcelableArrayList(BUNDLE_EXTRA_CURATED_INPUT_GROUPS)
        // Goes through setInputGroupIndex, so a negative value becomes 0.
        setInputGroupIndex(bundle.getInt(BUNDLE_EXTRA_INPUT_GROUP_INDEX))
    }

    override fun getInput(key: String): Any? = inputValues[key]

    override fun getError(key: String): String? = errors[key]

    protected fun getCurrentSignInMethod(): SignInMethod? = currentSignInMethod

    private fun showError(code: Int, error: Throwable?) {
        // -2 shows the network error message and 409 shows the email-in-use message. Any other
        // code shows the throwable, or shows nothing if it is null.
        when (code) {
            -2 -> {
                authView.showErrorMessage(StringResourceIds.error_message_network)
            }
            409 -> {
                authView.showErrorMessage(StringResourceIds.auth_email_in_use_error)
            }
            else -> {
                error?.let { authView.showError(it) }
            }
        }
    }

    protected fun getCuratedInputGroups(): List<InputGroup>? = curatedInputGroups

    protected fun getInputGroupIndex(): Int = inputGroupIndex

    companion object {
        private const val BUNDLE_EXTRA_STORED_INPUT = "bundle.extra.stored.input"
        private const val BUNDLE_EXTRA_STORED_ERRORS = "bundle.extra.stored.errors"
        private const val BUNDLE_EXTRA_CURRENT_SIGN_IN_METHOD = "bundle.extra.current.sign.in.method"
        private const val BUNDLE_EXTRA_CURATED_INPUT_GROUPS = "bundle.extra.curated.input.groups"
        private const val BUNDLE_EXTRA_INPUT_GROUP_INDEX = "bundle.extra.input.group.index"
    }

    protected fun setCuratedInputGroups(inputGroups: List<InputGroup>?) {
        curatedInputGroups = inputGroups
    }

    protected fun setInputGroupIndex(inputGroupIndex: Int) {
        // Only negative values are changed: for example, -1 becomes 0. Values past the last group
        // are kept as given.
        this.inputGroupIndex = max(0, inputGroupIndex)
    }
}
