/*
 * Formats and compares broadcast and clock times with java.text and Calendar; each call makes a
 * new formatter or Calendar, so it uses the locale and time zone in force at that call.
 */
package app.theme

import com.bradatra.android.mamo.api.model.Broadcast
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Times of broadcasts and the clock, in the device's time zone and locale. Times are epoch
 * seconds unless a parameter says millis.
 */
object TimeFormatter {

    /**
     * How far the broadcast has run now, in percent: 0 until its start, 100 from its stop.
     */
    fun getBroadcastProgress(broadcast: Broadcast): Int {
        // Seconds, to match the broadcast's start and stop.
        val now = System.currentTimeMillis() / 1000
        // The two guards leave the division only for start < now < stop, so the divisor is
        // positive; e.g. start 1000, stop 4600, now 2800 gives 1800 * 100 / 3600 = 50, truncated.
        return when {
            now <= broadcast.start -> 0
            now >= broadcast.stop -> 100
            else -> ((now - broadcast.start) * 100 / (broadcast.stop - broadcast.start)).toInt()
        }
    }

    /**
     * E.g. 2 days gives 172800.
     */
    fun daysToSeconds(days: Int): Long = TimeUnit.DAYS.toSeconds(days.toLong())

    /**
     * The start of the day given as "yyyy-MM-dd".
     */
    fun parseDateToSeconds(date: String): Long =
        TimeUnit.MILLISECONDS.toSeconds(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!.time)

    /**
     * Each field is read in its calendar's own time zone, so calendars in different zones can
     * differ for the same instant.
     */
    fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)

    /**
     * Seconds since midnight today.
     */
    fun getCurrentSecondOfDay(): Long {
        val calendar = Calendar.getInstance()
        // E.g. 20:15:30 gives 72000 + 900 + 30 = 72930.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L +
            calendar.get(Calendar.SECOND)
    }

    /**
     * The start of tomorrow in the named time zone, in epoch millis.
     */
    fun getStartOfTomorrow(timeZone: String): Long {
        // An unknown zone id falls back to GMT, as TimeZone.getTimeZone does.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The time is cleared before the day is added, so month and year ends roll over, e.g. 31
        // December becomes 1 January.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis
    }

    /**
     * Weekday and day-month names follow the device locale.
     */
    fun getWeekdayName(millis: Long): String =
        SimpleDateFormat("EEEE", Locale.getDefault()).format(Date(millis))

    fun getDayAndMonth(millis: Long): String =
        SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(millis))

    /**
     * The time of day, e.g. "20:15".
     */
    fun formatTime(seconds: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(TimeUnit.SECONDS.toMillis(seconds)))

    fun formatBroadcastTime(seconds: Long): String = formatTime(seconds)

    fun getDefaultLocale(): Locale = Locale.getDefault()

    /**
     * The day as the backend's date parameters take it, e.g. "2024-05-31".
     */
    fun formatIsoDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(millis))

    /**
     * A duration in millis in days, hours, minutes and, if asked for, seconds, e.g. "1d 2h 5m";
     * leading units that are zero are left out.
     */
    fun formatDurationWithUnits(millis: Long, showSeconds: Boolean): String {
        // E.g. 93900000 ms is 93900 s: 1 day, then 7500 s left gives 2 h, and 300 s gives 5 m, so
        // the result is "1d 2h 5m".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        val units = listOf(seconds / 86400 to "d", seconds % 86400 / 3600 to "h", seconds % 3600 / 60 to "m") +
            if (showSeconds) listOf(seconds % 60 to "s") else emptyList()
        // Only leading zeros are dropped, so 1 day and 5 minutes gives "1d 0h 5m"; a zero duration
        // keeps the last unit, "0m" or "0s".
        return units.dropWhile { it.first == 0L }.ifEmpty { units.takeLast(1) }
            .joinToString(" ") { "${it.first}${it.second}" }
    }

    /**
     * The given label for today or yesterday, else the weekday of the time in epoch seconds.
     */
    fun getDayLabel(seconds: Int, yesterday: String, today: String): String {
        // The Int seconds are widened to Long before the conversion to millis.
        val day = Calendar.getInstance().apply { timeInMillis = TimeUnit.SECONDS.toMillis(seconds.toLong()) }
        val now = Calendar.getInstance()
        if (isSameDay(day, now)) return today
        // Moving now back one day and comparing again tests for yesterday, across month and year
        // ends too.
        now.add(Calendar.DAY_OF_YEAR, -1)
        return if (isSameDay(day, now)) yesterday else getWeekdayName(day.timeInMillis)
    }

    fun getBroadcastDateFormat(millis: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(millis))

    /**
     * A duration in hours and minutes through the given formats: hours and minutes, whole hours,
     * or minutes alone.
     */
    fun formatDuration(seconds: Int, hoursMinutesFormat: String, hoursFormat: String, minutesFormat: String): String? {
        // Leftover seconds are dropped: 5400 gives hoursMinutesFormat with 1 and 30, 3600 gives
        // hoursFormat with 1, and 59 gives minutesFormat with 0.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return when {
            hours > 0 && minutes > 0 -> String.format(hoursMinutesFormat, hours, minutes)
            hours > 0 -> String.format(hoursFormat, hours)
            else -> String.format(minutesFormat, minutes)
        }
    }

    /**
     * A duration in millis as "HH:mm:ss", e.g. 3723000 gives "01:02:03".
     */
    fun formatHHmmss(millis: Long): String {
        // Hours do not wrap at 24: 90000000 ms gives "25:00:00".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
