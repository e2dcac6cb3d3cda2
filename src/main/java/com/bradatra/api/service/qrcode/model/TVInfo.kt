/*
 * Wraps a nullable device description that defaults to current Build values.
 */
package com.bradatra.api.service.qrcode.model

data class TVInfo (
    var device: QRCodeCredentials? = QRCodeCredentials())
