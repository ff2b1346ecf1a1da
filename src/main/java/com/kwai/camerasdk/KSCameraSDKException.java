/*
 * Unchecked exceptions for camera SDK failures. Each nested subclass prefixes its message with the
 * operation that failed, and the two capture-request subclasses also log a warning as soon as they
 * are constructed, even if the exception is later caught.
 */
package com.kwai.camerasdk;

import com.kwai.camerasdk.log.Log;

public abstract class KSCameraSDKException extends RuntimeException {
    public KSCameraSDKException(String message) {
        super(message);
    }

    public static class CreateCaptureRequestFailedException extends KSCameraSDKException {
        public CreateCaptureRequestFailedException(String message) {
            super("CreateCaptureRequest failed: " + message);
            Log.w("KSCameraSDKException", "CreateCaptureRequestFailedException: " + message);
        }
    }

    public static class SetCaptureRequestFailedException extends KSCameraSDKException {
        public SetCaptureRequestFailedException(String message) {
            super("SetCaptureRequest failed: " + message);
            Log.w("KSCameraSDKException", "SetCaptureRequestFailedException: " + message);
        }
    }

    public static class IllegalStateException extends KSCameraSDKException {
        public IllegalStateException(String message) {
            super("IllegalStateException: " + message);
        }
    }

    public static class InvalidDataException extends KSCameraSDKException {
        protected InvalidDataException() {
            // Passes a null message, so getMessage returns null for this exception and its
            // subclasses.
            super(null);
        }
    }
}
