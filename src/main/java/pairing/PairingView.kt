/*
 * What a pairing presenter can tell the screen: toggle loading, show the TV's info or an error,
 * report success, or close.
 */
package pairing

import com.bradatra.api.service.qrcode.model.TVInfo

/**
 * The screen that pairs a TV with this account by the code the TV shows.
 */
interface PairingView {
    fun showPairingInfo(userId: String, info: TVInfo?)

    fun showError(userId: String)

    fun showSuccess()

    fun showLoading(show: Boolean)

    fun onDismiss()
}
