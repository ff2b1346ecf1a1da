package com.kwai.video.editorsdk2.benchmark;

/** Stand-in for the native editor SDK's benchmark modes. */
public enum BenchmarkTestMode {
    NORMAL
}
