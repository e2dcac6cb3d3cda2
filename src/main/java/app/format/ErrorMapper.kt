/*
 * Sorts a failure into server or client error by the status code its errorCode extension reads.
 */
package app.format

import com.bradatra.android.mamo.common.extensions.errorCode

/**
 * Sorts a request's failure by its HTTP status: 5xx is the server's error, 4xx the client's; any
 * other failure (no network, no HTTP status) maps to null.
 */
object ErrorMapper {
    sealed class ErrorType {
        object ServerError : ErrorType()
        object ClientError : ErrorType()
    }

    /**
     * Both ranges are inclusive: 503 gives ServerError, 404 ClientError, and 302 or any code
     * outside 400..599 gives null.
     */
    fun map(throwable: Throwable): ErrorType? = when (throwable.errorCode()) {
        in 500..599 -> ErrorType.ServerError
        in 400..499 -> ErrorType.ClientError
        else -> null
    }
}
