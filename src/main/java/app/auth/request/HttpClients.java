/*
 * Builds and lazily caches the OkHttp client used for the token exchange, and runs blocking
 * requests that return the body text.
 */
package app.auth.request;

import com.kwai.middleware.azeroth.network.interceptor.ConvertToIOExceptionInterceptor;

import app.ssl.SslHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpClients {
    public static OkHttpClient client;

    /**
     * Built on first call with 16 pooled connections, a 10 s connect timeout and 60 s read and
     * write timeouts, then reused.
     */
    public static OkHttpClient getClient() {
        if (client == null)
            client = buildClient(16, 10 * 1000, 60 * 1000, false);
        return client;
    }

    public static OkHttpClient buildClient(int poolSize, int connectTimeout, int readWriteTimeout, boolean useSslSocketFactory) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Idle connections are kept up to five minutes; timeouts are in milliseconds, so 10 * 1000
        // is 10 seconds.
        builder.connectionPool(new ConnectionPool(poolSize, 5, TimeUnit.MINUTES));
        builder.writeTimeout(readWriteTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readWriteTimeout, TimeUnit.MILLISECONDS);
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new ConvertToIOExceptionInterceptor());
        builder.retryOnConnectionFailure(true);
        if (useSslSocketFactory) {
            try {
                builder.sslSocketFactory(SslHelper.createTrustAllSocketFactoryQuiet());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    /**
     * Blocks the calling thread, so callers run it off the main thread. A non-2xx status closes
     * the response and throws IOException naming it; success returns the whole body as one string.
     */
    public static String executeForBody(Request request) throws IOException {
        Response response = getClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }
}
