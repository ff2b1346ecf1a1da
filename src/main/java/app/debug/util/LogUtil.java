/*
 * Colored logging helpers: each logX method picks a color and sends tag and message through print.
 * print feeds two sinks, the bridge config's debug log consumer when a config exists and the
 * shared LogOverlayManager panel. A null message becomes an empty string before print sees it.
 */
package app.debug.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.bridge.error.LogOverlayManager;

import com.kwai.yoda.YodaBridge;

import app.util.StringUtils2;

public class LogUtil {
    /**
     * These color ints also serve as log levels, since print passes the color as the level
     * argument of addLog.
     */
    public static final int COLOR_ERROR = Color.parseColor("#FF0006");
    public static final int COLOR_VERBOSE = Color.parseColor("#BBBBBB");
    public static final int COLOR_DEBUG = Color.parseColor("#0070BB");
    public static final int COLOR_WARN = Color.parseColor("#48BB31");
    public static final int COLOR_INFO = Color.parseColor("#BBBB23");

    public static void print(int color, String tag, String msg) {
        if (YodaBridge.get().getConfig() != null) {
            try {
                // The consumer gets tag and message joined with no separator; any exception,
                // including from a null consumer, is swallowed so the overlay step still runs.
                YodaBridge.get().getConfig().getDebugLogConsumer().accept(tag + msg);
            } catch (Exception e) {
            }
        }
        // Overlay text is "tag : msg"; a null tag shows as "null" through string concatenation.
        String logStr = StringUtils2.nullToEmpty(tag + " : " + msg);
        SpannableString spannableString = new SpannableString(logStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, 0, logStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Does nothing unless the overlay manager has a panel set.
        LogOverlayManager.getInstance().addLog(color, logStr);
    }

    public static void logDebug(String tag, String msg) {
        print(COLOR_DEBUG, tag, StringUtils2.nullToEmpty(msg));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 &&
                YodaBridge.get().getConfig().getDebugLevel() <= 2) {
            StringUtils2.nullToEmpty(msg);
        }
    }

    public static void logError(String tag, String msg) {
        print(COLOR_ERROR, tag, StringUtils2.nullToEmpty(msg));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 &&
                YodaBridge.get().getConfig().getDebugLevel() <= 5) {
            StringUtils2.nullToEmpty(msg);
        }
    }

    public static void logException(String tag, Throwable throwable) {
        // throwable must be non-null; a null message is logged as an empty string.
        print(COLOR_ERROR, tag, StringUtils2.nullToEmpty(throwable.getMessage()));
        // The stack trace prints only for debug levels 1 through 5; zero, negative levels or a
        // missing config skip it.
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 &&
                YodaBridge.get().getConfig().getDebugLevel() <= 5) {
            throwable.printStackTrace();
        }
    }

    public static void logWarn(String tag, String msg) {
        print(COLOR_WARN, tag, StringUtils2.nullToEmpty(msg));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 &&
                YodaBridge.get().getConfig().getDebugLevel() <= 3) {
            StringUtils2.nullToEmpty(msg);
        }
    }


    public static void logVerbose(String tag, String msg) {
        print(COLOR_VERBOSE, tag, StringUtils2.nullToEmpty(msg));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 &&
                YodaBridge.get().getConfig().getDebugLevel() <= 1) {
            StringUtils2.nullToEmpty(msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        print(COLOR_INFO, tag, StringUtils2.nullToEmpty(msg));
        if (YodaBridge.get().getConfig() != null && YodaBridge.get().getConfig().getDebugLevel() > 0 &&
                YodaBridge.get().getConfig().getDebugLevel() <= 4) {
            StringUtils2.nullToEmpty(msg);
        }
    }
}
