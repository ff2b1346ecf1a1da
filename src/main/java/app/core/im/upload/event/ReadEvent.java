package app.core.im.upload.event;

import app.proto.im.message.nano.basic.DataPayload;
import app.proto.im.message.nano.basic.ExtraInfo;

/**
 * Data arrived on a subscribed channel: the channel's payload and its extra information.
 */
public class ReadEvent extends BaseEvent {
    public final DataPayload source;
    public final ExtraInfo data;

    public ReadEvent(DataPayload source, ExtraInfo data) {
        this.source = source;
        this.data = data;
    }
}
