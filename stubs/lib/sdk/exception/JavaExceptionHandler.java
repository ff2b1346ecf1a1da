/*
 * Fills the crash record by listener or defaults, tells the custom callback, then dumps it.
 */
package lib.sdk.exception;

import android.content.Context;

import com.kwai.breakpad.message.ExceptionMessage;

/** Stand-in for the crash SDK's Java crash handler: fills the record and keeps it as a dump. */
public final class JavaExceptionHandler extends ExceptionHandler {
    private static final JavaExceptionHandler INSTANCE = new JavaExceptionHandler();

    public static JavaExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void handleException(Throwable throwable, ExceptionMessage message, Context context) {
        ExceptionListener listener = ExceptionHandlerManager.getInstance().getListener();
        if (listener != null) {
            message = listener.onException(throwable, message);
        } else {
            ExceptionUtils.fillExceptionMessage(throwable, message, context);
        }
        ExceptionCallbacks.Callback callback = ExceptionCallbacks.getCustomExceptionCallback();
        if (callback != null) {
            callback.onJavaCrash(message);
        }
        dump(message);
    }
}
