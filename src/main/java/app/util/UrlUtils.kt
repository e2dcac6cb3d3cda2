/*
 * Parses VAST time strings into seconds and fills the macros of VAST tracking URLs before they are
 * sent. parseOffset and parseSkipOffset build on parseDuration. expandMacros formats the player's
 * position back into a time string.
 */
package app.util

import app.vast.TrackingContext
import java.net.URLEncoder
import java.util.Locale
import java.util.Random

/**
 * VAST times and the macros of VAST tracking URLs. Times are in whole seconds; -1 means a time
 * that can't be read.
 */
object UrlUtils {

    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm".
     */
    @JvmStatic
    fun parseDuration(time: String?): Long {
        val parts = time?.trim()?.split(":") ?: return -1
        if (parts.size != 3) return -1
        val hours = parts[0].toLongOrNull() ?: return -1
        val minutes = parts[1].toLongOrNull() ?: return -1
        val seconds = parts[2].toDoubleOrNull() ?: return -1
        // Fractions of a second are cut off, so "01:02:03.500" gives 3600 + 120 + 3 = 3723. A part
        // that isn't a number, or a count of parts other than three, gives -1.
        return hours * 3600 + minutes * 60 + seconds.toLong()
    }

    /**
     * A time as in parseDuration, or a percentage of the duration ("25%").
     */
    @JvmStatic
    fun parseOffset(offset: String?, duration: Long): Long {
        val value = offset?.trim() ?: return -1
        if (value.endsWith("%")) {
            val percent = value.dropLast(1).toDoubleOrNull() ?: return -1
            // A percentage applies to the duration in seconds and is truncated, so "25%" of 90
            // gives 22.
            return (duration * percent / 100).toLong()
        }
        return parseDuration(value)
    }

    @JvmStatic
    fun parseSkipOffset(offset: String?, duration: Long): Long = parseOffset(offset, duration)

    @JvmStatic
    fun replaceErrorCode(url: String, code: Int): String = url.replace("[ERRORCODE]", code.toString())

    /**
     * Fills the playhead (HH:MM:SS.mmm), the ad's media URI and a cache buster.
     */
    @JvmStatic
    fun expandMacros(url: String, context: TrackingContext): String {
        // The position in millis becomes the playhead: 3723500 gives "01:02:03.500", which is
        // URL-encoded as "01%3A02%3A03.500". Hours above 99 just take more digits.
        val millis = context.position.toLong()
        val playhead = String.format(
            Locale.US, "%02d:%02d:%02d.%03d",
            millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000
        )
        // Each macro is replaced everywhere it occurs. A missing media path becomes an empty
        // string. The cache buster is a random number below 100000000, zero-padded to eight
        // digits.
        return url
            .replace("[CONTENTPLAYHEAD]", URLEncoder.encode(playhead, "UTF-8"))
            .replace("[ASSETURI]", URLEncoder.encode(context.videoPath.orEmpty(), "UTF-8"))
            .replace("[CACHEBUSTING]", String.format(Locale.US, "%08d", Random().nextInt(100000000)))
    }

    /**
     * VAST URLs often come with surrounding whitespace or line breaks.
     */
    @JvmStatic
    fun normalize(url: String): String = url.trim()
}
