package com.kuaishou.android.security.ku;

/**
 * Stand-in for the security SDK's error type (the SDK is native code no registry serves): a
 * failed security call, with the SDK's numeric error code (701 bad argument, 703 no fallback,
 * 613 dispatch failure, ...).
 */
public class KSException extends Exception {
    private final int errorCode;

    public KSException(int errorCode) {
        super("security error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
