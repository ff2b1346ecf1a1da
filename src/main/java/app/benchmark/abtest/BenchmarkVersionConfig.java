package app.benchmark.abtest;

import benchmark.config.BenchmarkResult2;
import com.google.gson.annotations.SerializedName;

public class BenchmarkVersionConfig extends BenchmarkResult2 {
    /**
     * Defaults to 4 when absent, matching BenchmarkAbConfig.getConfigVersion.
     */
    @SerializedName("version")
    public int version = 4;
}
