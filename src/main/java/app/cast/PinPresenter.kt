/*
 * A cast either asks for a PIN and then plays, or plays without one. A PIN can also be checked for
 * a stream the receiver blocked. pinTimestamp is both read and written by callers, and a PIN reset
 * is requested by user id.
 */
package app.cast

import android.content.Context
import app.cast2.CastMetadata
import com.bradatra.android.mamo.common.chromecast.model.BlockedStreamMediaInfo

/**
 * Entitlement and PIN requests behind casting; the stream position it keeps goes with each cast.
 */
interface PinPresenter {
    var pinTimestamp: Long

    fun requestPinThenPlay(context: Context, pinCode: String, castMetadata: CastMetadata)

    fun playWithoutPin(context: Context, castMetadata: CastMetadata)

    fun verifyBlockedStreamPin(context: Context, pinCode: String, blockedStreamMediaInfo: BlockedStreamMediaInfo)

    fun resetPinCode(userId: String)

    fun unsubscribe()
}
