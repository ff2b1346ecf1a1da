/*
 * Decides whether to send a session sync request and sends it. In the background a sync runs only
 * when one is pending; otherwise process just counts another relogin. Requests closer together
 * than the configured minimum interval are rescheduled instead of sent, using a static timestamp
 * shared by all instances. The request carries the stored offset and fold status for bizName, and
 * the bound packet's command decides which handler callback follows.
 */
package app.packet.process;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.core.im.IMSDK;
import app.core.im.upload.store.MessageSDKClient;
import im.signal.client.SignalClient;
import app.chat.util.SessionHelper;
import app.proto.im.message.SessionSyncRequest;
import app.proto.im.message.SyncOffsetInfo;

public class SessionSyncProcessor extends PacketProcessor {

    /**
     * Static, so the throttle spans every business name rather than each bizName; 0 means no sync
     * has been stamped yet.
     */
    public static long lastSyncTime;

    @Override
    public void process() {
        if (!SignalClient.getInstance().isAppForeground() && !SessionHelper.isSyncPending()) {
            //增加数量
            SessionHelper.incrementReloginTimes();
        } else {
            syncSessionList();
        }
    }

    public final void syncSessionList() {
        long tm = System.currentTimeMillis();
        int minInterval = MessageSDKClient.getConfig().clientSyncMinMs;
        // Example: minInterval 3000, last sync at 10000, now 11000. The gap of 1000 is under 3000,
        // so the sync is rescheduled after 3000 ms. If the clock moved backwards, the throttle is
        // skipped.
        if (lastSyncTime != 0 && tm > lastSyncTime && tm - lastSyncTime < minInterval) {
            MyLog.d(SessionSyncProcessor.class.getSimpleName(), "asyncSessionList canceled by clientSyncMinMs, lastTime:" + lastSyncTime);
            //下次发起Session
            MessageSDKClient.scheduleSessionStart(bizName, minInterval);
            return;
        }
        // The stamp is set before the background check below, so a sync skipped there still delays
        // the next one by minInterval.
        lastSyncTime = System.currentTimeMillis();
        IMSDK.getInstance(bizName).onNetworkChanged(1);
        // process already filters the background case, but syncSessionList is public and repeats
        // the check for direct callers.
        if (!SignalClient.getInstance().isAppForeground()) {
            // 非前台运行时只有需要同步时才同步session
            boolean needSyncSession = SessionHelper.isSyncPending();
            MyLog.v(SessionSyncProcessor.class.getSimpleName(), " asyncSessionList AppIsNotInForeground , needSyncSessionIs:" + needSyncSession);
            if (!needSyncSession) {
                return;
            }
        }

        long seq = SessionHelper.getSyncOffset(bizName);
        SessionSyncRequest sessionSyncRequest = new SessionSyncRequest();
        SyncOffsetInfo syncOffsetInfo = new SyncOffsetInfo();
        syncOffsetInfo.offset = seq;
        sessionSyncRequest.syncOffset = syncOffsetInfo;
        sessionSyncRequest.foldStatus = SessionHelper.getFoldSessionStatus(bizName);
        KwaiSignalManager.getInstance(bizName).sendAsync("Message.Session",
                MessageNano.toByteArray(sessionSyncRequest), true);
        MyLog.v("asyncSessionList offset=" + seq);
        if (SignalClient.getInstanceForKey(bizName).getMessageHandler() != null) {
            // onStart fires only when the bound packet's command is "Message.Session"; any other
            // command fires onDisconnect.
            if ("Message.Session".equals(packet.getCommand())) {
                SignalClient.getInstanceForKey(bizName).getMessageHandler().onStart();
            } else {
                SignalClient.getInstanceForKey(bizName).getMessageHandler().onDisconnect();
            }
        }
    }
}
