package com.dalrario.retrofit.model;

import match.result.ApiResponse;

/**
 * An API answer whose result code is not success (1): carries the server's code and message and
 * the whole response, whose data may hold the error's details.
 */
public class KwaiException extends Exception {
    public final ApiResponse<?> mResponse;
    public final ApiResponse<?> mKwaiError;
    public final int mErrorCode;
    public final String mErrorMessage;

    public KwaiException(ApiResponse<?> response) {
        super(response.getErrorMessage());
        mResponse = response;
        mKwaiError = response;
        mErrorCode = response.getErrorCode();
        mErrorMessage = response.getErrorMessage();
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
