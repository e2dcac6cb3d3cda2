/*
 * Builds a new formatter on every call, so no formatter is shared between threads.
 */
package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Day keys of the TV guide, in the "yyyy-MM-dd" form that the EPG query takes.
 */
object DateUtils {

    /**
     * Locale.US keeps the digits ASCII; the day follows the device's default time zone, so the
     * same millis can give different keys on devices in different zones.
     */
    fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    /**
     * The app keeps no offset between the device clock and the server's, so this is 0.
     */
    fun serverOffset(): Long = 0L
}
