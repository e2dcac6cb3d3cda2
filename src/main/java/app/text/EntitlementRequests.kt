package app.text

import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.api.service.entitlement.EntitlementService
import com.bradatra.api.service.entitlement.model.EntitlementPinBody
import rx.Observable

/**
 * Fetches the entitlement using the provided parameters.
 *
 * @param feature The custom entitlement feature, or null for default entitlement.
 * @param playableId The ID of the playable content.
 * @param body The entitlement pin body, or null to send no body.
 * @return An Observable emitting the entitlement response.
 */
fun EntitlementService.fetchEntitlement(
    feature: CustomEntitlementFeature?,
    playableId: String,
    body: EntitlementPinBody? = null,
) = when (feature) {
    // A null feature uses the default endpoint; body only selects the overload.
    null -> if (body != null) {
        fetchEntitlementRx(playableId, body)
    } else {
        fetchEntitlementRx(playableId)
    }

    else -> {
        // Case-sensitive and replaces every occurrence: "/a/{assetId}/p" with "42" gives
        // "/a/42/p".
        val featureUrl = feature.url.replace("{assetId}", playableId)
        if (body != null) {
            fetchCustomEntitlementRx(featureUrl, body)
        } else {
            fetchCustomEntitlementRx(featureUrl)
        }
    }
}
