/*
 * Memory and oom figures stored as doubles, with the int literal -1 widened to -1.0 until they are
 * set.
 */
package persona.benchmark;

import com.google.gson.annotations.SerializedName;

/**
 * Memory Benchmark 结果
 */
public class MemoryBenchmarkResult extends BaseBenchmarkResult {
    @SerializedName("memory")
    public double memory = -1;
    @SerializedName("oom")
    public double oom = -1;

    public MemoryBenchmarkResult() {

    }
}
