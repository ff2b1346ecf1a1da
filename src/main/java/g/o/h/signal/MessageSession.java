/*
 * Per-target message session that forwards incoming messages to a single optional signal handler.
 * The `obtain` method gets instances through the dispatcher.
 */
package g.o.h.signal;

import com.kwai.chat.sdk.signal.BizDispatcher;

import app.core.im.GroupClient;
import app.core.im.task.Message2;

public class MessageSession extends GroupClient {
    public static final BizDispatcher<MessageSession> factory = new BizDispatcher<MessageSession>() {
        @Override
        public MessageSession create(String target) {
            return new MessageSession(target);
        }
    };
    public SignalHandler handler;

    public MessageSession(String target) {
        super(target);
    }

    /**
     * Returns false and does nothing when no handler is set or the message is null. Exceptions
     * thrown by the handler propagate to the caller.
     */
    public boolean dispatch(Message2 message2) throws Throwable {
        SignalHandler signalHandler = this.handler;
        if (signalHandler == null || message2 == null) {
            return false;
        }
        signalHandler.onSignal(message2);
        return true;
    }

    public static MessageSession obtain(String target) {
        return factory.get(target);
    }
}
