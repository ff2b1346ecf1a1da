/*
 * Reactive mapping step that turns each forwarded item into a message. The message is built with
 * the stored biz id, target and kind.
 */
package g.o.h.signal;

import com.kwai.chat.sdk.signal.BizDispatcher;

import io.reactivex.functions.Function;

import app.im.message.sync.MessageFactory;
import app.core.im.task.Message2;
import app.proto.message.nano.ForwardItem;

public class ResponseMapper implements Function<ForwardItem, Message2> {
    public final String bizId;
    public final int kind;
    public final String target;

    public ResponseMapper(String bizId, String target, int kind) {
        this.bizId = bizId;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Message2 apply(ForwardItem response) {
        // A null item maps to a null message.
        if (response == null) {
            return null;
        }
        return MessageFactory.buildMessage(BizDispatcher.getStringOrMain(this.bizId), response, this.target, this.kind);
    }
}
