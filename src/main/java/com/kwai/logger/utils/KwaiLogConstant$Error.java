/*
 * Gives each upload failure a fixed negative code, from -10 down to -15, and a message; both are
 * set once in the constructor and only read through the two getters.
 */
package com.kwai.logger.utils;

/**
 * Why a log upload failed: the code and message its callback gets.
 */
public enum KwaiLogConstant$Error {
    NOT_INIT(-10, "KwaiLog is not initialized, call init first"),
    FREQUENCE_EXCEED(-11, "an upload is already running"),
    ZIP_FOLDER(-12, "could not zip the log folders"),
    NO_NETWORK(-13, "no network for the upload"),
    REQUEST_UPLOAD(-14, "could not request the upload"),
    TOKEN_INVALID(-15, "upload failed, no retry left");

    private final int errCode;
    private final String errMsg;

    KwaiLogConstant$Error(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * The codes are distinct, so a code can be mapped back to its constant by scanning values().
     */
    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
