/*
 * Delays chosen requests. For each request it removes the ResponseCache entry stored under the URL
 * path, so one entry affects only one request, and it may sleep before forwarding the request
 * unchanged.
 */
package com.dalrario.kwik.retrofit.throttling;

import app.cache.CacheEntry;
import app.cache.ResponseCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ThrottlingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String path = chain.request().url().uri().getPath();
        ResponseCache instance = ResponseCache.getInstance();
        CacheEntry remove = instance.remove(path);
        // Sleeps, in milliseconds, only when the entry exists, its expiresAt is still ahead and
        // its duration is positive. An interrupt ends the sleep early and the request still
        // proceeds.
        if (!(remove == null || remove.expiresAt <= System.currentTimeMillis() || remove.duration <= 0)) {
            try {
                Thread.sleep(remove.duration);
            } catch (Throwable unused) {
            }
        }
        return chain.proceed(chain.request());
    }
}
