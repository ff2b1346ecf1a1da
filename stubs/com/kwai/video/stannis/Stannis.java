package com.kwai.video.stannis;

import com.kwai.video.stannis.observers.StannisLogObserver;

/**
 * Stand-in for the native Stannis audio engine's entry point (a native library no registry
 * serves). Only its log settings are used here; the engine runs no audio, so it keeps the settings
 * it is given and writes nothing.
 */
public final class Stannis {

    private static LogParam logParam = new LogParam();

    private Stannis() {
    }

    public static synchronized void setLogParam(LogParam param) {
        logParam = param;
    }

    public static synchronized LogParam getLogParam() {
        return logParam;
    }

    /** The engine's log settings: level, console and file output, and a callback for each line. */
    public static final class LogParam {
        public int logLevel;
        public boolean isConsoleEnable;
        public boolean isFileEnable;
        public StannisLogObserver logCb;
    }
}
