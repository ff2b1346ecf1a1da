// Plain stand-in for the push SDK (outside code that no registry serves): no push provider is
// configured here, so no channel is enabled and no activity is a target until the host sets them.
package push.sdk.core.base.handler;

import android.content.Intent;

/** Receives the push service's lifecycle. */
public interface PushServiceHandler {
    void onCreate();

    void onDestroy();

    void onStartCommand(Intent intent);
}
