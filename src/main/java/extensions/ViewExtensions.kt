/*
 * Lets any View fetch the DataManager that TrackingManager exposes.
 */
package extensions

import android.view.View
import com.bradatra.android.mamo.api.DataManager
import app.data.TrackingManager

fun View.dataManager(): DataManager = TrackingManager.dataManagerInstance
