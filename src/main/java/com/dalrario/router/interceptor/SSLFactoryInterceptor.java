package com.dalrario.router.interceptor;

import app.net.retrofit.NetworkServices;
import app.router.RouterUtils;

import com.dalrario.router.RouterType;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request over https to a server type that the router resolver trusts as plain (the test
 * settings' "force https use http") goes out over http instead.
 */
public class SSLFactoryInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    if (request.isHttps()) {
      RouterType type = RouterUtils.findType(request.url().host());
      if (type == null) {
        type = RouterType.HTTPS;
      }
      if (NetworkServices.routerResolver.isTrusted(type)) {
        request = request.newBuilder().url(request.url().newBuilder().scheme("http").build()).build();
      }
    }
    return chain.proceed(request);
  }
}
