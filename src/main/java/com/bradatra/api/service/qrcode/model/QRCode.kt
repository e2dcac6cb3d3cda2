/*
 * Groups device and user codes, two verification URIs, and expiresIn and interval integers.
 */
package com.bradatra.api.service.qrcode.model

data class QRCode (
    var deviceCode: String,
    var userCode: String,
    var verificationUri: String,
    var verificationUriComplete: String,
    var expiresIn : Int,
    var interval: Int)
