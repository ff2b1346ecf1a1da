/*
 * Plain data holder for one benchmark run. It records the build and system versions, CPU info,
 * device model, encode alignment and overall time cost, plus one BenchmarkSizeResult per tested
 * resolution (540, 720, 1080 and 4K). @Keep stops code shrinking from removing or renaming the
 * fields and getters, so code that reads them by name still finds them.
 */
package com.kwai.video.devicepersona.codec;

import androidx.annotation.Keep;

@Keep
public class BenchmarkResult {
    public String cpuInfo;

    public String editorVersionName;
    public int encodeAlignment;
    public int systemVersionCode;
    public String systemVersionName;
    /**
     * A per-resolution result can be null if nothing assigned it, and its getter returns that null
     * unchanged.
     */
    public BenchmarkSizeResult test1080Result;
    public BenchmarkSizeResult test4KResult;
    public BenchmarkSizeResult test540Result;
    public BenchmarkSizeResult test720Result;
    public double timeCost;
    public int versionCode;
    public String versionName;

    /**
     * Unlike every other field here, deviceModel has no getter, so callers must read the public
     * field directly.
     */
    public String deviceModel;

    public String getCpuInfo() {
        return this.cpuInfo;
    }

    public String getEditorVersionName() {
        return this.editorVersionName;
    }

    public int getEncodeAlignment() {
        return this.encodeAlignment;
    }

    public int getSystemVersionCode() {
        return this.systemVersionCode;
    }

    public String getSystemVersionName() {
        return this.systemVersionName;
    }

    public BenchmarkSizeResult getTest1080Result() {
        return this.test1080Result;
    }

    public BenchmarkSizeResult getTest4KResult() {
        return this.test4KResult;
    }

    public BenchmarkSizeResult getTest540Result() {
        return this.test540Result;
    }

    public BenchmarkSizeResult getTest720Result() {
        return this.test720Result;
    }

    public double getTimeCost() {
        return this.timeCost;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }
}
