package com.kwai.video.editorsdk2.benchmark;

/**
 * Stand-in for the native editor SDK's codec benchmark (the editor engine is native and no
 * registry serves it). There is no native codec here to time, so a run measures nothing and
 * answers no result; the device benchmark then records the run as failed.
 */
public final class Benchmark {
    public interface OnProgressListener {
        void onProgress(float progress);
    }

    private Benchmark() {
    }

    public static BenchmarkResult runBenchmark(BenchmarkParams params, OnProgressListener listener) {
        return null;
    }
}
