/*
 * Exception that carries a numeric return code and error type alongside its message. Every
 * constructor ends in the (type, retcode, msgFinal) one. Those taking a method name build the
 * message with formatMessage, and the plain-message one sets both type and retcode to -1.
 */
package com.kwai.video.editorsdk2;

import android.text.TextUtils;

public class CommonException extends Exception {
    public static final int ERROR_NON_NATIVE = -1;
    public static final int ERROR_TYPE_DEFAULT = -1;
    public final int retcode;
    public final int type;

    /**
     * Appends the message only when it is non-empty, e.g. ("open", 3, null) gives "open failed
     * with exit code 3".
     */
    public static String formatMessage(String methodName, int retcode, String msg) {
        String msgFinal = methodName + " failed with exit code " + retcode;
        String info = msg;
        if (!TextUtils.isEmpty(info)) {
            msgFinal = msgFinal + ", message: " + info;
        }
        return msgFinal;
    }

    public CommonException(String methodName, int type, int retcode, String msg) {
        this(type, retcode, formatMessage(methodName, retcode, msg));
    }

    public CommonException(String methodName, int retcode, String msg) {
        this(ERROR_TYPE_DEFAULT, retcode, formatMessage(methodName, retcode, msg));
    }

    public CommonException(String methodName, int retcode) {
        this(methodName, retcode, null);
    }

    public CommonException(String msg) {
        this(ERROR_TYPE_DEFAULT, ERROR_TYPE_DEFAULT, msg);
    }

    public CommonException(int type, int retcode, String msgFinal) {
        super(msgFinal);
        this.retcode = retcode;
        this.type = type;
    }
}
