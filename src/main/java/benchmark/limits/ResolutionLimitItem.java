package benchmark.limits;

import com.google.gson.annotations.SerializedName;

/**
 * What the encoder does at one resolution: whether it encodes at all, how fast, the highest profile
 * and the size alignments (bit flags) it accepts.
 */
public class ResolutionLimitItem {
    @SerializedName("supportEncode")
    public boolean supportEncode = false;

    @SerializedName("encodeSpeed")
    public float encodeSpeed = 0;

    @SerializedName("encodeProfile")
    public int encodeProfile = 0;

    @SerializedName("encodeAlignment")
    public int encodeAlignment = 0;
}
