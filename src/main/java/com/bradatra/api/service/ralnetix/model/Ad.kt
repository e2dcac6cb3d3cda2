/*
 * Immutable record of one ad within an Avail. It gives start time and duration both as text and as
 * seconds, and fields typed Any or List<Any> accept values of any shape.
 */
package com.bradatra.api.service.ralnetix.model

data class Ad(
    val adId: String,
    val adParameters: String,
    val adSystem: String,
    val adTitle: String,
    val adVerifications: List<Any>,
    val companionAds: List<Any>,
    val creativeId: String,
    val creativeSequence: String,
    val duration: String,
    val durationInSeconds: Double,
    val extensions: List<Extension>,
    val mediaFiles: Any,
    val skipOffset: Any,
    val startTime: String,
    val startTimeInSeconds: Double,
    val trackingEvents: List<TrackingEvent>,
    val vastAdId: String
)
