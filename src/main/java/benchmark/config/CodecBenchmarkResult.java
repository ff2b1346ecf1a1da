/*
 * Stored outcome of a benchmark run, mapped by Gson: decoder, hardware encoder and software
 * encoder results, with error text, board platform and a crash flag.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

public class CodecBenchmarkResult {
    @SerializedName("errorMsg")
    public String errorMsg;
    /**
     * Defaults to true, so it stays true unless the JSON or a caller sets it false.
     */
    @SerializedName("benchmarkCrash")
    public boolean benchmarkCrash = true;
    @SerializedName("boardPlatform")
    public String boardPlatform;
    @SerializedName("swEncoder")
    public EncoderConfig benchmarkSwEncoder;
    @SerializedName("encoder")
    public EncoderConfig benchmarkEncoder;
    @SerializedName("decoder")
    public DecoderConfig benchmarkDecoder;
    public long timestamp = 0;

    /**
     * Copies each non-null avc item of updateEncodeObj onto encoderObj and always overwrites its
     * version; hevc slots are not copied. Does nothing when encoderObj is null, otherwise
     * updateEncodeObj must be non-null.
     */
    public void mergeEncoderInfo(EncoderConfig encoderObj, EncoderConfig updateEncodeObj) {
        if (encoderObj != null) {
            if (updateEncodeObj.avc960 != null) {
                encoderObj.avc960 = updateEncodeObj.avc960;
            }
            if (updateEncodeObj.avc1280 != null) {
                encoderObj.avc1280 = updateEncodeObj.avc1280;
            }
            if (updateEncodeObj.avc1920 != null) {
                encoderObj.avc1920 = updateEncodeObj.avc1920;
            }
            if (updateEncodeObj.avc3840 != null) {
                encoderObj.avc3840 = updateEncodeObj.avc3840;
            }
            encoderObj.autoTestEncodeVersion = updateEncodeObj.autoTestEncodeVersion;
        }
    }
}
