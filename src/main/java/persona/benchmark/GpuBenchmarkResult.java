/*
 * GPU scores in runs per second. FaceBeautyTest and Algorithm3DTest write into this one holder and
 * share its errorCode and timestamp, so whichever test runs last sets the status.
 */
package persona.benchmark;

import com.google.gson.annotations.SerializedName;

/**
 * GPU Benchmark 结果
 */
public class GpuBenchmarkResult extends BaseBenchmarkResult {

    public GpuBenchmarkResult() {

    }

    @SerializedName("faceBeautyGpu")
    public double faceBeautyGpu = -1.0;
    @SerializedName("algorithm3D")
    public double algorithm3D = -1.0;

    @SerializedName("gpuName")
    public String gpuName = "";
}
