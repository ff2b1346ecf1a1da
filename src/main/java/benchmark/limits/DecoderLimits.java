package benchmark.limits;

import com.google.gson.annotations.SerializedName;

/**
 * What a hardware decoder can do on this device: the longest edge it decodes and how many decoders
 * of each edge size can run at once.
 */
public class DecoderLimits {

    /**
     * One decoder's limits; a benchmark's codec item extends it with the speeds it measured.
     */
    public static class DecoderLimitItem {
        @SerializedName("maxLongEdge")
        public int maxLongEdge = 0;

        @SerializedName("maxDecoderNum")
        public DecoderNumConfig maxDecoderNum = new DecoderNumConfig();
    }

    /**
     * Decoders that can run at once, per edge size.
     */
    public static class DecoderNumConfig {
        @SerializedName("960")
        public int edge960Num = 0;

        @SerializedName("1280")
        public int edge1280Num = 0;

        @SerializedName("1920")
        public int edge1920Num = 0;

        @SerializedName("3840")
        public int edge3840Num = 0;
    }
}
