package app.core.im.upload.event;

import app.net.signal.proto.SignalPayload;
import app.proto.im.common.passthrough.PassThroughExtra;
import app.proto.message.nano.MessageRef;

/**
 * Another user passed a signal through (such as typing): the signal, its sender, its state
 * (1 started, 2 ended) and how it is shown.
 */
public class SendEvent extends BaseEvent {
    public final SignalPayload payload;
    public final MessageRef peer;
    public final int state;
    public final PassThroughExtra config;

    public SendEvent(SignalPayload payload, MessageRef peer, int state, PassThroughExtra config) {
        this.payload = payload;
        this.peer = peer;
        this.state = state;
        this.config = config;
    }
}
