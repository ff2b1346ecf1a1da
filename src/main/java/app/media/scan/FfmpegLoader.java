/*
 * Loads the two native libraries once. Later calls see loaded set and return, and the lock
 * serializes concurrent first calls.
 */
package app.media.scan;

import app.ui.ReLinkerLoader;

public final class FfmpegLoader {
    public static boolean loaded;

    public static synchronized void loadNativeLibs() {
        if (!loaded) {
            ReLinkerLoader.loadLibrary("ffmpeg");
            ReLinkerLoader.loadLibrary("videoprocessor");
            loaded = true;
        }
    }
}
