// Stand-in for the IM SDK's OkHttp interceptor (outside code that no registry serves): a runtime
// failure while a request runs is turned into an IOException, so OkHttp reports it to the call's
// callback instead of crashing its thread.
package com.kwai.imsdk.internal.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ConvertToIOExceptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
