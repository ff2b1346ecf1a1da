package com.kwai.video.cache;

/** Stand-in for the native player's cache session callbacks; Util reads a session's stop reason. */
public interface CacheSessionListener {
    int STOP_REASON_UNKNOWN = 0;
    int STOP_REASON_FINISHED = 1;
    int STOP_REASON_CANCELLED = 2;
    int STOP_REASON_FAILED = 3;

    final class Util {
        public static String stopReasonToString(int reason) {
            switch (reason) {
                case STOP_REASON_FINISHED:
                    return "finished";
                case STOP_REASON_CANCELLED:
                    return "cancelled";
                case STOP_REASON_FAILED:
                    return "failed";
                default:
                    return "unknown(" + reason + ")";
            }
        }

        /** Only a failed download is worth another try. */
        public static boolean needRetryOnThisStopReasonCode(int reason) {
            return reason == STOP_REASON_FAILED;
        }
    }
}
