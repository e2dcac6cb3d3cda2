/*
 * Callbacks from the entitlement and PIN flow to the casting screen. They either cast now, ask for
 * the parental PIN, show an error, or check the entitlement again with the register time and
 * active tracks. They also report how a PIN reset ended.
 */
package app.cast

import app.cast2.CastActiveTracks
import app.cast2.CastMetadata
import com.bradatra.android.mamo.common.chromecast.model.BlockedStreamMediaInfo

/**
 * The screen that casts: what the entitlement presenter hands back to it.
 */
interface CastEventListener {
    fun castMediaToDevice(forceEnterPin: Boolean, castMetadata: CastMetadata)

    fun showParentalControlDialog(forceEnterPin: Boolean, blockedStreamMediaInfo: BlockedStreamMediaInfo)

    fun showError(status: Int?, message: String?)

    fun checkEntitlementAndCast(
        castMetadata: CastMetadata,
        entitlement: String,
        registerTime: Long,
        activeTracks: CastActiveTracks?
    )

    fun onResetPinSuccess()

    fun onResetPinFailure()

    fun isOpenServiceUnavailable(): Boolean
}
