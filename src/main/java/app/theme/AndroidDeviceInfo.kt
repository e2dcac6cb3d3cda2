package app.theme

import android.os.Build

/**
 * [AndroidDeviceInfo] provides the device model and the Android release version.
 */
class AndroidDeviceInfo : LocalizedLabels {

    /**
     * Primary label is the device model, secondary the OS release string, e.g. "13".
     */
    override fun getPrimaryLabel(): String {
        return Build.MODEL
    }

    override fun getSecondaryLabel(): String {
        return Build.VERSION.RELEASE
    }

}
