/*
 * Actions of the pairing screen, each for one user code: check it, then confirm or deny the
 * pairing.
 */
package pairing

import android.content.Context

interface PairingPresenter {
    fun checkUserCode(context: Context, userCode: String)

    fun confirmPairing(context: Context, userCode: String)

    fun denyPairing(context: Context, userCode: String)
}
