package com.ks.ksuploader;

/**
 * Stand-in for the native file uploader's reasons an upload ended, by their codes.
 */
public enum KSUploaderCloseReason {
    KSUploaderCloseReason_UploadSucceeded(0),
    KSUploaderCloseReason_UploadFailed(1),
    KSUploaderCloseReason_Cancelled(2);

    private final int code;

    KSUploaderCloseReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The reason with this code; an unknown code counts as a failure. */
    public static KSUploaderCloseReason valueOf(int code) {
        for (KSUploaderCloseReason reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        return KSUploaderCloseReason_UploadFailed;
    }
}
