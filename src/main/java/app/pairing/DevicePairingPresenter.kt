/*
 * Drives the pairing screen that checks, confirms or denies a user code. Each operation picks a
 * production or test endpoint and the matching client secret from the integration flag in shared
 * preferences, and lets the partner config replace the host. It sends the request through the
 * pioneer service of TrackingManager's DataManager, which must already be initialized. Requests
 * run on the IO scheduler and report to the PairingView on the main thread, and the subscription
 * field keeps only the most recent call.
 */
package app.pairing

import android.content.Context
import app.data.TrackingManager
import app.ClientConfig
import app.theme.RequestHeaders
import app.theme.LocalizedLabels
import app.theme.ConfigProvider
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.api.service.qrcode.model.TVInfo
import com.bradatra.api.service.qrcode.model.UserCode
import pairing.PairingPresenter
import pairing.PairingView
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DevicePairingPresenter(
    private val view: PairingView,
    private val systemDataProvider: LocalizedLabels
) : PairingPresenter {

    private var subscription: Subscription? = null

    override fun confirmPairing(context: Context, userCode: String) {
        val userCodeModel = UserCode(userCode)
        // The string form of UserCode is what goes out as the request body.
        val userCodeValue: String = userCodeModel.toString()
        val restServices =
            TrackingManager.dataManagerInstance.getPioneerService()

        // The endpoint and the secret below both follow the integration flag: flag off gives the
        // production host with ClientConfig.production(), flag on gives the test host with
        // ClientConfig.staging(), so the two stay paired.
        val path: String = if (
            !SharedPreferencesHelper.getIntegrationUsed(context)
        ) "https://device-auth.eu-west-1.prod.example/code/confirm"
        else "https://device-auth.eu-west-1.test.example/code/confirm"
        val clientSecret: String? = if (
            SharedPreferencesHelper.getIntegrationUsed(context)
        ) ClientConfig.staging().clientSecret
        else ClientConfig.production().clientSecret

        // hostOf swaps everything before /code/ for the configured deviceAuthURL when one is set,
        // so a deviceAuthURL H turns the confirm path into H/code/confirm. Confirm and deny pass
        // Unit where check passes TVInfo, the type its success handler receives.
        val call = restServices.pioneerRequest(
            hostOf(context, path), "POST", userCodeValue, "okhttp/4.12.0", clientSecret, Unit::class.java, null,
            RequestHeaders.create(systemDataProvider.getPrimaryLabel(), context),
            systemDataProvider.getSecondaryLabel()
        )
        // Loading is shown on subscribe and hidden on terminate, which runs on both success and
        // error, before the view gets success or an error for this user code.
        subscription = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showConfirmLoading() }
            .doOnTerminate { hideConfirmLoading() }
            .subscribe(
                { showConfirmed() },
                { error -> onConfirmError(userCode, error) }
            )
    }

    override fun denyPairing(context: Context, userCode: String) {
        val userCodeModel = UserCode(userCode)
        val userCodeValue = userCodeModel.toString()
        val restServices =
            TrackingManager.dataManagerInstance.getPioneerService()
        val path: String = if (
            !SharedPreferencesHelper.getIntegrationUsed(context)
        ) "https://device-auth.eu-west-1.prod.example/code/deny"
        else "https://device-auth.eu-west-1.test.example/code/deny"
        val clientSecret: String? = if (
            SharedPreferencesHelper.getIntegrationUsed(context)
        ) ClientConfig.staging().clientSecret
        else ClientConfig.production().clientSecret

        val url = path
        val call = restServices.pioneerRequest(
            hostOf(context, url), "POST", userCodeValue, "okhttp/4.12.0", clientSecret, Unit::class.java, null,
            RequestHeaders.create(systemDataProvider.getPrimaryLabel(), context),
            systemDataProvider.getSecondaryLabel()
        )
        // Both outcomes of deny end with the view dismissed, and no error is shown.
        subscription = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showDenyLoading() }
            .subscribe(
                { dismiss() },
                { error -> onDenyError(error) }
            )
    }

    override fun checkUserCode(context: Context, userCode: String) {
        val restServices =
            TrackingManager.dataManagerInstance.getPioneerService()

        val path: String = if (
            !SharedPreferencesHelper.getIntegrationUsed(context)
        ) "https://device-auth.eu-west-1.prod.example/code/check?userCode="
        else "https://device-auth.eu-west-1.test.example/code/check?userCode="
        // The user code is appended as the userCode query value, and the request is a GET with an
        // empty body.
        val url = path + userCode
        val clientSecret: String? = if (
            SharedPreferencesHelper.getIntegrationUsed(context)
        ) ClientConfig.staging().clientSecret
        else ClientConfig.production().clientSecret
        val call = restServices.pioneerRequest(
            hostOf(context, url), "GET", "", "okhttp/4.12.0", clientSecret, TVInfo::class.java, null,
            RequestHeaders.create(systemDataProvider.getPrimaryLabel(), context),
            systemDataProvider.getSecondaryLabel()
        )
        // On success the view shows the pairing info for this code and its TVInfo; on failure it
        // shows the error state for the code.
        subscription = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showCheckLoading() }
            .doOnTerminate { hideCheckLoading() }
            .subscribe(
                { tvInfo -> showCheckResult(userCode, tvInfo) },
                { error -> onCheckError(userCode, error) }
            )
    }

    /** The partner config's deviceAuthURL, where set, in place of the built-in device-auth host. */
    private fun hostOf(context: Context, url: String): String =
        ConfigProvider.getConfig(context).deviceAuthURL?.let { url.replaceBefore("/code/", it) } ?: url

    private fun showConfirmed() {
        view.showSuccess()
    }

    private fun dismiss() {
        view.onDismiss()
    }

    private fun showCheckResult(userCode: String, tvInfo: TVInfo) {
        view.showPairingInfo(userCode, tvInfo)
    }

    private fun showConfirmLoading() {
        view.showLoading(true)
    }

    private fun hideConfirmLoading() {
        view.showLoading(false)
    }

    private fun showDenyLoading() {
        view.showLoading(true)
    }

    private fun showCheckLoading() {
        view.showLoading(true)
    }

    private fun hideCheckLoading() {
        view.showLoading(false)
    }

    private fun onDenyError(error: Throwable) {
        view.onDismiss()
    }

    /**
     * Check and confirm failures show only the user code; the throwable itself is not used.
     */
    private fun onCheckError(userCode: String, error: Throwable) {
        view.showError(userCode)
    }

    private fun onConfirmError(userCode: String, error: Throwable) {
        view.showError(userCode)
    }

    companion object
}
