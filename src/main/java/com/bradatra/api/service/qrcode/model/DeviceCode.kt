/*
 * Wraps a device code; toString renders it as one-field JSON.
 */
package com.bradatra.api.service.qrcode.model

data class DeviceCode (
    var deviceCode: String)
{
    override fun toString(): String {
        return "{\"deviceCode\": \"" + deviceCode + "\"" + "}"
    }
}
