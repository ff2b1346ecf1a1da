/*
 * Gson-mapped benchmark A/B config that adds a minimum client version and a device-persona switch,
 * reports config version 4, and has a copy constructor.
 */
package app.benchmark.abtest;

import benchmark.config.BenchmarkConfig;
import com.google.gson.annotations.SerializedName;

public class BenchmarkAbConfig extends BenchmarkConfig {

    public BenchmarkAbConfig(){}

    @SerializedName("minClientVersion")
    public int minClientVersion = 4;
    /**
     * Values above zero select the device persona manager in loadConfig; zero or below keeps the
     * old config manager.
     */
    @SerializedName("useDevicePersona")
    public int useDevicePersona = 0;

    @Override
    public int getConfigVersion() {
        return 4;
    }

    @Override
    public int getMinClientVersion() {
        return minClientVersion;
    }

    public BenchmarkAbConfig(BenchmarkAbConfig rhs) {
        super(rhs);
        this.minClientVersion = rhs.minClientVersion;
        this.useDevicePersona = rhs.useDevicePersona;
    }
}
