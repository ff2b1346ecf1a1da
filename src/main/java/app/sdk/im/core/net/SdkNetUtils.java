package app.sdk.im.core.net;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import sdk.core.ImSdkManager;

/** The usual answers of a network setup, for implementations that keep them. */
public final class SdkNetUtils {
    private SdkNetUtils() {
    }

    /** Failed requests are retried on another connection. */
    public static boolean useAzerothProxy(SdkNetworkConfig config) {
        return true;
    }

    public static List<Interceptor> getInterceptors(SdkNetworkConfig config) {
        return Collections.emptyList();
    }

    /** Only debug builds fall back to HTTP. */
    public static boolean allowHttpFallback(SdkNetworkConfig config) {
        return ImSdkManager.getInstance().isDebugMode();
    }

    /** The test servers serve test builds. */
    public static boolean isProductionEnabled(SdkNetworkConfig config) {
        return ImSdkManager.getInstance().isTestMode();
    }

    /** Adds the setup's interceptors to the client. */
    public static void configureBuilder(SdkNetworkConfig config, OkHttpClient.Builder builder) {
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
    }
}
