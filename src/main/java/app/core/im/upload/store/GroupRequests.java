/*
 * Issues group-related requests over the signal channel for one tag and decodes their replies.
 * Each public getter first builds a request packet and then hands it to the inherited
 * parseResponse with the matching response class. The member list request carries a sync offset
 * stored per tag and group. The group list request carries one stored per tag. The by-id request
 * sends only non-empty group ids. Each of the three packet builders sends synchronously with a 10
 * second timeout and turns any thrown exception into errorPacket, so parsing always receives a
 * packet rather than an exception.
 */
package app.core.im.upload.store;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.protocol.im.common.SyncOffset;
import app.protocol.im.nano.group.MemberListRequest;
import app.protocol.im.nano.group.MemberListResponse;
import app.protocol.im.nano.group.UserGroupGetRequest;
import app.protocol.im.nano.group.UserGroupGetResponse;
import app.protocol.im.nano.group.UserGroupListRequest;
import app.protocol.im.nano.group.UserGroupListResponse;
import app.util.StringUtils2;
import app.core.im.GroupClient;
import conversation.model.Result2;
import app.chat.util.SyncOffsetStore;

import java.util.ArrayList;
import java.util.List;

public class GroupRequests extends GroupClient {
    public GroupRequests(String tag) {
        super(tag);
    }

    public static final BizDispatcher<GroupRequests> DISPATCHER = new BizDispatcher<GroupRequests>() {
        @Override
        public GroupRequests create(String tag) {
            return new GroupRequests(tag);
        }
    };

    /**
     * The argument is used only as the dispatcher key; the instance created for it treats that key
     * as its tag.
     */
    public static GroupRequests getInstance(String groupId) {
        return DISPATCHER.get(groupId);
    }

    public final Result2<MemberListResponse> getMemberList(@NonNull String targetId) {
        PacketData data = buildMemberListPacket(targetId);
        return parseResponse(data, MemberListResponse.class);
    }

    public final PacketData buildMemberListPacket(@NonNull String targetId) {
        try {
            MemberListRequest req = new MemberListRequest();
            req.groupId = targetId;
            SyncOffset syncOffset = new SyncOffset();
            // The offset is read from SyncOffsetStore for both the tag and the requested group, so
            // each group keeps its own offset.
            syncOffset.value = SyncOffsetStore.getGroupMemberSyncOffset(tag, targetId);
            req.syncOffset = syncOffset;
            // The timeout is 10 * 1000 ms, which is 10 seconds; this call blocks the calling
            // thread.
            PacketData packet = KwaiSignalManager.getInstance(tag).sendSync("Group.MemberListGet", MessageNano.toByteArray(req), 10 * 1000);
            return packet;
        } catch (Exception ex) {
            // Any failure while building or sending, including encoding, becomes an error packet
            // that parseResponse then reports as a failed result.
            return errorPacket(ex);
        }
    }

    public final Result2<UserGroupGetResponse> getUserGroups(List<String> targetGroupIds) {
        // 过滤空串
        List<String> groupIds = new ArrayList<>(targetGroupIds != null ? targetGroupIds.size() : 0);
        // A null list gives an empty id list and still sends a request. Otherwise entries that
        // StringUtils2.isEmpty flags are dropped, e.g. ["a", "", "b"] becomes ["a", "b"], keeping
        // order and duplicates.
        if (targetGroupIds != null) {
            for (String gid : targetGroupIds) {
                if (!StringUtils2.isEmpty(gid)) groupIds.add(gid);
            }
        }
        PacketData data = buildUserGroupPacket(groupIds);
        return parseResponse(data, UserGroupGetResponse.class);
    }

    public final PacketData buildUserGroupPacket(List<String> groupIds) {
        try {
            UserGroupGetRequest req = new UserGroupGetRequest();
            // The list is copied into an array because the request field is a String[]; an empty
            // list sends an empty array.
            req.groupIds = groupIds.toArray(new String[0]);
            PacketData packet = KwaiSignalManager.getInstance(tag).sendSync("Group.UserGroupGet", MessageNano.toByteArray(req), 10 * 1000);
            return packet;
        } catch (Exception ex) {
            return errorPacket(ex);
        }
    }

    public final Result2<UserGroupListResponse> getUserGroupList() {
        // Unlike the member list, this offset is keyed only by tag, covering the user's whole
        // group list.
        PacketData data = buildUserGroupListPacket(SyncOffsetStore.getGroupInfoSyncOffset(tag));
        return parseResponse(data, UserGroupListResponse.class);
    }

    /**
     * The caller supplies the offset value, which lets this builder be used with an offset other
     * than the stored one.
     */
    public final PacketData buildUserGroupListPacket(long syncValue) {
        try {
            UserGroupListRequest req = new UserGroupListRequest();
            SyncOffset offset = new SyncOffset();
            offset.value = syncValue;
            req.syncOffset = offset;
            PacketData packet = KwaiSignalManager.getInstance(tag).sendSync("Group.UserGroupList", MessageNano.toByteArray(req), 10 * 1000);
            return packet;
        } catch (Exception ex) {
            return errorPacket(ex);
        }
    }
}
