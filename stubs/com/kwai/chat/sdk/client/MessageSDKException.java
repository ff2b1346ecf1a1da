// Stand-in for the IM SDK's error (outside code that no registry serves): a failed IM call with
// the server's or the SDK's error code and message.
package com.kwai.chat.sdk.client;

public class MessageSDKException extends Exception {
    private final int mErrorCode;
    private final String mErrorMessage;

    public MessageSDKException(int errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
