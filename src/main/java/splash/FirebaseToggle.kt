/*
 * Reads the config through the application context, so it can be called without an activity.
 */
package splash

import app.theme.ConfigProvider
import com.bradatra.android.mamo.MamoApplication

object FirebaseToggle {

    /**
     * Firebase is used only when the partner config names a Firebase project.
     */
    fun isEnabled(): Boolean = ConfigProvider.getConfig(MamoApplication.appContext).firebase != null
}
