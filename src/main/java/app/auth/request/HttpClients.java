package app.auth.request;

import com.dalrario.retrofit.utils.ConvertToIOExceptionInterceptor;

import app.ssl.SslHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import p.i_2;
import p.w;
import p.z;

public class HttpClients {
    public static w client;

    /**
     * Built on first use with a pool of 16, a 10 s connect timeout and 60 s read and write
     * timeouts.
     */
    public static w getClient() {
        if (client == null)
            client = buildClient(16, 10 * 1000, 60 * 1000, false);
        return client;
    }

    /**
     * Both timeouts are in milliseconds, for example 10 * 1000 for ten seconds.
     */
    public static w buildClient(int poolSize, int connectTimeout, int readWriteTimeout, boolean useSslSocketFactory) {
        w.b_2 builder = new w.b_2();
        builder.i(new i_2(poolSize, 5, TimeUnit.MINUTES));
        builder.y(readWriteTimeout, TimeUnit.MILLISECONDS);
        builder.u(readWriteTimeout, TimeUnit.MILLISECONDS);
        builder.h(connectTimeout, TimeUnit.MILLISECONDS);
        builder.a(new ConvertToIOExceptionInterceptor());
        builder.v(true);
        if (useSslSocketFactory) {
            try {
                builder.w(SslHelper.createTrustAllSocketFactoryQuiet());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.d();
    }

    public static String executeForBody(Request request) throws IOException {
        z response = getClient().b(request).execute();
        // Responses that are not successful become an IOException, so callers only ever get bodies
        // of successful calls.
        if (!response.z()) throw new IOException("Unexpected code " + response);
        return response.a().string();
    }
}
