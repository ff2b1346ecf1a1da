/*
 * Decode results for one codec in an mcs item and an mcbb item; each item extends DecoderLimitItem
 * with per-edge speed, error code and first-frame cost, created empty.
 */
package benchmark.config;

import benchmark.limits.DecoderLimits.DecoderLimitItem;
import com.google.gson.annotations.SerializedName;

public class CodecConfig {
    public static class CodecItem extends DecoderLimitItem {
        @SerializedName("speed")
        public EdgeSpeeds speed = new EdgeSpeeds();
        @SerializedName("errorCode")
        public EdgeCodes errorCode = new EdgeCodes();
        @SerializedName("firstFrameCost")
        public EdgeCosts firstFrameCost = new EdgeCosts();
    }

    @SerializedName("mcs")
    public CodecItem mcsItem = null;

    @SerializedName("mcbb")
    public CodecItem mcbbItem = null;
}
