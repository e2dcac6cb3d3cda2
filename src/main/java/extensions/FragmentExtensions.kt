/*
 * Lets any BaseFragment fetch the DataManager that TrackingManager exposes.
 */
package extensions

import com.bradatra.android.mamo.api.DataManager
import app.res.values.BaseFragment
import app.data.TrackingManager

fun BaseFragment.dataManager(): DataManager = TrackingManager.dataManagerInstance
