/*
 * Routes push log calls to the app's logger under the X_PUSH name; install registers one instance
 * with PushChannelInitInvoker.
 */
package push.logger;

import com.kwai.logger.KwaiLog;

import app.push.callback.LogSink;
import app.push.callback.PushChannelInitInvoker;

public class PushLogger implements LogSink {

    public static void install() {
        PushChannelInitInvoker.putLogger(new PushLogger());
    }

    @Override
    public void info(String tag, String message) {
        KwaiLog.createInfo("X_PUSH").info(tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        KwaiLog.createInfo("X_PUSH").error(tag, message, throwable);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        // A warning that carries a throwable is logged at error level so the throwable is kept;
        // without one, it is logged as a plain warning.
        if (throwable != null) {
            KwaiLog.createInfo("X_PUSH").error(tag, message, throwable);
        } else {
            KwaiLog.createInfo("X_PUSH").warn(tag, message);
        }
    }
}
