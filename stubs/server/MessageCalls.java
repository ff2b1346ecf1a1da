/*
 * Stand-in for the app's server (no such server can be had): the IM server behind the app's IM
 * link, reached through the link's two calls. The link stand-in
 * (com.kwai.chat.sdk.signal.KwaiSignalManager) sends each packet to im/link/send and gets the
 * answer back; it polls im/link/pull for the packets held for its user. A poll whose login ends
 * while it waits (kam/user/logout) takes nothing: the packets stay held for the user's next login,
 * as the link drops those of an ended login. Each conversation of two
 * users keeps its messages with their sequence numbers (1, 2, ...); Message.Send, Message.Session,
 * Message.PullOld and Message.Read are answered from them. A sent message is pushed to its
 * receiver (Push.Message) and both users are told to sync their sessions (Push.SyncSession),
 * unless the receiver's message setting or a block refuses it (see refusal); a read is pushed to
 * the other user (Message.Read). Other commands get an empty answer. The users of the
 * conversations (their names, avatars and whether the caller blocked them) come from
 * kam/user/profile/list. A picture sent in a message is uploaded to v2/app/upload first, travels
 * as the resource uri of the file kept and is fetched from v2/app/download.
 */
package server;

import com.dalrario.kwik.message.event.MessageErrorInfo;
import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.sun.net.httpserver.HttpExchange;

import app.proto.im.basic.content.TextContent;
import app.proto.im.common.notify.data.update.ReadStatePacket;
import app.proto.im.message.SessionSyncRequest;
import app.proto.im.message.SessionSyncResponse;
import app.proto.im.message.SyncOffsetInfo;
import app.proto.message.nano.ForwardItem;
import app.proto.message.nano.MessageRef;
import app.proto.message.nano.PullNewRequest;
import app.proto.message.nano.PullOldResponse;
import app.proto.message.nano.ReadAckRequest;
import app.proto.message.nano.SendResponse;
import app.proto.message.nano.SessionPayload;

import message.service.UserList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageCalls {
    /** The longest a pull waits for a packet. */
    static final long MAX_WAIT = 20_000;
    /** Messages a pull hands out when it names no count. */
    static final int PULL_COUNT = 20;
    /** The send status of a message the receiver's settings or a block refuse, and the error code of a block. */
    static final int REFUSED = 24100;
    static final int BLOCKED = 8001;

    private MessageCalls() {
    }

    public static void register(Server server) {
        server.on("im/link/send", MessageCalls::send);
        server.on("im/link/pull", MessageCalls::pull);
        server.on("kam/user/profile/list", MessageCalls::users);
        server.on("v2/app/upload", MessageCalls::upload);
        server.onPath("/rest/v2/app/download", exchange -> download(server, exchange));
    }

    /**
     * The file of a picture message (the raw body; file-type its extension), sent by the user its
     * IM token cookie (name_st) names: kept, and answered as the message's resource uri
     * (ks://im/<file id>/<file id>).
     */
    static Server.Plain upload(Request r) throws Exception {
        Store.User me = null;
        for (String cookie : r.headers.getOrDefault("Cookie", new ArrayList<>())) {
            for (String pair : cookie.split(";\\s*")) {
                if (pair.contains("_st=")) {
                    me = r.store.userOfToken(pair.substring(pair.indexOf("_st=") + 4));
                }
            }
        }
        if (me == null) {
            throw new Server.Failure(109, "Please sign in");
        }
        String type = r.headers.getFirst("file-type");
        Store.FileEntry file = r.store.addFile(r.body, "message" + (type == null ? "" : type), null);
        // the uri's namespace (the part before the id) is where the app caches the file: each its own
        return new Server.Plain(java.util.Collections.singletonMap("uri", "ks://im/" + file.id + "/" + file.id));
    }

    /** resourceId: the file kept for a message (v2/app/download, the IM download rules' path). */
    static void download(Server server, HttpExchange exchange) throws IOException {
        Store.FileEntry file;
        synchronized (server.store) {
            file = server.store.files.get(new Request(exchange, "v2/app/download", server.store).param("resourceId", ""));
        }
        Server.log("GET /rest/v2/app/download -> " + (file == null ? "no such file" : "file " + file.id));
        if (file == null) {
            Server.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            Server.send(exchange, 200, file.contentType, java.nio.file.Files.readAllBytes(server.store.fileOf(file.id).toPath()));
        }
    }

    /** user_ids (comma separated): those users, as the conversations (and the chat's menu) show them. */
    static UserList users(Request r) {
        UserList list = new UserList();
        list.mList = new ArrayList<>();
        for (String id : r.param("user_ids", "").split(",")) {
            Store.User user = r.store.user(id.trim());
            if (user != null) {
                list.mList.add(ProfileCalls.user(r, user));
            }
        }
        return list;
    }

    /** command, sub_biz, data (the packet's body in Base64): the answer packet. */
    static PacketData send(Request r) throws Exception {
        Store.User me = r.signedIn();
        String command = r.param("command", "");
        String subBiz = r.param("sub_biz", "");
        byte[] data = Base64.getDecoder().decode(r.param("data", ""));
        PacketData answer = new PacketData();
        answer.setCommand(command);
        answer.setSubBiz(subBiz);
        answer.setPacketHeaderUid(me.id);
        answer.setData(new byte[0]);
        switch (command) {
            case "Message.Send":
                ForwardItem item = ForwardItem.parseFrom(data);
                String to = item.to != null && item.to.uid > 0 ? String.valueOf(item.to.uid) : item.target;
                if (r.store.user(to) == null || to.equals(me.id)) {
                    answer.setErrorCode(1004);
                    answer.setErrorMsg("no such user: " + to);
                } else if (refusal(r.store, me.id, to) != 0) {
                    MessageErrorInfo error = new MessageErrorInfo();
                    error.mErrorCode = refusal(r.store, me.id, to);
                    error.mErrorMsg = error.mErrorCode == BLOCKED ? "blocked" : "refused by the receiver's message setting";
                    answer.setErrorCode(REFUSED);
                    answer.setErrorMsg(error.mErrorMsg);
                    answer.setErrorData(new Gson().toJson(error).getBytes(StandardCharsets.UTF_8));
                } else {
                    answer.setData(sendMessage(r.store, me.id, to, subBiz, item));
                }
                break;
            case "Message.Session":
                answer.setData(sessions(r.store, me.id, SessionSyncRequest.parseFrom(data)));
                break;
            case "Message.PullOld":
                answer.setData(pullOld(r.store, me.id, PullNewRequest.parseFrom(data)));
                break;
            case "Message.Read":
                read(r.store, me.id, subBiz, ReadAckRequest.parseFrom(data));
                break;
            default:
                break;
        }
        return answer;
    }

    /** wait (milliseconds): the packets held for the user, waiting up to that long for one. */
    static PacketData[] pull(Request r) throws InterruptedException {
        Store.User me = r.signedIn();
        long deadline = System.currentTimeMillis() + Math.min(Math.max(r.intParam("wait", 0), 0), MAX_WAIT);
        List<PacketData> packets = new ArrayList<>();
        while (true) {
            // a login that ended while the poll waited (kam/user/logout) takes nothing: its packets stay held
            if (r.user() == null) {
                return new PacketData[0];
            }
            for (Iterator<Store.Packet> it = r.store.packets.iterator(); it.hasNext(); ) {
                Store.Packet p = it.next();
                if (p.userId.equals(me.id)) {
                    PacketData packet = new PacketData();
                    packet.setCommand(p.command);
                    packet.setSubBiz(p.subBiz);
                    packet.setPacketHeaderUid(p.userId);
                    packet.setData(Base64.getDecoder().decode(p.data));
                    packets.add(packet);
                    it.remove();
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (!packets.isEmpty() || left <= 0) {
                return packets.toArray(new PacketData[0]);
            }
            // the calls run holding the store: waiting lets the others (a send) go on
            r.store.wait(left);
        }
    }

    /**
     * Why the sender may not message the receiver, as the app reads a refused send's error
     * (MessageErrorHelper): a block between the two, either way (8001); the receiver takes
     * messages only from the people they follow (message_privacy 1: 8002) or from friends (2:
     * 8003). 0: the sender may.
     */
    static int refusal(Store store, String from, String to) {
        if (Store.has(store.blocks, from, to) || Store.has(store.blocks, to, from)) {
            return BLOCKED;
        }
        String privacy = store.user(to).options.getOrDefault("message_privacy", "0");
        if ("1".equals(privacy) && !Store.has(store.follows, to, from)) {
            return 8002;
        }
        return "2".equals(privacy) && !store.friends(to, from) ? 8003 : 0;
    }

    static byte[] sendMessage(Store store, String from, String to, String subBiz, ForwardItem item) {
        List<Store.Message> conversation = conversation(store, from, to);
        item.from = ref(from);
        item.to = ref(to);
        item.target = to;
        item.seq = conversation.isEmpty() ? 1 : conversation.get(conversation.size() - 1).seq + 1;
        // the older field of the same number: clients read either
        item.seqLegacy = item.seq;
        item.sentTime = store.now();
        Store.Message message = new Store.Message();
        message.id = store.newId();
        message.from = from;
        message.to = to;
        message.type = item.msgType;
        message.text = item.text;
        if (item.msgType == 0) {
            try {
                message.text = TextContent.parseFrom(item.contentBytes).text;
            } catch (Exception e) {
                // not a text: only its own text field stands for it
            }
        }
        message.time = item.sentTime;
        message.seq = item.seq;
        byte[] bytes = MessageNano.toByteArray(item);
        message.item = Base64.getEncoder().encodeToString(bytes);
        store.messages.add(message);
        push(store, to, "Push.Message", subBiz, bytes);
        push(store, to, "Push.SyncSession", subBiz, new byte[0]);
        push(store, from, "Push.SyncSession", subBiz, new byte[0]);
        SendResponse response = new SendResponse();
        response.localId = item.seqId;
        response.seq = item.seq;
        response.sentTime = item.sentTime;
        return MessageNano.toByteArray(response);
    }

    /** The user's conversations whose last message came after the request's offset (its id). */
    static byte[] sessions(Store store, String user, SessionSyncRequest request) throws Exception {
        long offset = request.syncOffset == null ? 0 : request.syncOffset.offset;
        Map<String, Store.Message> last = new LinkedHashMap<>();
        for (Store.Message m : store.messages) {
            if (m.from.equals(user) || m.to.equals(user)) {
                last.put(m.from.equals(user) ? m.to : m.from, m);
            }
        }
        List<SessionPayload> sessions = new ArrayList<>();
        long newOffset = offset;
        for (Map.Entry<String, Store.Message> e : last.entrySet()) {
            long id = Long.parseLong(e.getValue().id);
            if (id <= offset) {
                continue;
            }
            newOffset = Math.max(newOffset, id);
            String other = e.getKey();
            long readSeq = readSeq(store, user, other);
            SessionPayload session = new SessionPayload();
            session.targetType = 0;
            session.chatTarget = ref(other);
            for (Store.Message m : conversation(store, user, other)) {
                if (m.from.equals(other) && m.seq > readSeq) {
                    session.unreadCount++;
                }
            }
            session.readSeq = readSeq;
            session.maxSeq = e.getValue().seq;
            session.updatedTime = e.getValue().time;
            session.sortTime = e.getValue().time;
            session.latestMessages = new ForwardItem[] {item(e.getValue())};
            sessions.add(session);
        }
        SessionSyncResponse response = new SessionSyncResponse();
        response.items = sessions.toArray(new SessionPayload[0]);
        response.syncInfo = new SyncOffsetInfo();
        response.syncInfo.offset = newOffset;
        return MessageNano.toByteArray(response);
    }

    /** The last count messages of the conversation after seqStart up to seqEnd, oldest first. */
    static byte[] pullOld(Store store, String user, PullNewRequest request) throws Exception {
        String other = request.ref != null ? String.valueOf(request.ref.uid) : request.target;
        List<ForwardItem> items = new ArrayList<>();
        for (Store.Message m : conversation(store, user, other)) {
            if (m.seq > request.seqStart && m.seq <= request.seqEnd) {
                items.add(item(m));
            }
        }
        int count = request.count > 0 ? request.count : PULL_COUNT;
        PullOldResponse response = new PullOldResponse();
        response.items = items.subList(Math.max(0, items.size() - count), items.size()).toArray(new ForwardItem[0]);
        return MessageNano.toByteArray(response);
    }

    /** Keeps how far the user read, and tells the other user. */
    static void read(Store store, String user, String subBiz, ReadAckRequest request) {
        String other = request.chatTarget != null ? String.valueOf(request.chatTarget.uid) : request.targetId;
        if (request.readSeq <= readSeq(store, user, other)) {
            return;
        }
        store.readSeqs.put(user + "|" + other, request.readSeq);
        ReadStatePacket state = new ReadStatePacket();
        state.target = user;
        state.targetType = 0;
        state.seqNo = request.readSeq;
        push(store, other, "Message.Read", subBiz, MessageNano.toByteArray(state));
    }

    /** Holds a packet for the user's link, and wakes a pull that waits. */
    static void push(Store store, String user, String command, String subBiz, byte[] data) {
        Store.Packet packet = new Store.Packet();
        packet.userId = user;
        packet.command = command;
        packet.subBiz = subBiz;
        packet.data = Base64.getEncoder().encodeToString(data);
        store.packets.add(packet);
        store.notifyAll();
    }

    /** The messages between the two users, in their order. */
    static List<Store.Message> conversation(Store store, String a, String b) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (m.from.equals(a) && m.to.equals(b) || m.from.equals(b) && m.to.equals(a)) {
                list.add(m);
            }
        }
        return list;
    }

    static long readSeq(Store store, String reader, String other) {
        Long seq = store.readSeqs.get(reader + "|" + other);
        return seq == null ? 0 : seq;
    }

    static ForwardItem item(Store.Message m) throws Exception {
        return ForwardItem.parseFrom(Base64.getDecoder().decode(m.item));
    }

    static MessageRef ref(String userId) {
        MessageRef ref = new MessageRef();
        ref.uid = Long.parseLong(userId);
        return ref;
    }
}
