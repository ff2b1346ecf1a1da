package com.dalrario.retrofit.interceptor;

import app.network.NetworkConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the provider's common headers (user agent, language, request id...) to every request; a
 * header the request already carries is kept.
 */
public class HeaderInterceptor implements Interceptor {
  public final NetworkConfig.ConfigProvider provider;

  public HeaderInterceptor(NetworkConfig.ConfigProvider provider) {
    this.provider = provider;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    for (Map.Entry<String, String> header : provider.getHeaders().entrySet()) {
      if (request.header(header.getKey()) == null && header.getValue() != null) {
        builder.header(header.getKey(), header.getValue());
      }
    }
    return chain.proceed(builder.build());
  }
}
