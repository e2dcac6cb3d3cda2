/*
 * Holds five fields: a nogeo flag plus userCountry, iat, sub, userId strings.
 */
package com.bradatra.api.service.qrcode.model

data class TokenInfo (
    var nogeo: Boolean,
    var userCountry: String,
    var iat: String,
    var sub: String,
    var userId: String)
