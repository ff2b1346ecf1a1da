/*
 * Checked exception that carries an integer result code, a message and an optional attached value.
 * setValue returns the same instance, so a value can be attached in the same expression that
 * builds and throws it.
 */
package com.kwai.imsdk.internal.data;

import androidx.annotation.NonNull;

public class FailureException extends Exception {

    public String mErrorMsg;
    @NonNull
    public int mResultCode;

    public Object mValue;

    /**
     * The no-argument form leaves the message null and the result code 0.
     */
    public FailureException() {
    }

    public FailureException(int errorCode, String errorMsg) {
        mErrorMsg = errorMsg;
        mResultCode = errorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    @NonNull
    public int getResultCode() {
        return mResultCode;
    }

    public Object getValue() {
        return mValue;
    }

    public FailureException setValue(Object value) {
        mValue = value;
        return this;
    }

    public static final long serialVersionUID = -8324500884210429211L;
}
