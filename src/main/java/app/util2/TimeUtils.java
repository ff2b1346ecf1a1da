/*
 * Formats millisecond timestamps and durations as text, using English-locale patterns and the
 * device's default time zone.
 */
package app.util2;

import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    public static String formatDuration(long millis) {
        // Milliseconds are truncated to whole seconds, e.g. 61500 becomes 61 and formats as 01:01.
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    /**
     * 智能时间格式
     * 如果是今天，则HH:mm
     * 如果在当前年，则MM/dd HH:mm
     * 如果不在当前年，则yyyy.MM.dd
     */
    public static String formatSmartTime(long millis) {
        final String s;
        Date date = new Date(millis);
        final Locale locale = Locale.ENGLISH;
        // Checked in this order, so a timestamp from today gets the short form although it is also
        // in the current year.
        if (isToday(millis)) {
            s = new SimpleDateFormat("HH:mm", locale).format(date);
        } else if (isSameYear(millis)) {
            s = new SimpleDateFormat("MM/dd HH:mm", locale).format(date);
        } else {
            s = new SimpleDateFormat("yyyy.MM.dd", locale).format(date);
        }
        return s;
    }

    public static String formatDateDashed(long millis) {
        final String s;
        Date date = new Date(millis);
        final Locale locale = Locale.ENGLISH;
        s = new SimpleDateFormat("MM-dd-yyyy", locale).format(date);
        return s;
    }

    public static boolean isSameYear(long millis) {
        // Compares the calendar year of the timestamp with that of the current time, both in the
        // default time zone.
        Time aTime = new Time();
        aTime.set(millis);
        int anYear = aTime.year;
        aTime.set(System.currentTimeMillis());
        int curYear = aTime.year;
        return anYear == curYear;
    }

    public static boolean isToday(long millis) {
        return android.text.format.DateUtils.isToday(millis);
    }
}
