package logging;

import android.util.Log;

/**
 * Stand-in for the log SDK's LogUtils (outside code that no registry serves): the obiwan upload
 * callbacks report through it; here each line goes to the device log under the given tag.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
