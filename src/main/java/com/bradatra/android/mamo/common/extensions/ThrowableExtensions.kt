/*
 * Reads API error details from any Throwable by treating it as an ApiRequestException, wrapping it
 * in one when it is not already one. The error code and raw body come straight from that
 * exception. The response code and user message parse the body as ApiErrorResponse JSON with the
 * shared Gson and yield null when the body or any nested field is null.
 */
package com.bradatra.android.mamo.common.extensions

import com.google.gson.reflect.TypeToken
import com.bradatra.android.mamo.api.internal.MamoGsonFactory
import com.bradatra.api.base.request.ApiRequestException
import com.bradatra.api.base.request.model.ApiErrorResponse

fun Throwable.errorCode(): Int {
    return asRequestException().errorCode
}

fun Throwable.errorResponseBody(): String? {
    return asRequestException().errorResponseBody
}

val Throwable.responseErrorCode: Int?
    get() =
        errorResponseBody()?.let {
            // The body is parsed again on every property access; nothing is cached.
            MamoGsonFactory.getDefaultGson().fromJson<ApiErrorResponse>(
                it,
                object : TypeToken<ApiErrorResponse>() {}.type
            )
        }?.error?.code

val Throwable.responseUserMessage: String?
    get() =
        errorResponseBody()?.let {
            MamoGsonFactory.getDefaultGson().fromJson<ApiErrorResponse>(
                it,
                object : TypeToken<ApiErrorResponse>() {}.type
            )
        }?.error?.user_message

private fun Throwable.asRequestException(): ApiRequestException {
    return this as? ApiRequestException ?: ApiRequestException(this)
}
