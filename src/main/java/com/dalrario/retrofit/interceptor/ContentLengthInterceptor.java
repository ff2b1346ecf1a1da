package com.dalrario.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * A body of unknown length is read into memory first, so the request goes out with a
 * Content-Length header instead of chunked.
 */
public class ContentLengthInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    RequestBody body = request.body();
    if (body == null || body.contentLength() >= 0) {
      return chain.proceed(request);
    }
    Buffer buffer = new Buffer();
    body.writeTo(buffer);
    RequestBody sized = RequestBody.create(body.contentType(), buffer.readByteArray());
    return chain.proceed(request.newBuilder().method(request.method(), sized).build());
  }
}
