/*
 * Top-level holder pairing a list of Avail entries with a nextToken string.
 */
package com.bradatra.api.service.ralnetix.model

data class AdsTrackingResponse(
    val avails: List<Avail>,
    val nextToken: String
)
