package extensions

import androidx.appcompat.app.c_2
import com.bradatra.android.mamo.api.DataManager
import tracking.TrackingManager

/**
 * Resolves the DataManager through TrackingManager rather than through this activity.
 */
fun c_2.dataManager(): DataManager = TrackingManager.dataManager()
