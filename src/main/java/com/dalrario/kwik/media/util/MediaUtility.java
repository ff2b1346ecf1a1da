/*
 * Loads the native libraries at class initialization and exposes two native media helper calls.
 */
package com.dalrario.kwik.media.util;

import app.media.scan.FfmpegLoader;

public final class MediaUtility {
    static {
        FfmpegLoader.loadNativeLibs();
    }

    public static native String nativeGetDescription(String filePath);
    public static native int nativeGetNumberBytes(int width, int height, int gpuFormat);
}
