/*
 * Holds the manifest and tracking URL strings, both required and non-null.
 */
package com.bradatra.api.service.ralnetix.model

data class RalneTixResponse(
    val manifestUrl: String,
    val trackingUrl: String
)
