/*
 * Keeps two maps in step with what is sent: queryParams with the URL builder, and bodyParams with
 * a fresh FormBody builder. Both maps feed the signature, and the request is rebuilt once at the
 * end with the new URL and, for forms, the new body.
 */
package com.dalrario.retrofit.interceptor;

import app.network.NetworkConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the provider's query parameters to the URL and its common parameters to a form body (to
 * the URL when the request has no form body), then signs both sets: the signature goes into the
 * URL as "sig". Parameters the request already carries are kept.
 */
public class ParamsInterceptor implements Interceptor {
  public final NetworkConfig.ConfigProvider provider;

  public ParamsInterceptor(NetworkConfig.ConfigProvider provider) {
    this.provider = provider;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    HttpUrl.Builder url = request.url().newBuilder();
    Map<String, String> queryParams = new HashMap<>();
    // When a name repeats in the URL, queryParameter gives its first value, so the map holds one
    // value per name while the URL keeps every copy.
    for (String name : request.url().queryParameterNames()) {
      queryParams.put(name, request.url().queryParameter(name));
    }
    for (Map.Entry<String, String> param : provider.getQueryParams().entrySet()) {
      if (!queryParams.containsKey(param.getKey())) {
        queryParams.put(param.getKey(), param.getValue());
        url.addQueryParameter(param.getKey(), param.getValue());
      }
    }

    Map<String, String> bodyParams = new HashMap<>();
    Request.Builder builder = request.newBuilder();
    // Only a FormBody takes the common parameters into the body. With no body or any other body,
    // such as JSON, the body is left alone, the common parameters go on the URL and bodyParams
    // stays empty for signing.
    if (request.body() instanceof FormBody) {
      FormBody form = (FormBody) request.body();
      FormBody.Builder newForm = new FormBody.Builder();
      for (int i = 0; i < form.size(); i++) {
        bodyParams.put(form.name(i), form.value(i));
        newForm.add(form.name(i), form.value(i));
      }
      for (Map.Entry<String, String> param : provider.getCommonParams().entrySet()) {
        // This is checked only against body names, so a common parameter whose name is already in
        // the URL is still added to the form.
        if (!bodyParams.containsKey(param.getKey()) && param.getValue() != null) {
          bodyParams.put(param.getKey(), param.getValue());
          newForm.add(param.getKey(), param.getValue());
        }
      }
      builder.method(request.method(), newForm.build());
    } else {
      for (Map.Entry<String, String> param : provider.getCommonParams().entrySet()) {
        if (!queryParams.containsKey(param.getKey()) && param.getValue() != null) {
          queryParams.put(param.getKey(), param.getValue());
          url.addQueryParameter(param.getKey(), param.getValue());
        }
      }
    }
    // setQueryParameter replaces any sig already on the URL, but that old sig is still in
    // queryParams when the new one is computed.
    url.setQueryParameter("sig", provider.computeSignature(queryParams, bodyParams));
    return chain.proceed(builder.url(url.build()).build());
  }
}
