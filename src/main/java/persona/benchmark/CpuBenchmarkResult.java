/*
 * Gson-serialized CPU scores for gaussian blur and face recognition; each stays at -1.0 until a
 * score is written.
 */
package persona.benchmark;

import com.google.gson.annotations.SerializedName;

/**
 * CPU Benchmark 结果
 */
public class CpuBenchmarkResult extends BaseBenchmarkResult {

    public CpuBenchmarkResult() {

    }

    @SerializedName("gaussianBlur")
    public double gaussianBlur = -1.0;

    @SerializedName("faceRecognition")
    public double faceRecognition = -1.0;
}
