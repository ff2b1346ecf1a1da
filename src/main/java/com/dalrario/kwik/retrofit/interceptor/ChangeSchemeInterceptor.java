/*
 * When the preference flag is on, rebuilds each outgoing request with its URL scheme set to https
 * and keeps the rest of the request. Otherwise the request passes down the chain unchanged.
 */
package com.dalrario.kwik.retrofit.interceptor;

import app.core.ModelPreferenceHelper;

import java.io.IOException;

import okhttp3.Request;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

public class ChangeSchemeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The flag is read on every request, so a change takes effect from the next call.
        if (ModelPreferenceHelper.isApiHttpsEnabled()) {
            Request request = chain.request();
            Request.Builder b = request.newBuilder();
            HttpUrl http = request.url();
            HttpUrl.Builder c = http.newBuilder();
            c.scheme("https");
            HttpUrl https = c.build();
            b.url(https);
            Request s = b.build();
            return chain.proceed(s);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
