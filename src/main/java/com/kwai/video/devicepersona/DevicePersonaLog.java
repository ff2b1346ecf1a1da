/*
 * Static logging facade over one shared PersonaLogger. Each level method cuts the message into
 * pieces of at most 2000 characters and forwards each piece to the logger at the matching level.
 * Output appears only after a caller assigns the static logger field; while it is null the loops
 * still run over the text but emit nothing. nativeCallDebugLogger instead forwards whole messages
 * chosen by Android log priority, without cutting them.
 */
package com.kwai.video.devicepersona;

import android.util.Log;

import androidx.annotation.Keep;

import persona.sdk.common.core.PersonaLogger;

public class DevicePersonaLog {
    /**
     * Shared sink for every method in this class; null turns output off.
     */
    public static PersonaLogger logger;
    public static int logLevel = 1;

    /**
     * Slices s every 2000 characters. A 4500-character string gives calls for 0–2000, 2000–4000
     * and 4000–4500, an empty string gives none, and a null s throws NullPointerException at
     * s.length().
     */
    public static void logVerbose(String tag, String s) {
        int segmentSize = 2000;

        for (int i = 0; i < s.length(); i += segmentSize) {
            int end = Math.min(s.length(), i + segmentSize);
            String segment = s.substring(i, end);

            if (logger != null) {
                logger.verbose(tag, segment);
            } else {
                int level = logLevel;
            }
        }
    }

    /**
     * Same slicing as logVerbose, sending each slice to error with no throwable.
     */
    public static void logError(String tag, String s) {
        int segmentSize = 2000;

        for (int i = 0; i < s.length(); i += segmentSize) {
            int end = Math.min(s.length(), i + segmentSize);
            String segment = s.substring(i, end);

            if (logger != null) {
                logger.error(tag, segment, null);
            } else {
                int level = logLevel;
            }
        }
    }

    /**
     * Passes tr with every slice, so a message longer than 2000 characters repeats the throwable
     * once per slice.
     */
    public static void logErrorWithThrowable(String tag, String s, Throwable tr) {
        int segmentSize = 2000;

        for (int i = 0; i < s.length(); i += segmentSize) {
            int end = Math.min(s.length(), i + segmentSize);
            String segment = s.substring(i, end);

            if (logger != null) {
                logger.error(tag, segment, tr);
            } else {
                int level = logLevel;
            }
        }
    }

    public static void logInfo(String tag, String s) {
        int segmentSize = 2000;

        for (int i = 0; i < s.length(); i += segmentSize) {
            int end = Math.min(s.length(), i + segmentSize);
            String segment = s.substring(i, end);

            if (logger != null) {
                logger.info(tag, segment);
            } else {
                int level = logLevel;
            }
        }
    }

    public static void logDebug(String tag, String s) {
        int segmentSize = 2000;

        for (int i = 0; i < s.length(); i += segmentSize) {
            int end = Math.min(s.length(), i + segmentSize);
            String segment = s.substring(i, end);

            if (logger != null) {
                logger.debug(tag, segment);
            } else {
                int level = logLevel;
            }
        }
    }

    public static void logWarn(String tag, String s) {
        int segmentSize = 2000;

        for (int i = 0; i < s.length(); i += segmentSize) {
            int end = Math.min(s.length(), i + segmentSize);
            String segment = s.substring(i, end);

            if (logger != null) {
                logger.warn(tag, segment);
            } else {
                int level = logLevel;
            }
        }
    }

    @Keep
    public static void nativeCallDebugLogger(int level,
                                              String tag, String msg) {
        if (logger != null) {
            try {
                // Picks the logger method from the Android Log priority constant; any value other
                // than those five goes to debug.
                switch (level) {
                    case Log.VERBOSE:
                        logger.debug(tag, msg);

                        break;
                    case Log.DEBUG:
                        logger.verbose(tag, msg);

                        break;
                    case Log.INFO:
                        logger.info(tag, msg);

                        break;
                    case Log.WARN:
                        logger.warn(tag, msg);

                        break;
                    case Log.ERROR:
                        logger.error(tag, msg, null);

                        break;
                    default:
                        logger.debug(tag, msg);

                        break;
                }
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
    }
}
