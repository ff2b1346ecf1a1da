package lib.sdk.exception;

import com.kwai.breakpad.message.ExceptionMessage;

/** Stand-in for the crash SDK's app callback, told of each crash kind before its dump is kept. */
public final class ExceptionCallbacks {
    private static Callback callback;

    public interface Callback {
        void onAnr(ExceptionMessage message);

        void onNativeCrash(ExceptionMessage message);

        void onJavaCrash(ExceptionMessage message);
    }

    public static void setCustomExceptionCallback(Callback custom) {
        callback = custom;
    }

    public static Callback getCustomExceptionCallback() {
        return callback;
    }
}
