/*
 * OkHttp interceptor that splits requests by host. Requests for hosts that AegonRoute recognises
 * are executed by CronetCall, using the route parameters for this interceptor's route type plus
 * the default parameters. Every other request continues down the OkHttp chain with each header
 * whose name starts with "x-aegon-" removed, so these control headers are not sent by OkHttp.
 */
package com.kuaishou.aegon.okhttp;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;

import okhttp3.Interceptor;
import okhttp3.Response;

import shared.network.aegon.route.AegonRoute;
import shared.network.aegon.route.cronet.CronetCall;

public class CronetInterceptor implements Interceptor {
    /**
     * Key passed to AegonRoute.getRouteParams; it is empty when the no-argument constructor is
     * used.
     */
    public String mRouteType = "";

    public CronetInterceptor() {
        this("");
    }

    public CronetInterceptor(String route) {
        mRouteType = route;
    }

    public static final String AEGON_HEADER_PREFIX = "x-aegon-";
    public static final String AEGON_REQUEST_HEADER_SKIP_CERT_VERIFY = AEGON_HEADER_PREFIX + "skip-cert-verify";
    public static final String AEGON_REQUEST_HEADER_RESOLVE = AEGON_HEADER_PREFIX + "resolve";
    public static final String AEGON_REQUEST_HEADER_RESOLVE_FALLBACK = AEGON_HEADER_PREFIX + "resolve-fallback";

    private Request filterAegonHeaders(Request rawRequest) {
        Request.Builder builder = rawRequest.newBuilder();
        Headers headers = rawRequest.headers();
        if (headers != null) {
            Headers.Builder filteredHeaders = new Headers.Builder();
            for (int i = 0; i < headers.size(); i++) {
                String key = headers.name(i);
                String value = headers.value(i);
                // The prefix match is case-sensitive, so a header named X-Aegon-Resolve is kept
                // and sent.
                if (key != null && !key.startsWith(AEGON_HEADER_PREFIX)) {
                    filteredHeaders.add(key, value);
                }
            }
            builder.headers(filteredHeaders.build());
        }
        return builder.build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request != null && request.url() != null) {
            final String host = request.url().host();
            if (AegonRoute.isAegonHost(host)) {
                // Returns the Cronet response directly without calling chain.proceed, so later
                // interceptors in the chain do not run for this request.
                return CronetCall.execute(chain, AegonRoute.getRouteParams(mRouteType), AegonRoute.getDefaultParams());
            }
            // remove aegon headers before the request is sent through okhttp
            request = filterAegonHeaders(request);
        }
        // A null request or URL skips both the host check and the header filtering, and is passed
        // on unchanged.
        return chain.proceed(request);

    }
}
