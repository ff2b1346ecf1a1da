package app.sdk.im.core.params;

import java.util.concurrent.TimeUnit;

/** The usual values of the init params, for implementations that keep them. */
public final class SdkParamsUtils {
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    private SdkParamsUtils() {
    }

    public static long getDefaultTimeout(SdkInitParams params) {
        return DEFAULT_TIMEOUT_MS;
    }
}
