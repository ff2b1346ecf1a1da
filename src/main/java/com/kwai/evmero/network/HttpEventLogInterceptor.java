/*
 * OkHttp interceptor that adds no behaviour of its own: intercept passes the chain straight to
 * ConvertToIOExceptionInterceptor.
 */
package com.kwai.evmero.network;

import com.kwai.middleware.azeroth.network.interceptor.ConvertToIOExceptionInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpEventLogInterceptor extends ConvertToIOExceptionInterceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    return super.intercept(chain);
  }
}
