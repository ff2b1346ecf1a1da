package com.kwai.video.editorsdk2.benchmark;

/**
 * Stand-in for the native editor SDK's benchmark answer: per tested size (here the 720p one), the
 * H.264 decoders' and encoders' results.
 */
public class BenchmarkResult {
    public SizeResult test720Result;

    public SizeResult getTest720Result() {
        return test720Result;
    }

    public static class SizeResult {
        public DecodeResult h264DecodeResult;
        public EncodeResult h264EncodeResult;

        public DecodeResult getH264DecodeResult() {
            return h264DecodeResult;
        }

        public EncodeResult getH264EncodeResult() {
            return h264EncodeResult;
        }
    }

    public static class DecodeResult {
        public BenchmarkOneDecodeResult swDecodeResult;

        public BenchmarkOneDecodeResult getSwDecodeResult() {
            return swDecodeResult;
        }
    }

    public static class EncodeResult {
        public BenchmarkOneEncodeResult swEncodeResult;

        public BenchmarkOneEncodeResult getSwEncodeResult() {
            return swEncodeResult;
        }
    }
}
