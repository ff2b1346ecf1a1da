package com.kwai.yoda.bridge;

/** A bridge call that failed with a result code the page gets back. */
public class YodaException extends Exception {
  private final int mErrorCode;

  public YodaException(int errorCode, String message) {
    super(message);
    mErrorCode = errorCode;
  }

  public int getErrorCode() {
    return mErrorCode;
  }
}
