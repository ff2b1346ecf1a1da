/*
 * Groups the codec results for one resolution: H.264 decode, H.264 encode and H.265 decode. The
 * getters return the fields as they are, so a result that was never assigned comes back null.
 */
package com.kwai.video.devicepersona.codec;

import androidx.annotation.Keep;

import persona.video.codec.benchmark.support.BenchmarkDecodeResult;

@Keep
public class BenchmarkSizeResult {
    public BenchmarkDecodeResult h264DecodeResult;
    public BenchmarkEncodeResult h264EncodeResult;
    public BenchmarkDecodeResult h265DecodeResult;

    public BenchmarkDecodeResult getH264DecodeResult() {
        return this.h264DecodeResult;
    }

    public BenchmarkEncodeResult getH264EncodeResult() {
        return this.h264EncodeResult;
    }

    public BenchmarkDecodeResult getH265DecodeResult() {
        return this.h265DecodeResult;
    }
}
