package com.dalrario.kwik.retrofit.interceptor;

import app.core.ModelPreferenceHelper;

import java.io.IOException;

import okhttp3.Request;

import p.r_2;
import p.s_2;
import p.z;

/**
 * When the HTTPS preference is on, the request is rebuilt with a URL derived from the original and
 * the "https" string. Otherwise it passes through unchanged.
 */
public class ChangeSchemeInterceptor implements s_2 {
    @Override
    public z intercept(s_2.a chain) throws IOException {
        if (ModelPreferenceHelper.isApiHttpsEnabled()) {
            Request request = chain.request();
            Request.Builder b = request.newBuilder();
            r_2 http = request.url();
            r_2.a c = http.p();
            c.z("https");
            r_2 https = c.f();
            b.url(https);
            Request s = b.build();
            return chain.proceed(s);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
