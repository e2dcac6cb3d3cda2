package com.bradatra.api.service.iap.model

/**
 * Amazon receipt model.
 */
data class AmazonReceipt(var userId: String, var receiptId: String)
