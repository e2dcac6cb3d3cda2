/*
 * Describes the signing-up device, defaulting its model to the build's brand and model, and
 * renders itself as JSON nested under a signupInfo key.
 */
package com.bradatra.api.service.signup.model

import android.os.Build

data class SignupInfo(
    var deviceModel: String = Build.BRAND + " " + Build.MODEL,
    var deviceType: String = "smartphone",
    var devicePlatform: String = "android"
) {
    override fun toString(): String {
        return """
            {"signupInfo": {"deviceModel": "$deviceModel","deviceType": "$deviceType","devicePlatform": "$devicePlatform"}}
        """.trimIndent()
    }
}
