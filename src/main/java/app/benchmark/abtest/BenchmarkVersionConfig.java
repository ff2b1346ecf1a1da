/*
 * Codec benchmark result with an added Gson-mapped version field that defaults to 4.
 */
package app.benchmark.abtest;

import benchmark.config.CodecBenchmarkResult;
import com.google.gson.annotations.SerializedName;

public class BenchmarkVersionConfig extends CodecBenchmarkResult {
    @SerializedName("version")
    public int version = 4;
}
