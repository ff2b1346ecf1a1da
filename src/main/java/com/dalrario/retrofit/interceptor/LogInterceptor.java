package com.dalrario.retrofit.interceptor;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes each API call to the log: its method and path, then the status code and time taken, or
 * the failure.
 */
public class LogInterceptor implements Interceptor {
  public static final String TAG = "ApiCall";

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    long start = SystemClock.elapsedRealtime();
    try {
      Response response = chain.proceed(request);
      Log.d(TAG, request.method() + " " + request.url().encodedPath() + " -> " + response.code()
          + " in " + (SystemClock.elapsedRealtime() - start) + "ms");
      return response;
    } catch (IOException e) {
      Log.w(TAG, request.method() + " " + request.url().encodedPath() + " failed after "
          + (SystemClock.elapsedRealtime() - start) + "ms", e);
      throw e;
    }
  }
}
