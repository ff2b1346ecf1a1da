package app.network.http;

import okhttp3.Request;

/**
 * Notes on a request that has been sent, for whoever reads the response's request later.
 */
public final class RequestUtils {

  /**
   * The request with the value under the key, as a header of the stored request (it is read from
   * response.request(), not sent).
   */
  public static Request withLong(Request request, String key, long value) {
    return request.newBuilder().header(key, String.valueOf(value)).build();
  }
}
