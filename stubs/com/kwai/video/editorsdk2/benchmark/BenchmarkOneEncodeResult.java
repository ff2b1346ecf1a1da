package com.kwai.video.editorsdk2.benchmark;

/** Stand-in for the native editor SDK's result of one encoder: supported, its speed or error. */
public class BenchmarkOneEncodeResult {
    public boolean supportEncode;
    public double encodeSpeed;
    public int encodeErrorCode;

    public boolean isSupportEncode() {
        return supportEncode;
    }

    public double getEncodeSpeed() {
        return encodeSpeed;
    }

    public int getEncodeErrorCode() {
        return encodeErrorCode;
    }
}
