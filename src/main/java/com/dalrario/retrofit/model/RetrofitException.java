package com.dalrario.retrofit.model;

import okhttp3.Request;

/**
 * A call that failed on its way, with the request it was sending; the cause is the failure.
 */
public class RetrofitException extends RuntimeException {
  public final Request mRequest;

  public RetrofitException(Request request, Throwable cause) {
    super(cause);
    mRequest = request;
  }
}
