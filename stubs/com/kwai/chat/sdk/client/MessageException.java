// Stand-in for the IM SDK's error of a local message operation (outside code that no registry
// serves), with its error code and message.
package com.kwai.chat.sdk.client;

public class MessageException extends MessageSDKException {
    public MessageException(int errorCode) {
        this(errorCode, "");
    }

    public MessageException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
