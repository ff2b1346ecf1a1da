package app.core.im.upload.util;

import conversation.model.Result2;

/**
 * Reads the outcome of an IM request: code 0 is success, anything else (or no result) a failure.
 */
public final class ResultUtils {
    private ResultUtils() {}

    public static boolean isSuccess(Result2<?> result) {
        return result != null && result.getCode() == 0;
    }

    public static boolean isValidResult(Result2<?> result) {
        return isSuccess(result);
    }
}
