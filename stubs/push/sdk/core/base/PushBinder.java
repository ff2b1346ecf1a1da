// Plain stand-in for the push SDK (outside code that no registry serves): no push provider is
// configured here, so no channel is enabled and no activity is a target until the host sets them.
package push.sdk.core.base;

import android.os.Binder;

/** What the push service hands to the clients that bind to it. */
public class PushBinder extends Binder {
}
