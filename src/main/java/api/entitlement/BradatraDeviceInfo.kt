/*
 * Pairs a device id and device type; the Context constructor reads both from the SDK at
 * construction time.
 */
package api.entitlement

import android.content.Context
import bradatra.sdk.DeviceIdProvider
import bradatra.sdk.DeviceInfo

data class BradatraDeviceInfo(val deviceId: String, val deviceType: String) {
    constructor(context: Context) : this(DeviceIdProvider.getDeviceId(context),
            DeviceInfo.getDeviceType(context))
}
