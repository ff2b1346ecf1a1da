package benchmark.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import benchmark.profile.DeviceProfile;

public class BenchmarkConfigTest {

    private static DeviceProfile profileWithAvcMcs(int decodeVersion) {
        DeviceProfile profile = new DeviceProfile();
        profile.decoderConfig = new DecoderConfig();
        profile.decoderConfig.autoTestDecodeVersion = decodeVersion;
        profile.decoderConfig.avcDecoder = new CodecConfig();
        profile.decoderConfig.avcDecoder.mcsItem = new CodecConfig.CodecItem();
        return profile;
    }

    /** The decode flag turns the four decode tests on; the one the device profile answers stays off. */
    @Test
    public void decodeTestTheProfileAnswersIsSkipped() {
        PersonaConfig config = new PersonaConfig();
        config.autoBenchmarkConfig = BenchmarkConfig.DECODE_FLAG;

        assertTrue(config.updateAndCheck(null, profileWithAvcMcs(1)));
        assertFalse(config.isAvcDecodeMcs());
        assertTrue(config.isAvcDecodeMcbb());
        assertTrue(config.isHevcDecodeMcs());
        assertTrue(config.isHevcDecodeMcbb());
    }

    /** Results older than the decode version the config asks for count for nothing: all run again. */
    @Test
    public void olderDecodeResultsAreRetested() {
        PersonaConfig config = new PersonaConfig();
        config.autoBenchmarkConfig = BenchmarkConfig.DECODE_FLAG;
        config.autoTestDecodeVersion = 2;
        PersonaBenchmarkResult last = new PersonaBenchmarkResult();
        last.benchmarkDecoder = new DecoderConfig();
        last.benchmarkDecoder.autoTestDecodeVersion = 1;

        assertTrue(config.updateAndCheck(last, profileWithAvcMcs(1)));
        assertTrue(config.isAvcDecodeMcs());
        assertNull(last.benchmarkDecoder);
    }

    /** With no flag set, the client's default config runs no test. */
    @Test
    public void defaultConfigRunsNothing() {
        assertFalse(new PersonaConfig().updateAndCheck(null, null));
    }
}
