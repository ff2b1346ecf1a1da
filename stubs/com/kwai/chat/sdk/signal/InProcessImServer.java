package com.kwai.chat.sdk.signal;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.SendResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM server behind the signal link (served by no registry; part of the in-process
 * link): it keeps the conversations of this process and answers a sent message as the server
 * does. Each message sent to a conversation (target and its type, per user and sub-business) is
 * stored with the next sequence number of that conversation and the time it arrived, and the
 * sender gets them back with its own client sequence. Commands it does not serve get no answer.
 */
final class InProcessImServer {
    private static final Map<String, List<ForwardItem>> CONVERSATIONS = new HashMap<>();

    private InProcessImServer() {
    }

    /** The answer's body for a request, or null when this server does not serve the command. */
    static byte[] answer(String subBiz, String userId, String command, byte[] body) {
        int targetType;
        if ("Message.Send".equals(command)) {
            targetType = 0;
        } else if ("Message.Group.Send".equals(command)) {
            targetType = 4;
        } else if ("Message.Channel.Send".equals(command)) {
            targetType = 5;
        } else {
            return null;
        }
        ForwardItem item;
        try {
            item = ForwardItem.parseFrom(body == null ? new byte[0] : body);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
        SendResponse response = new SendResponse();
        synchronized (CONVERSATIONS) {
            String key = subBiz + "|" + userId + "|" + targetType + "|" + item.target;
            List<ForwardItem> messages = CONVERSATIONS.get(key);
            if (messages == null) {
                messages = new ArrayList<>();
                CONVERSATIONS.put(key, messages);
            }
            item.seq = messages.isEmpty() ? 1 : messages.get(messages.size() - 1).seq + 1;
            item.sentTime = System.currentTimeMillis();
            messages.add(item);
            response.localId = item.seqId;
            response.seq = item.seq;
            response.sentTime = item.sentTime;
        }
        return MessageNano.toByteArray(response);
    }
}
