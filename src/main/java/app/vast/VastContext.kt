package app.vast

/**
 * What the app tells ad servers about itself and the device: ids, names, the user agent and the
 * screen's longer and shorter side in pixels.
 */
data class VastContext(
    val application: String,
    val category: String,
    val deviceId: String?,
    val name: String,
    val downloadUrl: String,
    val userAgent: String?,
    val longer: String,
    val shorter: String
)

/**
 * The player's state when a tracking URL is sent: position in millis and the ad's media path.
 */
data class TrackingContext(val position: Int, val videoPath: String?)
