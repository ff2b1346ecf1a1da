/*
 * Formats milliseconds as elapsed time, truncated to whole seconds; 65999 ms gives 01:05.
 */
package app.common.ui;

import android.text.format.DateUtils;

import java.util.concurrent.TimeUnit;

public final class TimeUtils {

    public static String formatDuration(long durationMillis) {
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(durationMillis));
    }
}
