/*
 * Groups Ad entries with the avail's start and duration, as text and in seconds.
 */
package com.bradatra.api.service.ralnetix.model

data class Avail(
    val ads: List<Ad>,
    val availId: String,
    val duration: String,
    val durationInSeconds: Double,
    val meta: Any,
    val startTime: String,
    val startTimeInSeconds: Double
)
