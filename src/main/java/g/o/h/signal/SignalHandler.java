/*
 * Callback that receives each message dispatched by a `MessageSession`. It may throw, and the
 * throw reaches the dispatching caller.
 */
package g.o.h.signal;

import app.core.im.task.Message2;

public interface SignalHandler {
    void onSignal(@androidx.annotation.NonNull Message2 message2) throws Throwable;
}
