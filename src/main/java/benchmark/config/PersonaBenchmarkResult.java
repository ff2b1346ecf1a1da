/*
 * Aggregate benchmark result serialized with Gson annotations, holding one field per benchmark
 * category. computeMask sets a bit for each category whose result exists, has errorCode >= 0 and
 * has a positive timestamp. mergeFrom uses the other result's mask to copy only those categories,
 * leaving the rest of this object untouched. resultMask caches the most recently computed mask.
 */
package benchmark.config;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import persona.benchmark.BaseBenchmarkResult;
import persona.benchmark.CpuBenchmarkResult;
import persona.benchmark.CpuCodecResult;
import persona.benchmark.GpuBenchmarkResult;
import persona.benchmark.IoBenchmarkResult;
import persona.benchmark.MemoryBenchmarkResult;

public class PersonaBenchmarkResult extends CodecBenchmarkResult {

    @SerializedName("deviceBaseInfo")
    public DeviceInfo benchmarkBaseInfoResult;

    @SerializedName("cpu")
    public CpuBenchmarkResult benchmarkCPUResult;

    @SerializedName("gpu")
    public GpuBenchmarkResult benchmarkGPUResult;

    @SerializedName("io")
    public IoBenchmarkResult benchmarkIOResult;

    @SerializedName("memory")
    public MemoryBenchmarkResult benchmarkMemoryResult;

    @SerializedName("cpuCodec")
    public CpuCodecResult benchmarkCPUCodecResult;

    @SerializedName("adaptivePlayback")
    public BaseBenchmarkResult benchmarkAdaptivePlaybackResult;

    @SerializedName("appArm")
    public String appArm;

    /**
     * Defaults to 4, the same value PersonaConfig uses for getConfigVersion and for its
     * minClientVersion default.
     */
    @SerializedName("version")
    public int version = 4;
    /**
     * Updated as a side effect of every computeMask call, including the call made on the source
     * object in mergeFrom.
     */
    public int resultMask = 0;

    public void mergeFrom(PersonaBenchmarkResult result) {
        if (result == null) {
            return;
        }

        // The mask is computed on the other object, which also overwrites that object's
        // resultMask.
        int mask = result.computeMask();

        // For example, a source mask of 0x30 copies only GPU and CPU, so a failed or unfinished
        // source category never replaces this object's own value. benchmarkBaseInfoResult and
        // appArm are never copied.
        if ((mask & 0x20) > 0) {
            benchmarkGPUResult = result.benchmarkGPUResult;
        }
        if ((mask & 0x10) > 0) {
            benchmarkCPUResult = result.benchmarkCPUResult;
        }
        if ((mask & 0x100) > 0) {
            benchmarkCPUCodecResult = result.benchmarkCPUCodecResult;
        }
        if ((mask & 0x80) > 0) {
            benchmarkMemoryResult = result.benchmarkMemoryResult;
        }
        if ((mask & 0x40) > 0) {
            benchmarkIOResult = result.benchmarkIOResult;
        }
        if ((mask & 0x200) > 0) {
            benchmarkAdaptivePlaybackResult = result.benchmarkAdaptivePlaybackResult;
        }
    }

    public int computeMask() {
        // HashMap iteration order does not matter here, because the keys are distinct bits
        // combined with OR.
        Map<Integer, BaseBenchmarkResult> resultMap = new HashMap<>();
        resultMap.put(16, benchmarkCPUResult);
        resultMap.put(32, benchmarkGPUResult);
        resultMap.put(64, benchmarkIOResult);
        resultMap.put(128, benchmarkMemoryResult);
        resultMap.put(256, benchmarkCPUCodecResult);
        resultMap.put(512, benchmarkAdaptivePlaybackResult);

        int mask = 0;
        for (Map.Entry<Integer, BaseBenchmarkResult> entry : resultMap.entrySet()) {
            // BaseBenchmarkResult's defaults (-10000 and -1) fail both checks, so a holder that
            // was created but never completed is not counted.
            if ((entry.getValue() != null)
                    && (entry.getValue().errorCode >= 0)
                    && (entry.getValue().resultTimestamp > 0L)) {
                mask |= entry.getKey();
            }
        }
        resultMask = mask;
        return mask;
    }
}
