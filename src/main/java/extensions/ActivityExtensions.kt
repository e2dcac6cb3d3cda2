/*
 * Lets any AppCompatActivity fetch the DataManager that TrackingManager exposes.
 */
package extensions

import androidx.appcompat.app.AppCompatActivity
import com.bradatra.android.mamo.api.DataManager
import app.data.TrackingManager

fun AppCompatActivity.dataManager(): DataManager = TrackingManager.dataManagerInstance
