package com.kuaishou.aegon.okhttp;

import java.io.IOException;

import okhttp3.Request;

import p.q_2;
import okhttp3.Interceptor;
import okhttp3.Response;

import shared.network.aegon.route.AegonRoute;
import shared.network.aegon.route.cronet.CronetCall;

public class CronetInterceptor implements p.s_2 {
    public String mRouteType = "";

    /**
     * With no route given, an empty route type is passed to AegonRoute.getRouteParams.
     */
    public CronetInterceptor() {
        this("");
    }

    public CronetInterceptor(String route) {
        mRouteType = route;
    }

    /**
     * Headers starting with this prefix are kept only for requests routed to Aegon hosts. They are
     * stripped before any other request goes through okhttp.
     */
    public static final String AEGON_HEADER_PREFIX = "x-aegon-";
    public static final String AEGON_REQUEST_HEADER_SKIP_CERT_VERIFY = AEGON_HEADER_PREFIX + "skip-cert-verify";
    public static final String AEGON_REQUEST_HEADER_RESOLVE = AEGON_HEADER_PREFIX + "resolve";
    public static final String AEGON_REQUEST_HEADER_RESOLVE_FALLBACK = AEGON_HEADER_PREFIX + "resolve-fallback";

    private Request filterAegonHeaders(Request rawRequest) {
        Request.a builder = rawRequest.newBuilder();
        q_2 headers = rawRequest.headers();
        if (headers != null) {
            q_2.a filteredHeaders = new q_2.a();
            for (int i = 0; i < headers.j(); i++) {
                String key = headers.e(i);
                String value = headers.l(i);
                // The prefix is matched case-sensitively, so a key with an upper-case prefix is
                // kept. Headers with a null key are dropped along with the prefixed ones.
                if (key != null && !key.startsWith(AEGON_HEADER_PREFIX)) {
                    filteredHeaders.a(key, value);
                }
            }
            builder.i(filteredHeaders.e());
        }
        return builder.b();
    }

    @Override
    public Response intercept(Interceptor.a chain) throws IOException {
        Request request = chain.request();
        if (request != null && request.url() != null) {
            final String host = request.url().h();
            // Aegon hosts go to CronetCall with their x-aegon- headers intact, and the request
            // does not continue down this chain.
            if (AegonRoute.isAegonHost(host)) {
                return CronetCall.execute(chain, AegonRoute.getRouteParams(mRouteType), AegonRoute.getDefaultParams());
            }
            // remove aegon headers before the request is sent through okhttp
            request = filterAegonHeaders(request);
        }
        return chain.proceed(request);

    }
}
