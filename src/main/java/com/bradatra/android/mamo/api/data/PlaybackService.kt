package com.bradatra.android.mamo.api.data

import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import com.bradatra.api.service.preflight.model.PreFlightResponse

import retrofit2.Response

import rx.Observable

/**
 * [PlaybackService] provides data that is required for verifying a successful or failed playback attempt.
 */
interface PlaybackService {

    /**
     * Creates preflight observable that attempts to authorize a playback session.
     *
     * @param viewableId Bradatra id of Viewable.
     * @param playerId Universally unique ID of player.
     * @return A asynchronous [Response] object that can be used for verifying the status
     * of a playback session.
     */
    fun createPreflightObservable(viewableId: String, playerId: String):
            Observable<Response<PreFlightResponse>>

    /**
     * Creates authentication observable that is either pin-code or parental-control protected.
     * It will authorize playback for restricted items.
     *
     * @param feature The [CustomEntitlementFeature] which will indicate if pin-code
     * or parental-control is being used.
     * @param entitlementViewableAuthorizationId Bradatra id of Viewable.
     * @param body Body sent for authentication, optional and depending on type of authentication
     * (PIN-Code vs Parental-Control).
     * @return A asynchronous [Response] object that can be used for verifying the status
     * of a playback session.
     */
    fun createCombinedAuthenticationObservable(
        feature: CustomEntitlementFeature?,
        entitlementViewableAuthorizationId: String,
        body: EntitlementPinBody? = null
    ): Observable<Response<PreFlightResponse>>
}
