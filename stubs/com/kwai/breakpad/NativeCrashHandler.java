package com.kwai.breakpad;

import java.io.File;

import lib.sdk.exception.ExceptionHandler;

/**
 * Stand-in for the native crash hook (a Breakpad-based JNI library that no registry serves). It
 * keeps the app's uploader and dump folder (the debug mode and log tag are the native library's). This build has no native library to
 * crash in, so the test crash is raised on the calling thread as an error, which reaches the
 * app's Java crash handling instead.
 */
public final class NativeCrashHandler extends ExceptionHandler {
    private static final NativeCrashHandler INSTANCE = new NativeCrashHandler();

    public static NativeCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(File dumpDir, boolean debugMode, String logTag) {
        init(dumpDir);
    }

    public static void doCrash() {
        throw new IllegalStateException("native crash requested");
    }
}
