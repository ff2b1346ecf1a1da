package app.sdk.im.core.net;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The network setup of SDK requests: their parameters, the hosts they go to (first first), retry,
 * the client's interceptors and other settings. SdkNetUtils gives the usual answers.
 */
public interface SdkNetworkConfig {
    NetworkConfig getNetworkConfig();

    List<String> getHosts();

    boolean isRetryEnabled();

    List<Interceptor> getInterceptors();

    /** Whether requests may fall back from HTTPS to HTTP and log their traffic. */
    boolean isDebugEnabled();

    /** Whether requests go to the test servers. */
    boolean isTestNet();

    void configure(OkHttpClient.Builder builder);
}
