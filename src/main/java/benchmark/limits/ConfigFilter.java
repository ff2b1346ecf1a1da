package benchmark.limits;

import benchmark.config.DecoderConfig;
import benchmark.config.EncoderConfig;

/**
 * Results already known for this device from elsewhere (a device profile): a decode or encode
 * test whose result it holds need not run again.
 */
public interface ConfigFilter {
    DecoderConfig getDecoderConfig();

    EncoderConfig getEncoderConfig();

    EncoderConfig getSwEncoderConfig();
}
