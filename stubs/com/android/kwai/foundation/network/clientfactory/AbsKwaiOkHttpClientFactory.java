// Stand-in for the foundation network library (outside code that no registry serves): REST
// services declared as annotated interfaces, called over OkHttp by RpcClient.
package com.android.kwai.foundation.network.clientfactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Builds the OkHttp client of an RpcClient; global interceptors go on every client built after. */
public abstract class AbsKwaiOkHttpClientFactory {
    private static final List<Interceptor> sGlobalInterceptors = new CopyOnWriteArrayList<>();

    public static void addGlobalInterceptor(Interceptor interceptor) {
        if (interceptor != null && !sGlobalInterceptors.contains(interceptor)) sGlobalInterceptors.add(interceptor);
    }

    public int connectTimeoutInSeconds() {
        return 15;
    }

    public int readTimeoutInSeconds() {
        return 15;
    }

    public OkHttpClient create(List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutInSeconds(), TimeUnit.SECONDS)
                .readTimeout(readTimeoutInSeconds(), TimeUnit.SECONDS);
        for (Interceptor i : sGlobalInterceptors) builder.addInterceptor(i);
        for (Interceptor i : interceptors) builder.addInterceptor(i);
        return builder.build();
    }
}
