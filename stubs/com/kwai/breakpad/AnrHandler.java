package com.kwai.breakpad;

import lib.sdk.exception.ExceptionHandler;

/**
 * Stand-in for the ANR hook of the native crash library (no registry serves it): it keeps the
 * app's uploader and dump folder; with no native watcher here, no ANR dump is written.
 */
public final class AnrHandler extends ExceptionHandler {
    private static final AnrHandler INSTANCE = new AnrHandler();

    public static AnrHandler getInstance() {
        return INSTANCE;
    }
}
