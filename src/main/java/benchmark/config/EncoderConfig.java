/*
 * Encoder benchmark results with one ResolutionItem slot per codec and resolution, null meaning no
 * result; ResolutionFlags checks and isResolutionMissing look only at avc slots.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class EncoderConfig {
    /**
     * No SerializedName, so Gson maps it under the key timestamp.
     */
    public long timestamp;

    @SerializedName("avc960")
    public ResolutionItem avc960;

    @SerializedName("avc1280")
    public ResolutionItem avc1280;

    @SerializedName("avc1920")
    public ResolutionItem avc1920;

    @SerializedName("avc3840")
    public ResolutionItem avc3840;

    @SerializedName("hevc960")
    public ResolutionItem hevc960;

    @SerializedName("hevc1280")
    public ResolutionItem hevc1280;

    @SerializedName("hevc1920")
    public ResolutionItem hevc1920;

    @SerializedName("hevc3840")
    public ResolutionItem hevc3840;

    @SerializedName("autoTestEncodeVersion")
    public int autoTestEncodeVersion;

    @SerializedName("autoTestEncodeResolution")
    public ResolutionFlags autoTestEncoderResolution = new ResolutionFlags();
}
