/*
 * Applies a session sync response. Items are grouped by target type and each group is passed to
 * the message manager, after a full clear when clearAll is set. The new sync offset and fold
 * status are then stored, another sync starts if needResync is set, and the state listener is
 * notified. Every path through process ends in notifySessionResult, including an empty body or a
 * caught exception: -1 on failure, the packet's error code on success.
 */
package app.packet.process;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;

import app.core.im.IMSDK;
import app.im.biz.KwaiConversationBiz;
import im.signal.client.SignalClient;
import app.im.message.sync.MessageManager;
import app.chat.util.SessionHelper;
import app.proto.im.message.SessionSyncResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionProcessor extends PacketProcessor {
    /* 是否讨论组的Session*/
    public boolean isDiscussion;

    @Override
    public void process() {
        if (packet.getData() != null && packet.getData().length > 0) {
            processSession(packet.getData());
        } else {
            MyLog.v("processSessionMsg return fail data:" + packet.getErrorCode());
            notifySessionResult(-1);
        }
    }

    public final void  notifySessionResult(int code) {
        // Reports state 2 to the SDK's network callback before passing the discussion flag and
        // result code to the message handler, when one is registered.
        IMSDK.getInstance(bizName).onNetworkChanged(2);
        if (SignalClient.getInstanceForKey(bizName).getMessageHandler() != null) {
            SignalClient.getInstanceForKey(bizName).getMessageHandler().onStateChanged(isDiscussion,code);
        }
    }

    public final void processSession(byte[] data) {
        long startTime = System.currentTimeMillis();
        MyLog.v("start processSessionMsg data.length=" + data.length + ", time=" + startTime);
        try {
            SessionSyncResponse sessionSyncResponse = SessionSyncResponse.parseFrom(data);
            // Keys are target types. HashMap keeps no insertion order, so groups are processed in
            // no guaranteed order.
            Map<Integer, List> map = new HashMap<>(2);
            if (sessionSyncResponse.items != null && sessionSyncResponse.items.length > 0) {
                // 按照target_type分组
                for (int i = 0; i < sessionSyncResponse.items.length; i++) {
                    List list = map.get(sessionSyncResponse.items[i].targetType);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(sessionSyncResponse.items[i].targetType, list);
                    }
                    list.add(sessionSyncResponse.items[i]);
                }
            }
            // The clear runs after grouping but before any group is processed, so a clearAll
            // response's items are applied to an emptied store with its offset reset.
            if (sessionSyncResponse.clearAll) {
                // 清理全部数据
                SessionHelper.clearSyncOffset(bizName);
                KwaiConversationBiz.getInstance(bizName).deleteAll2();
            }
            // 按照targetType依次处理
            for (Integer targetType : map.keySet()) {
                // Each group is passed with true as the second argument.
                MessageManager.getInstance(bizName).processSessions(
                        map.get(targetType), true, targetType);
            }

            // A missing syncInfo leaves the stored offset as it was, which is the cleared offset
            // when clearAll was set.
            if (sessionSyncResponse.syncInfo != null) {
                SessionHelper.setSyncOffset(bizName, sessionSyncResponse.syncInfo.offset);
            }
            SessionHelper.setFoldSessionStatus(bizName,sessionSyncResponse.foldStatus);
            if (sessionSyncResponse.needResync) {
                // 如果还有数据没同步完成
                MessageManager.syncSessions(bizName);
            }
            // The listener is notified after any resync request has been issued.
            notifySessionResult(packet.getErrorCode());
            MyLog.v("processSessionMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
            notifySessionResult(-1);
        } catch(Exception e){
            notifySessionResult(-1);
            MyLog.e(e);
        }

        MyLog.v("processSessionMsg cost(ms): " + (System.currentTimeMillis() - startTime));

    }

    public SessionProcessor setDiscussion(boolean discussion) {
        isDiscussion = discussion;
        return this;
    }
}
