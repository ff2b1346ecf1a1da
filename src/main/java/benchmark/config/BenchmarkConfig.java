/*
 * Holds the Gson-mapped switches that decide which hardware decode, hardware encode and software
 * encode benchmarks run, and which encode resolutions to test. updateAndCheck runs
 * applyAutoConfig, which turns the auto and force bit masks into per-test enable fields. It prunes
 * tests whose results already sit in a ConfigFilter and discards stored CodecBenchmarkResult
 * entries whose test version is too old. The enable fields and autoTestEncoderResolution are state
 * shared by applyAutoConfig, mergeEncodeResolution and the enable methods, and the needs and is
 * methods read them afterwards.
 */
package benchmark.config;

import benchmark.limits.ConfigFilter;
import com.google.gson.annotations.SerializedName;
import com.kwai.video.devicepersona.DevicePersonaLog;

public class BenchmarkConfig {
    @SerializedName("enableAvcDecodeMcsBenchmark")
    public int enableAvcDecodeMcs = 0; // 1：开启测试

    @SerializedName("enableAvcDecodeMcbbBenchmark")
    public int enableAvcDecodeMcbb = 0; // 1：开启测试

    @SerializedName("enableHevcDecodeMcsBenchmark")
    public int enableHevcDecodeMcs = 0; // 1：开启测试

    @SerializedName("enableHevcDecodeMcbbBenchmark")
    public int enableHevcDecodeMcbb = 0; // 1：开启测试

    @SerializedName("enableAvcEncodeBenchmark")
    public int enableAvcEncode = 0; // 1：开启测试

    @SerializedName("enableHevcEncodeBenchmark")
    public int enableHevcEncode = 0; // 1：开启测试

    @SerializedName("maxDecodeNum")
    public int maxDecodeNum = 3; // 最大解码能力

    @SerializedName("autoTestEncodeResolution")
    public ResolutionFlags autoTestEncoderResolution = new ResolutionFlags();

    /**
     * Set by enableSwEncode or applyAutoConfig; with no SerializedName, Gson maps it under its own
     * field name.
     */
    public int swEncodeFlag = 0;

    /**
     * Bit mask built from DECODE_FLAG, HW_ENCODE_FLAG and SW_ENCODE_FLAG, ORed with
     * forceBenchmarkConfig, so a bit set in either requests that test family.
     */
    @SerializedName("autoBenchmarkConfig")
    public int autoBenchmarkConfig = 0;

    @SerializedName("forceBenchmarkConfig")
    public int forceBenchmarkConfig = 0;

    /**
     * Minimum decode test version; applyAutoConfig discards the stored decoder result when both
     * the config and the local version are below it.
     */
    @SerializedName("autoTestDecodeVersion")
    public int autoTestDecodeVersion = 1;

    @SerializedName("autoTestEncodeVersion")
    public int autoTestEncodeVersion = 1;

    public static int DECODE_FLAG = 0x1;
    public static int HW_ENCODE_FLAG = 0x2;
    public static int SW_ENCODE_FLAG = 0x4;
    public static int ENCODE_FLAG = HW_ENCODE_FLAG | SW_ENCODE_FLAG;

    public BenchmarkConfig() {}

    /**
     * Copies every field, but autoTestEncoderResolution is assigned by reference, so the copy and
     * the source share one ResolutionFlags object and a merge through either changes both.
     */
    public BenchmarkConfig(BenchmarkConfig config) {
        enableAvcDecodeMcs = config.enableAvcDecodeMcs;
        enableAvcDecodeMcbb = config.enableAvcDecodeMcbb;
        enableHevcDecodeMcs = config.enableHevcDecodeMcs;
        enableHevcDecodeMcbb = config.enableHevcDecodeMcbb;
        enableAvcEncode = config.enableAvcEncode;
        enableHevcEncode = config.enableHevcEncode;

        autoBenchmarkConfig = config.autoBenchmarkConfig;
        forceBenchmarkConfig = config.forceBenchmarkConfig;

        maxDecodeNum = config.maxDecodeNum;

        autoTestDecodeVersion = config.autoTestDecodeVersion;
        autoTestEncodeVersion = config.autoTestEncodeVersion;

        autoTestEncoderResolution = config.autoTestEncoderResolution;

        swEncodeFlag = config.swEncodeFlag;
    }

    public int getConfigVersion() { return 4; }

    public int getMinClientVersion() { return 4; }

    public boolean hasDecodeConfig() { return (getBenchmarkConfigFlags() & DECODE_FLAG) > 0; }

    public boolean hasEncodeConfig() { return (getBenchmarkConfigFlags() & ENCODE_FLAG) > 0; }

    public boolean isAvcDecodeMcbb() { return enableAvcDecodeMcbb > 0; }

    public boolean isAvcDecodeMcs() { return enableAvcDecodeMcs > 0; }

    public boolean isAvcEncode() { return enableAvcEncode > 0; }

    public boolean isHevcDecodeMcbb() { return enableHevcDecodeMcbb > 0; }

    public boolean isHevcDecodeMcs() { return enableHevcDecodeMcs > 0; }

    public boolean isHevcEncode() { return enableHevcEncode > 0; }

    public boolean isSwEncode() { return swEncodeFlag > 0; }

    public boolean needsDecodeBenchmark() { return isAvcDecodeMcs() || isAvcDecodeMcbb() || isHevcDecodeMcs() || isHevcDecodeMcbb(); }

    public boolean needsEncodeBenchmark() { return isHevcEncode() || isAvcEncode() || isSwEncode(); }

    public void enableAllDecode() {
        enableAvcDecodeMcs = 1;
        enableAvcDecodeMcbb = 1;
        enableHevcDecodeMcs = 1;
        enableHevcDecodeMcbb = 1;
    }

    public void forceAvcEncode() {
        enableAvcEncode = 1;
    }

    public void enableSwEncode() {
        swEncodeFlag = 1;
    }

    /**
     * Runs applyAutoConfig first so its writes to the enable fields are counted, then reports
     * whether any decode or encode test, software included, is left; lastResult and filter may be
     * null.
     */
    public boolean updateAndCheck(CodecBenchmarkResult lastResult, ConfigFilter filter) {
        applyAutoConfig(lastResult, filter);
        boolean needDecodeBenchmark = needsDecodeBenchmark();
        boolean needEncodeBenchmark = needsEncodeBenchmark();
        return needDecodeBenchmark || needEncodeBenchmark;
    }

    /**
     * Example: autoBenchmarkConfig 1 and forceBenchmarkConfig 4 give 5, asking for decode and
     * software encode but not hardware encode.
     */
    public int getBenchmarkConfigFlags() {
        return autoBenchmarkConfig | forceBenchmarkConfig;
    }

    public int getMaxDecodeNum() {
        return maxDecodeNum;
    }

    /**
     * Returns true if a requested avc slot lacks a result; localResult must not be null, and a
     * null encoder entry counts as needing a retest. With the short-circuit ||, swFlag is checked
     * only when the hardware check returns false, and an unchecked copy keeps every flag, so merge
     * then keeps every slot.
     */
    public boolean mergeEncodeResolution(CodecBenchmarkResult localResult) {
        ResolutionFlags hwFlag = new ResolutionFlags(autoTestEncoderResolution);
        ResolutionFlags swFlag = new ResolutionFlags(autoTestEncoderResolution);

        boolean needRetest = hwFlag.checkEncoder(localResult.benchmarkEncoder) ||
                swFlag.checkEncoder(localResult.benchmarkSwEncoder);

        autoTestEncoderResolution.merge(hwFlag, swFlag);

        return needRetest;
    }

    /**
     * Read-only: true when a requested avc resolution has no item in limits, which must not be
     * null; hevc slots are not examined.
     */
    public boolean isResolutionMissing(EncoderConfig limits) {
        return (limits.avc960 == null && autoTestEncoderResolution.has960()) ||
                (limits.avc1280 == null && autoTestEncoderResolution.has1280()) ||
                (limits.avc1920 == null && autoTestEncoderResolution.has1920()) ||
                (limits.avc3840 == null && autoTestEncoderResolution.has3840());
    }

    // decode and encode分别检查，满足条件并且当前client版本号最新，才会根据该位开启自动测试
    public final void applyAutoConfig(CodecBenchmarkResult lastResult, ConfigFilter filter) {
        ResolutionFlags hwFlag;
        ResolutionFlags swFlag;
        int softwareAutoTestEncodeVersion;
        int hwEncodeAutoTestVersion;

        boolean needDecodeBenchmark = needsDecodeBenchmark();
        // 这里不计软编标志
        boolean needEncode = isHevcEncode() || isAvcEncode();

        // Values set earlier by enableAllDecode, forceAvcEncode or a previous pass are left
        // untouched by this early return.
        if (needDecodeBenchmark || needEncode) {
            DevicePersonaLog.logDebug("BenchmarkConfigs", "updateInfoDependAutoConfig already enable, return");
            return;
        }

        DevicePersonaLog.logDebug("BenchmarkConfigs", "updateInfoDependAutoConfig "
                + "autoBenchmarkConfig:" + autoBenchmarkConfig
                + ", forceBenchmarkConfig:" + forceBenchmarkConfig
                + ", minClientVersion:" + getMinClientVersion()
                + ", BenchmarkConfigManager.VERSION:" + getConfigVersion()
        );

        // Both version getters return 4, so the comparison holds and only the flag bits decide
        // whether the auto pass runs.
        if (getBenchmarkConfigFlags() > 0 && getMinClientVersion() <= getConfigVersion()) {
            // hw decoder enable flags
            if ((getBenchmarkConfigFlags() & DECODE_FLAG) > 0) {

                enableAvcDecodeMcs = 1;
                enableAvcDecodeMcbb = 1;
                enableHevcDecodeMcs = 1;
                enableHevcDecodeMcbb = 1;

                // Each version source defaults to 1 when the filter or stored result is missing,
                // and the higher of the two is compared with the required minimum.
                int configAutoTestDecodeVersion = filter != null && filter.getDecoderConfig() != null
                        ? filter.getDecoderConfig().autoTestDecodeVersion : 1;
                int localAutoTestDecodeVersion = lastResult != null && lastResult.benchmarkDecoder != null
                        ? lastResult.benchmarkDecoder.autoTestDecodeVersion : 1;
                int bestVersion = Math.max(configAutoTestDecodeVersion, localAutoTestDecodeVersion);
                DevicePersonaLog.logDebug("BenchmarkConfigs", "updateInfoDependAutoConfig "
                        + "decode"
                        + " autoVersion:"
                        + " config=" + configAutoTestDecodeVersion
                        + ", local=" + localAutoTestDecodeVersion
                        + ", min=" + autoTestDecodeVersion
                        );
                // Example: config 1, local 2, minimum 3 gives best 2 < 3, so the stored decoder
                // result is dropped and all four tests stay on; with minimum 2 the else branch
                // runs instead.
                if (bestVersion < autoTestDecodeVersion) {
                    if (lastResult != null) {
                        lastResult.benchmarkDecoder = null;
                    }
                } else {
                    // Each codec and path item already present in the filter's decoder config
                    // switches its test off; with a null filter every decode test stays on.
                    if (filter != null && filter.getDecoderConfig() != null) {
                        if (filter.getDecoderConfig() != null) {
                            if (filter.getDecoderConfig().avcDecoder != null) {
                                if (filter.getDecoderConfig().avcDecoder.mcsItem != null) {
                                    enableAvcDecodeMcs = 0;
                                }
                                if (filter.getDecoderConfig().avcDecoder.mcbbItem != null) {
                                    enableAvcDecodeMcbb = 0;
                                }
                            }

                            if (filter.getDecoderConfig().hevcDecoder != null) {
                                if (filter.getDecoderConfig().hevcDecoder.mcsItem != null) {
                                    enableHevcDecodeMcs = 0;
                                }
                                if (filter.getDecoderConfig().hevcDecoder.mcbbItem != null) {
                                    enableHevcDecodeMcbb = 0;
                                }
                            }

                        }
                    }
                }
            }

            // encode需要检查flags和分辨率
            hwFlag = new ResolutionFlags(autoTestEncoderResolution);
            // Both copies start as the full requested set; each encoder branch clears the slots it
            // already has, and a branch that does not run leaves its copy full.
            swFlag = new ResolutionFlags(autoTestEncoderResolution);

            // Hardware encode is switched on, then the same version rule as decode picks between
            // discarding the stored encoder result and pruning by resolution.
            if (needEncode || (getBenchmarkConfigFlags() & HW_ENCODE_FLAG) > 0) {
                enableAvcEncode = 1;
                int configAutoTestEncodeVersion = filter != null && filter.getEncoderConfig() != null
                        ? filter.getEncoderConfig().autoTestEncodeVersion : 1;
                hwEncodeAutoTestVersion = lastResult != null && lastResult.benchmarkEncoder != null
                        ? lastResult.benchmarkEncoder.autoTestEncodeVersion : 1;
                int bestVersion = Math.max(configAutoTestEncodeVersion, hwEncodeAutoTestVersion);

                DevicePersonaLog.logDebug("BenchmarkConfigs", "updateInfoDependAutoConfig "
                        + "hw encode"
                                + " autoVersion:"
                                + " config=" + configAutoTestEncodeVersion
                                + ", local=" + hwEncodeAutoTestVersion
                                + ", min=" + autoTestEncodeVersion
                );
                
                // When stale, hwFlag keeps every requested slot, so all resolutions are tested
                // again.
                if (bestVersion < autoTestEncodeVersion) {
                    if (lastResult != null) {
                        lastResult.benchmarkEncoder = null;
                    }
                } else {
                    // checkResolution clears hwFlag slots the filter already has; false means none
                    // is missing. Example: 960 and 1920 requested, filter has both, so both clear
                    // and enableAvcEncode becomes 0.
                    if (filter != null && filter.getEncoderConfig() != null) {
                        // 所需分辨率均已有结果，无需再测
                        if (!hwFlag.checkResolution(filter.getEncoderConfig())) {
                            enableAvcEncode = 0;
                        }
                    }
                }
            }

            // 软编
            if ((getBenchmarkConfigFlags() & SW_ENCODE_FLAG) > 0) {
                // Same steps against the filter's software encoder config and benchmarkSwEncoder,
                // writing swFlag and swEncodeFlag.
                swEncodeFlag = 1;
                int configAutoTestEncodeVersion = filter != null && filter.getSwEncoderConfig() != null ?
                        filter.getSwEncoderConfig().autoTestEncodeVersion : 1;
                softwareAutoTestEncodeVersion = lastResult != null && lastResult.benchmarkSwEncoder != null
                        ? lastResult.benchmarkSwEncoder.autoTestEncodeVersion : 1;
                int bestVersion = Math.max(configAutoTestEncodeVersion, softwareAutoTestEncodeVersion);

                DevicePersonaLog.logDebug("BenchmarkConfigs", "updateInfoDependAutoConfig "
                        + "sw encode"
                        + " autoVersion:"
                        + " config=" + configAutoTestEncodeVersion
                        + ", local=" + softwareAutoTestEncodeVersion
                        + ", min=" + autoTestEncodeVersion
                );

                if (bestVersion < autoTestEncodeVersion) {
                    if (lastResult != null) {
                        lastResult.benchmarkSwEncoder = null;
                    }
                } 
                else {
                    if (filter != null && filter.getSwEncoderConfig() != null) {
                        // 所需分辨率均已有结果，无需再测
                        if (!swFlag.checkResolution(filter.getSwEncoderConfig())) {
                            swEncodeFlag = 0;
                        }
                    }
                }
            }

            // A slot stays requested if either copy still has it, so it drops out only when both
            // branches cleared it.
            autoTestEncoderResolution.merge(hwFlag, swFlag);
        }
    }
}
