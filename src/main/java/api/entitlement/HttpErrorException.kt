/*
 * Carries an HTTP status code and a response body for a failed request, with an optional cause.
 */
package api.entitlement

import com.bradatra.api.base.request.ApiRequestException

class HttpErrorException(
        val statusCode: Int,
        private val responseBody: String,
        exception: Throwable? = null) :
        ApiRequestException(exception)
