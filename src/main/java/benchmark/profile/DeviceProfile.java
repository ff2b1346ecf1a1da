package benchmark.profile;

import benchmark.config.DecoderConfig;
import benchmark.config.EncoderConfig;
import benchmark.limits.ConfigFilter;

/**
 * What is known of this device model's codecs without testing it: its hardware decoders and its
 * AVC and HEVC encoders. As a filter it spares the benchmark the tests whose results it holds; the
 * HEVC encoder's results stand for the software encode test, as BenchmarkManager reads them.
 */
public class DeviceProfile implements ConfigFilter {
    public DecoderConfig decoderConfig;
    public EncoderConfig avcEncodeConfig;
    public EncoderConfig hevcEncodeConfig;

    @Override
    public DecoderConfig getDecoderConfig() {
        return decoderConfig;
    }

    public EncoderConfig getAvcEncodeConfig() {
        return avcEncodeConfig;
    }

    public EncoderConfig getHevcEncodeConfig() {
        return hevcEncodeConfig;
    }

    @Override
    public EncoderConfig getEncoderConfig() {
        return avcEncodeConfig;
    }

    @Override
    public EncoderConfig getSwEncoderConfig() {
        return hevcEncodeConfig;
    }
}
