/*
 * A thin OrientationEventListener whose start and stop only enable and disable its sensor
 * callbacks.
 */
package player

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * Watches the device's rotation between start and stop; once the device is held in landscape it
 * hands the landscape sensor orientation to [requestOrientation] and stops watching.
 */
class OrientationHelper(
    context: Context,
    private val requestOrientation: (Int) -> Unit
) : OrientationEventListener(context) {

    fun start() = enable()

    fun stop() = disable()

    override fun onOrientationChanged(orientation: Int) {
        // The angle is in degrees; the two bands are 30 degrees either side of 90 and 270, so 95
        // matches, while -1 (device lying flat) matches neither.
        if (orientation in 60..120 || orientation in 240..300) {
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            // After firing once, start must be called again to watch for another landscape hold.
            disable()
        }
    }
}
