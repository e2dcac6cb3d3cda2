/*
 * Requests an entitlement token for an asset, then exchanges it for a preflight response,
 * returning the whole chain as an Rx Observable. The entitlement call and the preflight call are
 * chained with flatMap, so the preflight request is made only after the entitlement response
 * arrives. Each stage wraps its own errors in a different exception type, so a subscriber can tell
 * which step failed from the exception class. The Context overloads only build a
 * BradatraDeviceInfo and delegate.
 */
package api.entitlement

import android.content.Context
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.entitlement.model.EntitlementResponse
import com.bradatra.api.service.preflight.model.PreFlightResponse
import bradatra.sdk.AppLocale
import bradatra.sdk.DeviceInfo
import retrofit2.Response
import rx.Observable

object EntitlementRepository {
    fun fetchEntitlementForContext(assetId: String, context: Context, pin: EntitlementPinBody? = null): Observable<Response<PreFlightResponse>> {
        return fetchEntitlement(assetId, BradatraDeviceInfo(context), pin)
    }
    
    fun fetchEntitlement(assetId: String, bradatraDeviceInfo: BradatraDeviceInfo,
                         pin: EntitlementPinBody?): Observable<Response<PreFlightResponse>> {
        val service = AppLocale.getRestServices().getEntitlementService()
        // With a pin, the request sends it as the body; otherwise the service's no-pin overload is
        // called.
        val entitlementRequest = if (pin != null)
            service.fetchEntitlementRx(assetId, pin) else service.fetchEntitlementRx(assetId)
        // onErrorResumeNext sits before flatMap, so only entitlement failures become
        // EntitlementErrorException; preflight failures arrive already wrapped as
        // ServiceErrorException.
        return entitlementRequest
                .onErrorResumeNext { e: Throwable -> Observable.error(EntitlementErrorException(e)) }
                .flatMap { response: EntitlementResponse ->
                    performPreFlightCheck(assetId, response.token, bradatraDeviceInfo)
                }
    }

    /**
     * Follows the same flow as fetchEntitlement but requests the entitlement from customUrl;
     * assetId is used only for the preflight step.
     */
    fun fetchCustomEntitlement(customUrl: String, assetId: String, bradatraDeviceInfo: BradatraDeviceInfo,
                               pin: EntitlementPinBody?): Observable<Response<PreFlightResponse>> {
        val service = AppLocale.getRestServices().getEntitlementService()
        val entitlementRequest = if (pin != null)
            service.fetchCustomEntitlementRx(customUrl, pin) else service.fetchCustomEntitlementRx(customUrl)
        return entitlementRequest
                .onErrorResumeNext { e: Throwable -> Observable.error(EntitlementErrorException(e)) }
                .flatMap { response: EntitlementResponse ->
                    performPreFlightCheck(assetId, response.token, bradatraDeviceInfo)
                }
    }

    fun performPreFlightCheckForContext(assetId: String, token: String?, context: Context): Observable<Response<PreFlightResponse>> {
        return performPreFlightCheck(assetId, token, BradatraDeviceInfo(context))
    }

    /**
     * The token may be null and is passed on unchanged. Device model and platform are read at call
     * time, while id and type come from bradatraDeviceInfo.
     */
    fun performPreFlightCheck(assetId: String, token: String?, bradatraDeviceInfo: BradatraDeviceInfo): Observable<Response<PreFlightResponse>> {
        val service = AppLocale.getRestServices().getPreFlightService()
        return service.performPreFlightCheckRx(
                token, bradatraDeviceInfo.deviceId, bradatraDeviceInfo.deviceType,
                DeviceInfo.getDeviceModel(), DeviceInfo.getPlatform(), assetId)
                .onErrorResumeNext { e: Throwable -> Observable.error(ServiceErrorException(e)) }
    }
}
