package com.kwai.video.editorsdk2.benchmark;

/** Stand-in for the native editor SDK's decoder kinds (SW: software). */
public enum BenchmarkDecodeType {
    SW
}
