/*
 * Plugs Firebase into push channel setup. register puts an instance into PushChannelInitInvoker
 * under the FIREBASE channel. initialize fetches the Firebase instance ID token asynchronously and
 * broadcasts it for registration. isAvailable and isEnabled always return true, and start only
 * logs.
 */
package push.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.xyz.library.push.core.constants.XPushChannel;
import com.xyz.library.push.core.register.XPushRegisterReceiver;
import com.xyz.library.push.core.util.XLog;

import app.push.callback.PushChannelInitInvoker;
import app.push.callback.PushLifecycle;

public class FirebaseInitializer implements PushLifecycle {

    public static void register() {
        XLog.info("XFirebaseInitializer", "register() called");
        PushChannelInitInvoker.putInitializer(XPushChannel.FIREBASE, new FirebaseInitializer());
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void start() {
        XLog.info("XFirebaseInitializer", "onHomeActivityCreated() called");
    }

    @Override
    public void initialize() {
        XLog.info("XFirebaseInitializer", "onColdStart() called");
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(task -> {
                    // A failed task or a null result is logged and stops here, with no broadcast
                    // sent and no retry.
                    if (!task.isSuccessful()) {
                        XLog.error("XFirebaseInitializer", "getInstanceId failed", task.getException());
                        return;
                    }
                    if (task.getResult() == null) {
                        XLog.error("XFirebaseInitializer", "onAppColdStarted: result is null", null);
                        return;
                    }
                    // The token is not logged; only the fact that it arrived is.
                    final String token = task.getResult().getToken();
                    XLog.info("XFirebaseInitializer", "onAppColdStarted: token received");
                    // The token is broadcast together with the FIREBASE channel, so registration
                    // knows which push channel it came from.
                    XPushRegisterReceiver.Companion.sendRegisterTokenBroadcast(token, XPushChannel.FIREBASE);
                });
    }
}
