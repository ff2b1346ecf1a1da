package com.kwai.video.editorsdk2.benchmark;

/** Stand-in for the native editor SDK's result of one decoder: supported, its speed or error. */
public class BenchmarkOneDecodeResult {
    public boolean supportDecode;
    public double decodeSpeed;
    public int decodeErrorCode;

    public boolean isSupportDecode() {
        return supportDecode;
    }

    public double getDecodeSpeed() {
        return decodeSpeed;
    }

    public int getDecodeErrorCode() {
        return decodeErrorCode;
    }
}
