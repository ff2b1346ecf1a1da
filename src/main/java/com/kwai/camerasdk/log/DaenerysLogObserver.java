package com.kwai.camerasdk.log;

import androidx.annotation.Keep;

/**
 * The interface to observe and log.
 */
@Keep
public interface DaenerysLogObserver {
    /**
     * Receives each log message as one string per call.
     */
    void onLog(String message);
}
