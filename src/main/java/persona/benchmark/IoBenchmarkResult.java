/*
 * Internal and external storage IO scores, each -1.0 until measured; the status fields come from
 * BaseBenchmarkResult.
 */
package persona.benchmark;

import com.google.gson.annotations.SerializedName;

/**
 * IO Benchmark 结果
 */
public class IoBenchmarkResult extends BaseBenchmarkResult {

    public IoBenchmarkResult() {

    }

    @SerializedName("ioInternal")
    public double ioInternal = -1.0;

    @SerializedName("ioExternal")
    public double ioExternal = -1.0;
}
