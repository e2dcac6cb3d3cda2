/*
 * Reads the device name from global settings and falls back to deviceId when that setting is
 * absent.
 */
package app.theme

import android.content.Context
import android.provider.Settings

/**
 * The client name that pioneer requests send (mdm-client-name): the name the user gave the device
 * if there is one, else the given device id (its model).
 */
object RequestHeaders {
    fun create(deviceId: String, context: Context): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: deviceId
}
