// Stand-in for the IM SDK's signal transport (outside code that no registry serves). There is no
// server link here: the link runs in process. A packet sent while a user is logged in is taken as
// delivered: the listeners registered for its command receive it, the sub-business's push
// listener receives it as a pushed packet, and the sender gets an acknowledgement carrying the
// packet's command, sequence number and sub-business; a sent message is also kept in its
// conversation by the in-process server (InProcessImServer), whose answer the acknowledgement
// carries. Sending without a login fails as the link does (error 1000).
package com.kwai.chat.sdk.signal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.link.listener.LinkEventListener;
import app.link.listener.SendStateListener;

public class KwaiSignalManager {
    public static final int ERROR_NOT_LOGIN = 1000;

    private static final Map<String, KwaiSignalManager> sInstances = new ConcurrentHashMap<>();
    private static final ClientUserInfo sUserInfo = new ClientUserInfo();
    private static final KwaiLinkClient sLinkClient = new KwaiLinkClient();
    private static final Map<String, List<KwaiSignalListener>> sSignalListeners = new ConcurrentHashMap<>();
    private static final List<SendStateListener> sSendStateListeners = new CopyOnWriteArrayList<>();
    private static final ExecutorService sDelivery = Executors.newSingleThreadExecutor();
    private static volatile Application sApplication;
    private static volatile IMClientAppInfo sAppInfo = new IMClientAppInfo();
    private static volatile LinkEventListener sLinkEventListener;

    private final String mSubBiz;
    private volatile PushPacketListener mPushPacketListener;
    public volatile boolean mAppForegroundStatus;

    /** Receives the packets pushed to one sub-business. */
    public interface PushPacketListener {
        void onPushPacketReceived(List<PacketData> packets);
    }

    private KwaiSignalManager(String subBiz) {
        mSubBiz = subBiz;
    }

    public static KwaiSignalManager getInstance() {
        return getInstance(null);
    }

    public static KwaiSignalManager getInstance(String subBiz) {
        return sInstances.computeIfAbsent(BizDispatcher.getStringOrMain(subBiz), KwaiSignalManager::new);
    }

    public void init(Context context, IMClientAppInfo appInfo, boolean mainProcess) {
        GlobalData.setApplication(context);
        sApplication = GlobalData.app();
        if (appInfo != null) sAppInfo = appInfo;
    }

    public Application getApplication() {
        return sApplication;
    }

    public IMClientAppInfo getClientAppInfo() {
        return sAppInfo;
    }

    public ClientUserInfo getClientUserInfo() {
        return sUserInfo;
    }

    public KwaiLinkClient getKwaiLinkClient() {
        return sLinkClient;
    }

    public void setKwaiLinkEventListener(LinkEventListener listener) {
        sLinkEventListener = listener;
    }

    public void setPushPacketListener(PushPacketListener listener) {
        mPushPacketListener = listener;
    }

    public void registerSignalListener(KwaiSignalListener listener, String... commands) {
        for (String command : commands) {
            sSignalListeners.computeIfAbsent(command, k -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    public void setAppForegroundStatus(boolean foreground) {
        mAppForegroundStatus = foreground;
    }

    /** Logs the user in on the link; the send state becomes available and the listener hears it. */
    public void login(String userId, String serviceToken, String deviceId, boolean anonymous, SendStateListener listener) {
        sUserInfo.login(userId, serviceToken);
        if (listener != null && !sSendStateListeners.contains(listener)) sSendStateListeners.add(listener);
        LinkEventListener linkListener = sLinkEventListener;
        if (linkListener != null) linkListener.onLinkEventGetServiceToken();
        for (SendStateListener l : sSendStateListeners) {
            l.onSendAvailableStateUpdated(true);
            l.onSendAvailableStateChanged(true);
        }
    }

    public void logoff() {
        boolean wasLoggedIn = sUserInfo.isLogin();
        sUserInfo.logoff();
        if (wasLoggedIn) {
            for (SendStateListener l : sSendStateListeners) l.onSendAvailableStateChanged(false);
        }
        sSendStateListeners.clear();
    }

    public PacketData sendSync(String command, byte[] data) {
        return sendSync(command, data, 10_000);
    }

    public PacketData sendSync(String command, byte[] data, int timeoutMillis) {
        PacketData request = packet(command, data);
        PacketData response = new PacketData();
        response.setCommand(command);
        response.setSeqNo(request.getSeqNo());
        response.setSubBiz(mSubBiz);
        if (!sUserInfo.isLogin()) {
            response.setErrorCode(ERROR_NOT_LOGIN);
            response.setErrorMsg("user not login");
            return response;
        }
        response.setData(InProcessImServer.answer(mSubBiz, sUserInfo.getUserId(), command, data));
        deliver(request);
        return response;
    }

    public void sendAsync(String command, byte[] data, boolean needResponse) {
        if (!sUserInfo.isLogin()) return;
        deliver(packet(command, data));
    }

    private PacketData packet(String command, byte[] data) {
        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setData(data);
        packet.setSubBiz(mSubBiz);
        packet.setPacketHeaderUid(sUserInfo.getUserId());
        return packet;
    }

    private void deliver(PacketData packet) {
        List<KwaiSignalListener> listeners = sSignalListeners.get(packet.getCommand());
        PushPacketListener push = mPushPacketListener;
        if (listeners == null && push == null) return;
        sDelivery.execute(() -> {
            if (listeners != null) {
                for (KwaiSignalListener l : listeners) {
                    l.onSignalReceive(packet.getPacketHeaderUid(), packet.getCommand(), packet.getData());
                }
            }
            if (push != null) push.onPushPacketReceived(new ArrayList<>(Collections.singletonList(packet)));
        });
    }

    /** The logged-in user of the link. */
    public static class ClientUserInfo {
        private volatile String mUserId;
        private volatile String mServiceToken;
        private volatile String mEnvPrefix = "";

        synchronized void login(String userId, String serviceToken) {
            mUserId = userId;
            mServiceToken = serviceToken;
        }

        public boolean isLogin() {
            return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mServiceToken);
        }

        public String getUserId() {
            return mUserId;
        }

        public String getServiceToken() {
            return mServiceToken;
        }

        public String getEnvPrefix() {
            return mEnvPrefix;
        }

        public synchronized void logoff() {
            mUserId = null;
            mServiceToken = null;
        }
    }

    /** The link's connection; reset drops it, and sampling rates bound what it reports. */
    public static class KwaiLinkClient {
        private volatile float mCommandSampleRatio;
        private volatile float mNetworkFlowCostSampleRate;
        private volatile int mResets;

        public void resetKwaiLink() {
            mResets++;
        }

        public void setCommandSampleRatio(float ratio) {
            mCommandSampleRatio = ratio;
        }

        public void setNetworkFlowCostSampleRate(float rate) {
            mNetworkFlowCostSampleRate = rate;
        }
    }
}
