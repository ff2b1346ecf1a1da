/*
 * Checked exception that pairs a message with a numeric error code, readable through the field or
 * the getter.
 */
package com.kwai.video.clipkit.post;

public class ClipUploadException extends Exception {
    public int errorCode;

    public ClipUploadException(int errorCode, String message) {
        super(message);

        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
