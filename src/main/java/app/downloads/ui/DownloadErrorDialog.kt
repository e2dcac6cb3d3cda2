/*
 * Turns a download or API failure into a title, an optional message and a recoverability flag,
 * then shows a platform AlertDialog built from those values. Failures are matched by type, and API
 * errors are further split by response code. A close button is always added. A retry button is
 * added only when the case is recoverable and the owner supplied an onRetry callback.
 */
package app.downloads.ui

import android.app.AlertDialog
import android.content.Context
import com.bradatra.android.downloader.error.DownloadRunningException
import com.bradatra.android.downloader.error.NetworkConnectionException
import com.bradatra.android.downloader.error.NoAvailableStorageSpaceException
import com.bradatra.android.downloader.error.OfflinePermissionException
import com.bradatra.android.downloader.error.UnsupportedDrmException
import com.bradatra.android.mamo.common.extensions.responseErrorCode
import com.bradatra.api.base.request.ApiRequestException
import app.localization.getStringByResourceId
import app.network.NetworkConnectivity
import app.res.values.StringResourceIds

class DownloadErrorDialog(
    private val context: Context,
    private val onRetry: (() -> Unit)?
) {

    fun showErrorDialog(throwable: Throwable) {
        // The DRM and offline-permission cases pass recoverable as false, so they never get a
        // retry button; every other branch keeps the default of true. The permission case passes 0
        // as its message id, which means the dialog shows a title only.
        val values = when (throwable) {
            is UnsupportedDrmException -> DialogValues(
                StringResourceIds.downloads_error_title_missing_drm,
                StringResourceIds.downloads_error_message_missing_drm,
                false
            )
            is OfflinePermissionException -> DialogValues(
                StringResourceIds.downloads_error_no_offline_permission,
                0,
                false
            )
            is NoAvailableStorageSpaceException -> DialogValues(
                StringResourceIds.downloads_error_title_not_enough_storage,
                StringResourceIds.downloads_error_message_not_enough_storage
            )
            is NetworkConnectionException -> {
                // The title is the same either way, and only the message changes with the
                // connection type. For example, on cellular it reads as mobile not allowed, while
                // on Wi-Fi or with no active network isOnMobileNetwork returns false and the
                // generic no-network message is used.
                DialogValues(
                    StringResourceIds.downloads_error_title_no_network,
                    if (NetworkConnectivity.isOnMobileNetwork(context = context)) {
                        StringResourceIds.downloads_state_mobile_not_allowed
                    } else {
                        StringResourceIds.downloads_error_message_no_network
                    }
                )
            }
            is DownloadRunningException -> DialogValues(
                StringResourceIds.downloads_error_title_download_in_progress,
                StringResourceIds.downloads_error_message_download_in_progress
            )
            is ApiRequestException -> {
                // Code 546 selects the too-many-devices message, and any other code, including
                // none, gets the same general text as the final else branch.
                when (throwable.responseErrorCode) {
                    // Error code returned when too many devices are registered
                    546 ->
                        DialogValues(
                            StringResourceIds.downloads_error_title_general,
                            StringResourceIds.downloads_error_too_many_devices
                        )
                    else ->
                        DialogValues(
                            StringResourceIds.downloads_error_title_general,
                            StringResourceIds.downloads_error_general
                        )
                }
            }
            else -> DialogValues(
                StringResourceIds.downloads_error_title_general,
                StringResourceIds.downloads_error_general
            )
        }

        // Passing null as the close button's listener still dismisses the dialog on tap, because
        // AlertDialog buttons dismiss by default.
        AlertDialog.Builder(context)
            .setTitle(context.getStringByResourceId(values.errorTitleResId))
            .setNegativeButton(
                context.getStringByResourceId(
                    StringResourceIds.downloads_error_dialog_close
                ),
                null
            )
            .also { alertDialog ->
                if (values.recoverable && onRetry != null)
                    // onRetry is a private val that has been checked for null above, so the smart
                    // cast lets it be invoked directly in the click lambda.
                    alertDialog.setPositiveButton(
                        context.getStringByResourceId(
                            StringResourceIds.error_retry
                        )
                    ) { _, _ -> onRetry() }
            }
            .also { alertDialog ->
                if (values.errorMessageResId != 0)
                    // A message id of 0 acts as "no message" and skips setMessage, so 0 must never
                    // be used as a real string resource here.
                    alertDialog.setMessage(
                        context.getStringByResourceId(values.errorMessageResId)
                    )
            }
            .show()
    }

    /**
     * Both ids are keys into StringResourceIds. recoverable defaults to true, so only cases that
     * pass false explicitly suppress the retry option.
     */
    data class DialogValues(
        val errorTitleResId: Int,
        val errorMessageResId: Int,
        val recoverable: Boolean = true
    )

    companion object
}
