package shared.network.aegon.route.cronet;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for running a request on the native Aegon engine: the engine is not here, so the
 * request goes on down the OkHttp chain.
 */
public final class CronetCall {
  public static Response execute(Interceptor.Chain chain, String routeParams, String defaultParams) throws IOException {
    return chain.proceed(chain.request());
  }
}
