package app.media.scan;

import app.ui.DebugLogger;

public final class FfmpegLoader {
    public static boolean loaded;

    /**
     * The body runs at most once per process. The class lock and the loaded flag guard repeat
     * calls.
     */
    public static synchronized void loadNativeLibs() {
        if (!loaded) {
            DebugLogger.printMessage("ffmpeg");
            DebugLogger.printMessage("videoprocessor");
            loaded = true;
        }
    }
}
