/*
 * Gson-mapped decoder results per codec, with the version applyAutoConfig compares against
 * autoTestDecodeVersion.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class DecoderConfig {
    @SerializedName("avc")
    public CodecConfig avcDecoder;

    @SerializedName("hevc")
    public CodecConfig hevcDecoder;

    @SerializedName("maxDecodeNumConfig")
    public int maxDecodeNumConfig;

    @SerializedName("autoTestDecodeVersion")
    public int autoTestDecodeVersion;
}
