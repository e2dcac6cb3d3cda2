/*
 * Implements PlaybackService by delegating to EntitlementRepository, using one device info object
 * created per instance and passed to every call.
 */
package app.data

import android.content.Context
import api.entitlement.BradatraDeviceInfo
import api.entitlement.EntitlementRepository
import com.bradatra.android.mamo.api.data.PlaybackService
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.preflight.model.PreFlightResponse
import retrofit2.Response
import rx.Observable

class PlaybackServiceImpl(context: Context) : PlaybackService {
    private val entitlementClient = BradatraDeviceInfo(context)

    override fun createCombinedAuthenticationObservable(
        customEntitlementFeature: CustomEntitlementFeature?,
        assetId: String,
        pinBody: EntitlementPinBody?
    ): Observable<Response<PreFlightResponse>> {
        // With a custom entitlement feature, every {assetId} placeholder in its URL is replaced,
        // so a URL ending in /{assetId}/check with asset 42 ends in /42/check; without one the
        // standard entitlement fetch is used, and the pin body is passed through either way.
        return customEntitlementFeature?.let { feature ->
            val url = feature.url.replace("{assetId}", assetId)
            EntitlementRepository.fetchCustomEntitlement(url, assetId, entitlementClient, pinBody)
        } ?: EntitlementRepository.fetchEntitlement(assetId, entitlementClient, pinBody)
    }

    override fun createPreflightObservable(assetId: String, pinCode: String): Observable<Response<PreFlightResponse>> =
        EntitlementRepository.performPreFlightCheck(assetId, pinCode, entitlementClient)
}
