/*
 * Wraps userId, which toString writes as JSON under the userCode key.
 */
package com.bradatra.api.service.qrcode.model

data class UserCode (
    var userId: String)
{
    override fun toString(): String {
        return "{\"userCode\": \"" + userId + "\"" + "}"
    }
}
