package com.dalrario.router.interceptor;

import app.router.RouterUtils;

import com.dalrario.router.RouterType;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps requests on their server type's current host: a request to one of the router's hosts that
 * is no longer current goes to the current one, and a request that fails on the way tells the
 * router, which moves that type on to its next host.
 */
public class RouterInterceptor implements Interceptor {

  /**
   * Gives the router when a request needs it.
   */
  public interface RouterProvider {
    RouterUtils get();
  }

  public final RouterProvider provider;

  public RouterInterceptor(RouterProvider provider) {
    this.provider = provider;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    RouterUtils router = provider.get();
    String host = request.url().host();
    RouterType type = RouterUtils.findType(host);
    if (type != null) {
      String current = RouterUtils.getCurrentHost(type);
      if (!current.contains("://") && !current.equals(host)) {
        HttpUrl.Builder url = request.url().newBuilder();
        int colon = current.lastIndexOf(':');
        if (colon > 0 && current.indexOf(':') == colon) {
          url.host(current.substring(0, colon)).port(Integer.parseInt(current.substring(colon + 1)));
        } else {
          url.host(current);
        }
        request = request.newBuilder().url(url.build()).build();
      }
    }
    try {
      return chain.proceed(request);
    } catch (IOException e) {
      router.onHostFailed(request.url().host());
      throw e;
    }
  }
}
