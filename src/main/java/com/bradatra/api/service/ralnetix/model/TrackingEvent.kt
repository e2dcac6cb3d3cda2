package com.bradatra.api.service.ralnetix.model

/**
 * A model object containing info about tracked event.
 */
data class TrackingEvent(
    val beaconUrls: List<String>,
    val duration: String,
    val durationInSeconds: Double,
    val eventId: String,
    val eventType: String,
    val startTime: String,
    val startTimeInSeconds: Double
)
