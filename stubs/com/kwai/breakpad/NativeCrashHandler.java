package com.kwai.breakpad;

/**
 * Stand-in for the native crash hook (a Breakpad-based JNI library that no registry serves). This
 * build has no native library to crash in, so the test crash is raised on the calling thread as
 * an error, which reaches the app's Java crash handling instead.
 */
public final class NativeCrashHandler {

    public static void doCrash() {
        throw new IllegalStateException("native crash requested");
    }
}
