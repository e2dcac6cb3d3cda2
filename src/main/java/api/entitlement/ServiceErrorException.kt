/*
 * Wraps a request failure, as the repository's preflight step does; the companion lists numeric
 * error codes as plain vals, with only 401 given a descriptive name.
 */
package api.entitlement

import com.bradatra.api.base.request.ApiRequestException

class ServiceErrorException(cause: Throwable) : ApiRequestException(cause) {

    companion object {
        val UNAUTHORIZED = 401
        val CODE_520 = 520
        val CODE_521 = 521
        val CODE_536 = 536
        val CODE_535 = 535
        val CODE_546 = 546
        val CODE_531 = 531
        val CODE_551 = 551

        val CODE_550 = 550
        val CODE_768 = 768
    }
}
