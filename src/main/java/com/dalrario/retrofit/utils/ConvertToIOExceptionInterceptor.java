package com.dalrario.retrofit.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes a request on and turns any other failure of the chain (a runtime exception in a later
 * interceptor, say) into an IOException, the only kind OkHttp hands to a call's failure callback
 * instead of letting it crash the dispatcher thread.
 */
public class ConvertToIOExceptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            throw e;
        } catch (Throwable t) {
            throw new IOException(t);
        }
    }
}
