/*
 * Describes the device by platform, vendor and model, defaulting to "android" and Build values.
 */
package com.bradatra.api.service.qrcode.model

import android.os.Build

data class QRCodeCredentials(
    var platform: String = "android",
    var vendor: String = Build.BRAND,
    var model: String = Build.MODEL)
{
    override fun toString(): String {
        // Writes Build.BRAND and Build.MODEL, not the vendor and model fields.
        return "{\"device\": {\"platform\": " + "\"" + platform + "\"," +
                "\"vendor\": " + "\"" + Build.BRAND + "\"," +
                "\"model\": " + "\"" + Build.MODEL + "\"}" + "}"
    }
}
