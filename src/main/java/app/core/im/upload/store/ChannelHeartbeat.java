/*
 * Sends a synchronous channel heartbeat for a list of channel ids and turns the reply into a typed
 * result. sendHeartbeat rejects a null or empty id array locally; otherwise it calls
 * buildHeartbeatPacket, which encodes a HeartbeatRequest and sends it through the signal manager
 * for this instance's tag. The raw packet then goes to the inherited parseResponse, which decodes
 * it as a HeartbeatResponse. Instances are obtained per tag through DISPATCHER.
 */
package app.core.im.upload.store;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.protocol.im.nano.channel.message.HeartbeatRequest;
import app.protocol.im.nano.channel.message.HeartbeatResponse;
import app.core.im.GroupClient;
import conversation.model.Result2;

/**
 * 频道心跳
 */
public class ChannelHeartbeat extends GroupClient {

    public ChannelHeartbeat(String tag) {
        super(tag);
    }

    /**
     * Factory handed to BizDispatcher; create builds a heartbeat client bound to the given tag,
     * and getInstance asks the dispatcher for the instance of a tag.
     */
    public static final BizDispatcher<ChannelHeartbeat> DISPATCHER = new BizDispatcher<ChannelHeartbeat>() {
        @Override
        public ChannelHeartbeat create(String tag) {
            return new ChannelHeartbeat(tag);
        }
    };

    public static ChannelHeartbeat getInstance(String tag) {
        return DISPATCHER.get(tag);
    }

    /**
     * 发送频道心跳
     *
     * @param channelIds 频道id数组
     */
    public final Result2<HeartbeatResponse> sendHeartbeat(String[] channelIds) {
        // Empty input never reaches the network: the caller gets a failed Result2 with code 1004
        // and a message instead of a packet.
        if (channelIds == null || channelIds.length == 0) {
            Result2<HeartbeatResponse> result = new Result2<>(1004);
            result.withMessage("channel ids is empty");
            return result;
        }
        PacketData packetData = buildHeartbeatPacket(channelIds);
        return parseResponse(packetData, HeartbeatResponse.class);
    }

    public final PacketData buildHeartbeatPacket(String[] channelId) {
        HeartbeatRequest req = new HeartbeatRequest();
        req.channelIds = channelId;
        // The id array is placed on the request as given and sent with the signal manager's
        // default synchronous call, so this thread blocks until the reply or its failure packet
        // arrives.
        return KwaiSignalManager.getInstance(tag).sendSync("Channel.Heartbeat", MessageNano.toByteArray(req));
    }
}
