/*
 * Formats timestamps as local date and hour-minute strings, and tells whether two instants fall on
 * the same local calendar day.
 */
package app.message.link;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtil {

    public static String formatDate(long timestamp) {
        // A new formatter is made on each call, since SimpleDateFormat instances keep mutable
        // state.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formatter.format(new Date(timestamp));
    }

    public static boolean isSameDay(long timeA, long timeB) {
        long span = timeA - timeB;
        // Instants a full day or more apart can't share a day. Closer ones compare local day
        // numbers, so 23:00 and 01:00 the next day give false.
        if (span < 86400000L && span > -86400000L) {
            return dayNumber(timeA) == dayNumber(timeB);
        }
        return false;
    }

    // Days since the epoch in the default time zone
    public static long dayNumber(long time) {
        final TimeZone zone = TimeZone.getDefault();
        time += zone.getOffset(time);
        return time / 86400000L;
    }

    public static String formatTime(long timestamp) {
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", java.util.Locale.US);
        return formatter.format(new Date(timestamp));
    }
}
