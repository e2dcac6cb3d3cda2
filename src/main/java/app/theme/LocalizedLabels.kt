/*
 * Declares a primary and a secondary label string for the device.
 */
package app.theme

/**
 * The two labels that name this device to the backend's sign-in and pairing requests.
 */
interface LocalizedLabels {
    fun getPrimaryLabel(): String

    fun getSecondaryLabel(): String
}
