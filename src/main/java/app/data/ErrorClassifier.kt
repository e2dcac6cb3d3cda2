/*
 * Reduces any failure to one of four ErrorKind cases. classify first wraps the throwable as an
 * EntitlementErrorException, and only error code 403 is examined further. The parsed body must
 * carry both errors and a message, its own code must also be 403, and its reasons then decide the
 * kind.
 */
package app.data

import androidx.annotation.VisibleForTesting
import api.entitlement.EntitlementErrorException
import com.bradatra.api.service.entitlement.model.EntitlementErrorResponse
import retrofit2.adapter.rxjava.HttpException

object ErrorClassifier {

    fun classify(throwable: Throwable): ErrorKind =
        classifyHttpError(throwable.wrapAsApiError())

    @VisibleForTesting
    fun classifyHttpError(error: EntitlementErrorException): ErrorKind =
        if (error.errorCode == 403) {
            // A 403 whose body can't supply errors and a message falls back to ServerErrorKind
            // rather than GenericError.
            error.parseErrorResponse()
                .takeIf { it.hasErrorDetails() }
                ?.let(::classifyEntitlementResponse)
                ?: ErrorKind.ServerErrorKind()
        } else {
            ErrorKind.GenericError()
        }

    @VisibleForTesting
    sealed class ErrorKind {
        class ServerErrorKind : ErrorKind()
        class RetryableErrorKind : ErrorKind()
        class IgnoredErrorKind : ErrorKind()
        class GenericError : ErrorKind()
    }

    @VisibleForTesting
    fun EntitlementErrorResponse?.hasErrorDetails(): Boolean =
        this != null && errors != null && message != null

    @VisibleForTesting
    fun classifyEntitlementResponse(response: EntitlementErrorResponse?): ErrorKind =
        if (response != null && response.code == 403) {
            response.errors?.map { it.reason }
                ?.let(::classifyReasons)
                ?: ErrorKind.GenericError()
        } else {
            ErrorKind.GenericError()
        }

    @VisibleForTesting
    fun classifyReasons(reasons: List<String?>?): ErrorKind {
        return reasons
            ?.let {
                when {
                    // PINCODE_NOT_SUBMITTED is checked first and wins: reasons of
                    // [PINCODE_INCORRECT, PINCODE_NOT_SUBMITTED] give IgnoredErrorKind.
                    reasons.contains("PINCODE_NOT_SUBMITTED") ->
                        ErrorKind.IgnoredErrorKind()
                    reasons.contains("PINCODE_INCORRECT") ->
                        ErrorKind.RetryableErrorKind()
                    else -> ErrorKind.GenericError()
                }
            }
            ?: ErrorKind.GenericError()
    }

    /**
     * The RxJava adapter's HttpException is rebuilt as a retrofit2.HttpException from the same
     * response before wrapping, while an existing EntitlementErrorException passes through
     * unchanged.
     */
    private fun Throwable.wrapAsApiError(): EntitlementErrorException =
        when (this) {
            is EntitlementErrorException -> this
            is HttpException -> EntitlementErrorException(retrofit2.HttpException(this.response()))
            else -> EntitlementErrorException(this)
        }
}
