/* Stand-in for Fast Android Networking's request error (com.androidnetworking.error.ANError). */
package com.androidnetworking.error;

public class ANError extends Exception {
  private final int mErrorCode;
  private final String mErrorDetail;

  /** The server answered with an HTTP error code. */
  public ANError(int errorCode, String errorDetail) {
    super(errorDetail + " (" + errorCode + ")");
    mErrorCode = errorCode;
    mErrorDetail = errorDetail;
  }

  /** The request failed before an answer came: connection, reading or writing. */
  public ANError(Throwable cause) {
    super(cause);
    mErrorCode = 0;
    mErrorDetail = "connectionError";
  }

  public int getErrorCode() {
    return mErrorCode;
  }

  public String getErrorDetail() {
    return mErrorDetail;
  }
}
