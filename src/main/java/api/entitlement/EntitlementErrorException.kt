/*
 * Wraps a failed entitlement request and can turn the inherited error response body into an
 * EntitlementErrorResponse with Gson.
 */
package api.entitlement

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bradatra.api.base.request.ApiRequestException
import com.bradatra.api.service.entitlement.model.EntitlementErrorResponse

class EntitlementErrorException(cause: Throwable) : ApiRequestException(cause) {
    fun parseErrorResponse(): EntitlementErrorResponse? {
        errorResponseBody?.let {
            try {
                return Gson().fromJson(it, EntitlementErrorResponse::class.java)
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }

        }

        // Reached when there is no body or when the body fails to parse as JSON.
        return null
    }

    companion object
}
