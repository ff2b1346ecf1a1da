package com.kwai.video.editorsdk2.benchmark;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the native editor SDK's benchmark settings: which sizes, codecs and decoder kinds
 * (bit masks) a run tests, in which mode, on how many software threads (-1: the codec's default).
 */
public final class BenchmarkParams {
    public final Context context;
    public final int testSizeMask;
    public final BenchmarkTestMode testMode;
    public final int decodeMimeMask;
    public final int decodeTypeMask;
    public final int encodeTypeMask;
    public final Map<BenchmarkDecodeType, Integer> maxDecodeCounts;
    public final int swThreadCount;

    BenchmarkParams(Builder builder) {
        context = builder.context;
        testSizeMask = builder.testSizeMask;
        testMode = builder.testMode;
        decodeMimeMask = builder.decodeMimeMask;
        decodeTypeMask = builder.decodeTypeMask;
        encodeTypeMask = builder.encodeTypeMask;
        maxDecodeCounts = new EnumMap<>(builder.maxDecodeCounts);
        swThreadCount = builder.swThreadCount;
    }

    public static final class Builder {
        private Context context;
        private int testSizeMask;
        private BenchmarkTestMode testMode = BenchmarkTestMode.NORMAL;
        private int decodeMimeMask;
        private int decodeTypeMask;
        private int encodeTypeMask;
        private final Map<BenchmarkDecodeType, Integer> maxDecodeCounts = new EnumMap<>(BenchmarkDecodeType.class);
        private int swThreadCount = -1;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTestSizeMask(int mask) {
            testSizeMask = mask;
            return this;
        }

        public Builder setTestMode(BenchmarkTestMode mode) {
            testMode = mode;
            return this;
        }

        public Builder setTestDecodeMimeMask(int mask) {
            decodeMimeMask = mask;
            return this;
        }

        public Builder setTestDecodeTypeMask(int mask) {
            decodeTypeMask = mask;
            return this;
        }

        public Builder setTestEncodeTypeMask(int mask) {
            encodeTypeMask = mask;
            return this;
        }

        public Builder setTestMaxHWDecodeCount(int count, BenchmarkDecodeType type) {
            maxDecodeCounts.put(type, count);
            return this;
        }

        public Builder setTestSWThreadCount(int count) {
            swThreadCount = count;
            return this;
        }

        public BenchmarkParams build() {
            return new BenchmarkParams(this);
        }
    }
}
