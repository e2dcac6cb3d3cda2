/*
 * Formats epoch times as text in the default time zone and locale; formatTime takes seconds and
 * multiplies them into milliseconds for formatDate.
 */
package bradatra.sdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils2 {
    public static String formatTime(long seconds) {
        // For example 3600 seconds becomes 3600000 ms, which formats to 01:00 in a UTC zone.
        return formatDate(seconds * 1000L, "HH:mm");
    }

    public static String formatDate(long dateTime, String format) {
        Date theDate;
        Calendar c;
        theDate = new Date(dateTime);
        c = new GregorianCalendar(TimeZone.getDefault());
        c.setTime(theDate);
        DateFormat formatter;
        formatter = new SimpleDateFormat(format, Locale.getDefault());
        formatter.setCalendar(c);
        return formatter.format(theDate);
    }
}
