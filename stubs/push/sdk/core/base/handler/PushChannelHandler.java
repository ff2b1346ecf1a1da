// Plain stand-in for the push SDK (outside code that no registry serves): no push provider is
// configured here, so no channel is enabled and no activity is a target until the host sets them.
package push.sdk.core.base.handler;

import android.app.Activity;

/** One push channel, started when a target activity is created and stopped when it is destroyed. */
public interface PushChannelHandler {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
