/*
 * Persona benchmark configuration that extends BenchmarkConfig with a minimum client version, a
 * category mask and a tag. updateAndCheck reports that work is needed when any category flag in
 * 0x1f0 is set, in addition to whatever the base check decides. setMask derives the categories to
 * run from an excluded set.
 */
package benchmark.config;

import com.google.gson.annotations.SerializedName;

import benchmark.limits.ConfigFilter;

public class PersonaConfig extends BenchmarkConfig {

    @SerializedName("minClientVersion")
    public int minClientVersion = 4;

    public int mask = 0;
    public String tag = "";

    public PersonaConfig() {
        super();
    }

    @Override
    public boolean updateAndCheck(CodecBenchmarkResult benchmarkResult, ConfigFilter configFilter) {
        boolean benchmarkRequired = false;
        int configFlags = getBenchmarkConfigFlags();
        // CPU, GPU, IO, memory, CPU codec and adaptive playback result bits
        if ((configFlags & 0x1f0) > 0) {
            benchmarkRequired = true;
        }
        // The base check is evaluated first and unconditionally, so its side effects happen even
        // when a category flag already requires a benchmark.
        return super.updateAndCheck(benchmarkResult, configFilter) || benchmarkRequired;
    }

    @Override
    public int getMinClientVersion() {
        return minClientVersion;
    }

    public boolean isBenchmarkEnabled() {
        int configFlags = getBenchmarkConfigFlags();
        // Bit 0x8 of the config flags switches benchmarking on.
        return (configFlags & 8) > 0;
    }

    public void setMask(int mask) {
        // Stores the categories not in the argument, limited to 0x1f0 and to autoBenchmarkConfig.
        // For example, a mask of 0x30 with autoBenchmarkConfig 0x1f0 gives ~0x30 & 0x1f0 = 0x1c0.
        mask = ~mask;
        this.mask = mask & 0x1f0 & autoBenchmarkConfig;
    }

    /**
     * The copy constructor copies the base fields through super and then this class's three
     * fields.
     */
    public PersonaConfig(PersonaConfig config) {
        super(config);
        minClientVersion = config.minClientVersion;
        mask = config.mask;
        tag = config.tag;
    }

    @Override
    public int getConfigVersion() {
        return 4;
    }

}
