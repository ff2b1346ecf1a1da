/*
 * Registers push setup with the shared push core. putInitializer and putLogger log each call and
 * then hand the object to the core's singleton; the two init methods start the business and
 * interceptor pieces.
 */
package app.push.callback;

import com.xyz.library.push.core.XPush;
import com.xyz.library.push.core.constants.XPushChannel;
import com.xyz.library.push.core.util.XLog;

import push.firebase.FirebaseInitializer;
import push.logger.PushLogger;

public class PushChannelInitInvoker {

  /**
   * The channel and initializer go to the core unchanged; the log line comes first, so the call is
   * recorded even if registration throws.
   */
  public static void putInitializer(XPushChannel channel, PushLifecycle initializer) {
    XLog.info("XPushChannelInitInvoker", "putInitializer() called with: channel = [" + channel + "], initializer = [" + initializer + "]");
    XPush.INSTANCE.putPushInitializer(channel, initializer);
  }

    /**
     * Only the core's logger slot is set; no channel is involved.
     */
    public static void putLogger(LogSink initializer) {
        XLog.info("XPushChannelInitInvoker", "putLogger() called with: initializer = [" + initializer + "]");
        XPush.INSTANCE.putLogger(initializer);
    }

  /**
   * Business push setup is one static registration call.
   */
  public static void initPushBusiness() {
    FirebaseInitializer.register();
  }

  /**
   * Interceptor setup installs the push logger.
   */
  public static void initPushInterceptor() {
    PushLogger.install();
  }
}
