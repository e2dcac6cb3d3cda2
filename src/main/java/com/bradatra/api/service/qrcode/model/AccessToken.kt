/*
 * Holds one mutable access token string as a data class.
 */
package com.bradatra.api.service.qrcode.model

data class AccessToken (
    var accessToken: String)
