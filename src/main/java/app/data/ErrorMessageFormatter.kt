/*
 * Turns errors into user-facing text. parseApiError builds an HttpErrorException from a JSON error
 * body. The message functions pick a string resource or a server-supplied user message for a
 * throwable; getPlaybackErrorMessage and getEntitlementErrorMessage handle session and device
 * limit codes before falling through to getErrorMessage. getPlayerErrorResId maps player error
 * types to resources, and isReportable filters what gets reported.
 */
package app.data

import android.content.Context
import api.entitlement.HttpErrorException
import api.entitlement.ServiceErrorException
import app.localization.getStringByResourceId
import com.bradatra.android.mamo.R
import com.bradatra.android.mamo.common.extensions.errorCode
import com.bradatra.android.mamo.common.extensions.responseErrorCode
import com.bradatra.android.mamo.common.extensions.responseUserMessage
import heartbeat.FatalPlaybackException
import org.json.JSONException
import org.json.JSONObject

object ErrorMessageFormatter {

    val EMPTY_LIST_MESSAGE = "List is empty."

    private val SERVER_ERROR_RANGE = 500..599

    fun parseApiError(jsonResponse: String): Throwable {
        // Never throws for bad input: every path returns an HttpErrorException, with statusCode 0
        // when no usable code exists.
        return try {
            val jsonObject = JSONObject(jsonResponse)
            jsonObject.optJSONObject("error")?.let { error ->
                if (error.has("code")) {
                    // isNull is true for a missing key as well as for JSON null, so absent fields
                    // become null instead of throwing.
                    val message: String? = if (error.isNull("message")) null else error.getString("message")
                    val userMessage: String? = if (error.isNull("user_message")) null else error.getString("user_message")
                    // Example: {"error":{"code":404,"message":"m"}} yields status 404 with text m;
                    // user_message would take priority over message, and "Unknown error" is used
                    // when both are null. A non-numeric code makes getInt throw, landing in the
                    // catch below.
                    val httpStatusCode: Int = error.getInt("code")
                    HttpErrorException(
                        httpStatusCode,
                        userMessage ?: message ?: "Unknown error"
                    )
                } else {
                    HttpErrorException(
                        statusCode = 0,
                        responseBody = "Invalid JSON response: $jsonObject"
                    )
                }
            } ?: HttpErrorException(
                statusCode = 0,
                responseBody = "Invalid JSON response: $jsonObject"
            )
        } catch (jsonException: JSONException) {
            HttpErrorException(
                statusCode = 0,
                responseBody = "Error parsing JSON response",
                exception = jsonException
            )
        }
    }

    fun getErrorMessage(
        context: Context,
        throwable: Throwable
    ): String {
        when {
            // Branch order matters: -2 is tested before 403 and before the 500..599 range, so each
            // throwable gets exactly one message.
            throwable.errorCode() == -2 -> {
                return context.getStringByResourceId(R.string.error_message_network)
            }

            throwable.errorCode() == 403 -> {
                // For 403 a server-supplied user message wins; otherwise the general failure text
                // is formatted with the code, here 403.
                throwable.responseUserMessage?.let { userMessage ->
                    return userMessage
                }
                return String.format(
                    context.getStringByResourceId(R.string.error_failed_general),
                    throwable.errorCode()
                )
            }

            throwable.errorCode() in SERVER_ERROR_RANGE -> {
                return context.getStringByResourceId(R.string.error_message_server_error)
            }

            else -> {
                // Any other code, such as 404, is substituted into the general failure format
                // string.
                return String.format(
                    context.getStringByResourceId(R.string.error_failed_general),
                    throwable.errorCode()
                )
            }
        }
    }

    fun getPlaybackErrorMessage(
        context: Context, throwable: Throwable
    ): String {
        // Only ServiceErrorException is matched on responseErrorCode here; other throwables go
        // through getEntitlementErrorMessage, which checks HttpErrorException.statusCode against
        // the same CODE_535, CODE_536 and CODE_546 constants.
        return if (throwable is ServiceErrorException) {
            val errorCode = throwable.responseErrorCode
            when {
                errorCode == ServiceErrorException.CODE_536 ||
                        errorCode == ServiceErrorException.CODE_535 ->
                    context.getStringByResourceId(R.string.error_message_too_many_session)

                errorCode == ServiceErrorException.CODE_546 ->
                    context.getStringByResourceId(R.string.error_message_too_many_devices)

                else -> throwable.responseUserMessage ?: getErrorMessage(context, throwable)
            }
        } else {
            return getEntitlementErrorMessage(context, throwable)
        }
    }

    fun getEntitlementErrorMessage(
        context: Context, throwable: Throwable
    ): String {
        return when {
            throwable is HttpErrorException &&
                    throwable.statusCode == ServiceErrorException.CODE_546 ->
                context.getStringByResourceId(R.string.error_message_too_many_devices)

            throwable is HttpErrorException &&
                    (throwable.statusCode == ServiceErrorException.CODE_535 ||
                            throwable.statusCode == ServiceErrorException.CODE_536) ->
                context.getStringByResourceId(R.string.error_message_too_many_session)

            else -> throwable.responseUserMessage ?: getErrorMessage(context, throwable)
        }
    }

    /**
     * Unlisted error types fall back to the generic player error resource.
     */
    fun getPlayerErrorResId(errorType: Int): Int = when (errorType) {
        4 -> R.string.downloads_renew_license
        2 -> R.string.error_message_network
        7 -> R.string.player_warning_reconnecting
        6 -> R.string.player_error_blocked
        else -> R.string.player_error_generic
    }

    /**
     * True for everything except FatalPlaybackException, including a null throwable.
     */
    fun isReportable(throwable: Throwable?) =
        throwable !is FatalPlaybackException
}
