/*
 * Per-codec, per-resolution request flags, a positive value asking for that encode test.
 * BenchmarkConfig copies a flag set, lets checkEncoder or checkResolution clear the avc slots that
 * already have results, then ORs the copies back with merge. The has, clear and check methods
 * touch only the four avc flags; hevc flags are only copied and merged.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class ResolutionFlags {
    @SerializedName("avc960")
    public int avc960 = 0;

    @SerializedName("avc1280")
    public int avc1280 = 0;

    @SerializedName("avc1920")
    public int avc1920 = 0;

    @SerializedName("avc3840")
    public int avc3840 = 0;

    @SerializedName("hevc960")
    public int hevc960 = 0;

    @SerializedName("hevc1280")
    public int hevc1280 = 0;

    @SerializedName("hevc1920")
    public int hevc1920 = 0;

    @SerializedName("hevc3840")
    public int hevc3840 = 0;

    public ResolutionFlags() {}
    /**
     * Field-by-field copy, so clearing the copy leaves src unchanged; this lets BenchmarkConfig
     * test two copies independently.
     */
    public ResolutionFlags(ResolutionFlags src) {
        avc960 = src.avc960;
        avc1280 = src.avc1280;
        avc1920 = src.avc1920;
        avc3840 = src.avc3840;

        hevc960 = src.hevc960;
        hevc1280 = src.hevc1280;
        hevc1920 = src.hevc1920;
        hevc3840 = src.hevc3840;
    }

    public boolean has960() { return avc960 > 0; }
    public void clear960() { avc960 = 0; }

    public boolean has1280() { return avc1280 > 0; }
    public void clear1280() { avc1280 = 0; }

    public boolean has1920() { return avc1920 > 0; }
    public void clear1920() { avc1920 = 0; }

    public boolean has3840() { return avc3840 > 0; }
    public void clear3840() { avc3840 = 0; }

    /**
     * Overwrites this object with the bitwise OR of the two inputs, read field by field before
     * each write, so this may be one of the arguments. Example: avc960 0 and 1 gives 1.
     */
    public void merge(ResolutionFlags flag1, ResolutionFlags flag2) {
        avc960 = flag1.avc960 | flag2.avc960;
        avc1280 = flag1.avc1280 | flag2.avc1280;
        avc1920 = flag1.avc1920 | flag2.avc1920;
        avc3840 = flag1.avc3840 | flag2.avc3840;

        hevc960 = flag1.hevc960 | flag2.hevc960;
        hevc1280 = flag1.hevc1280 | flag2.hevc1280;
        hevc1920 = flag1.hevc1920 | flag2.hevc1920;
        hevc3840 = flag1.hevc3840 | flag2.hevc3840;
    }

    /**
     * For each requested avc slot, clears the flag if config holds an item, otherwise reports a
     * retest; unrequested slots are skipped. A null config returns true without clearing. Example:
     * 960 and 3840 requested, config has only 3840, so 960 stays set and the result is true.
     */
    public boolean checkEncoder(EncoderConfig config) {
        if (config == null) {
            return true;
        }

        boolean needRetest = false;

        if (has960()) {
            if (config.avc960 != null) {
                clear960();
            }
            else {
                needRetest = true;
            }
        }

        if (has1280()) {
            if (config.avc1280 != null) {
                clear1280();
            }
            else {
                needRetest = true;
            }
        }

        if (has1920()) {
            if (config.avc1920 != null) {
                clear1920();
            }
            else {
                needRetest = true;
            }
        }

        if (has3840()) {
            if (config.avc3840 != null) {
                clear3840();
            }
            else {
                needRetest = true;
            }
        }

        return needRetest;
    }

    /**
     * Same clearing rule as checkEncoder, but limits must not be null; returns false when every
     * requested slot already has an item.
     */
    public boolean checkResolution(EncoderConfig limits) {
        boolean needRetest = false;

        if (has960()) {
            if (limits.avc960 != null) {
                clear960();
            }
            else {
                needRetest = true;
            }
        }

        if (has1280()) {
            if (limits.avc1280 != null) {
                clear1280();
            }
            else {
                needRetest = true;
            }
        }

        if (has1920()) {
            if (limits.avc1920 != null) {
                clear1920();
            }
            else {
                needRetest = true;
            }
        }

        if (has3840()) {
            if (limits.avc3840 != null) {
                clear3840();
            }
            else {
                needRetest = true;
            }
        }

        return needRetest;
    }
}
