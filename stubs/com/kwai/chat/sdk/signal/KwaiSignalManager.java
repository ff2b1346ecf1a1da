// Stand-in for the IM SDK's signal transport (outside code that no registry serves). The real link
// keeps a socket to the IM server; this one carries its packets over HTTP to the replacement server
// (stubs/server, MessageCalls), on the server setting the app uses (ConfigModuleManager's
// getServerOverride, the app.server.override property). A packet sent while a user is logged in
// goes to rest/im/link/send with the user's token; the server's answer is the response packet of a
// sendSync, and of a sendAsync that asks for one it comes back as a pushed packet. From its login
// the link polls rest/im/link/pull for the packets the server holds for its user and passes them
// on as the real link passes pushed packets: to the listeners registered for their command and to
// their sub-business's push listener. The link counts as connected (sending available) once the
// server has answered a poll. A packet of a login that has ended (still queued to send, an answer,
// a poll's packets) is dropped, as the real link drops it with its socket: it never reaches the next
// user's session. Sending without a login fails as the link does (error 1000), and
// with no server set or reachable with error 1002.
package com.kwai.chat.sdk.signal;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.kwailink.data.PacketData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ConfigModuleManager;
import app.link.listener.LinkEventListener;
import app.link.listener.SendStateListener;
import app.net.retrofit.GsonProvider;
import app.network.util.ParamKeys;
import match.result.ApiResponse;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KwaiSignalManager {
    public static final int ERROR_NOT_LOGIN = 1000;
    public static final int ERROR_NO_LINK = 1002;
    /** How long one poll waits at the server for a packet. */
    static final int POLL_WAIT_MILLIS = 10_000;

    private static final Map<String, KwaiSignalManager> sInstances = new ConcurrentHashMap<>();
    private static final ClientUserInfo sUserInfo = new ClientUserInfo();
    private static final KwaiLinkClient sLinkClient = new KwaiLinkClient();
    private static final Map<String, List<KwaiSignalListener>> sSignalListeners = new ConcurrentHashMap<>();
    private static final List<SendStateListener> sSendStateListeners = new CopyOnWriteArrayList<>();
    private static final ExecutorService sDelivery = Executors.newSingleThreadExecutor(KwaiSignalManager::daemon);
    private static final ExecutorService sSender = Executors.newSingleThreadExecutor(KwaiSignalManager::daemon);
    private static final OkHttpClient sHttp = new OkHttpClient.Builder()
            .readTimeout(POLL_WAIT_MILLIS + 10_000, TimeUnit.MILLISECONDS).build();
    private static final Type PACKET = new TypeToken<ApiResponse<PacketData>>() {}.getType();
    private static final Type PACKETS = new TypeToken<ApiResponse<PacketData[]>>() {}.getType();
    /** Counts the logins and logoffs; a poll loop runs while the count it started with stands. */
    private static final AtomicInteger sSession = new AtomicInteger();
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

    /**
     * Logs the user in on the link and starts polling the server for the user's packets; the send
     * state listeners hear that sending is available once the server has answered.
     */
    public void login(String userId, String serviceToken, String deviceId, boolean anonymous, SendStateListener listener) {
        sUserInfo.login(userId, serviceToken);
        if (listener != null && !sSendStateListeners.contains(listener)) sSendStateListeners.add(listener);
        int session = sSession.incrementAndGet();
        Thread poller = new Thread(() -> poll(session), "kwai-link-poll");
        poller.setDaemon(true);
        poller.start();
    }

    public void logoff() {
        boolean wasLoggedIn = sUserInfo.isLogin();
        sSession.incrementAndGet();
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
        PacketData response = new PacketData();
        response.setCommand(command);
        response.setSubBiz(mSubBiz);
        response.setPacketHeaderUid(sUserInfo.getUserId());
        if (!sUserInfo.isLogin()) {
            response.setErrorCode(ERROR_NOT_LOGIN);
            response.setErrorMsg("user not login");
            return response;
        }
        try {
            FormBody form = new FormBody.Builder()
                    .add(ParamKeys.getTokenKey(), sUserInfo.getServiceToken())
                    .add("command", command)
                    .add("sub_biz", mSubBiz)
                    .add("data", Base64.encodeToString(data == null ? new byte[0] : data, Base64.NO_WRAP))
                    .build();
            ApiResponse<PacketData> answer = call("im/link/send", form, timeoutMillis, PACKET);
            if (answer.getErrorCode() != 1) {
                response.setErrorCode(answer.getErrorCode());
                response.setErrorMsg(answer.getErrorMessage());
            } else {
                response.setErrorCode(answer.getData().getErrorCode());
                response.setErrorMsg(answer.getData().getErrorMsg());
                response.setErrorData(answer.getData().getErrorData());
                response.setData(answer.getData().getData());
            }
        } catch (IOException | RuntimeException e) {
            response.setErrorCode(ERROR_NO_LINK);
            response.setErrorMsg("link unavailable: " + e);
        }
        if (response.getData() == null) response.setData(new byte[0]);
        return response;
    }

    /**
     * Sends in order on the link's own thread; an answer asked for comes back as a pushed packet.
     * A packet whose login ended before it went out is dropped with that login's connection.
     */
    public void sendAsync(String command, byte[] data, boolean needResponse) {
        if (!sUserInfo.isLogin()) return;
        int session = sSession.get();
        sSender.execute(() -> {
            if (session != sSession.get()) return;
            PacketData response = sendSync(command, data);
            if (needResponse) deliver(Collections.singletonList(response), session);
        });
    }

    /** Polls the server for the user's packets until the login it started with ends. */
    private static void poll(int session) {
        boolean connected = false;
        while (session == sSession.get()) {
            PacketData[] packets;
            try {
                FormBody form = new FormBody.Builder()
                        .add(ParamKeys.getTokenKey(), String.valueOf(sUserInfo.getServiceToken()))
                        .add("wait", String.valueOf(POLL_WAIT_MILLIS))
                        .build();
                ApiResponse<PacketData[]> answer = call("im/link/pull", form, POLL_WAIT_MILLIS + 10_000, PACKETS);
                if (answer.getErrorCode() != 1) throw new IOException(answer.getErrorMessage());
                packets = answer.getData();
            } catch (IOException | RuntimeException e) {
                if (connected && session == sSession.get()) {
                    connected = false;
                    for (SendStateListener l : sSendStateListeners) l.onSendAvailableStateChanged(false);
                }
                try {
                    Thread.sleep(1_000);
                } catch (InterruptedException interrupted) {
                    return;
                }
                continue;
            }
            if (session != sSession.get()) return;
            if (!connected) {
                connected = true;
                for (SendStateListener l : sSendStateListeners) {
                    l.onSendAvailableStateUpdated(true);
                    l.onSendAvailableStateChanged(true);
                }
            }
            if (packets != null && packets.length > 0) {
                List<PacketData> list = new ArrayList<>();
                Collections.addAll(list, packets);
                deliver(list, session);
            }
        }
    }

    private static <T> ApiResponse<T> call(String path, FormBody form, int timeoutMillis, Type type) throws IOException {
        String server = ConfigModuleManager.getInstance().getServerOverride();
        if (TextUtils.isEmpty(server)) throw new IOException("no server set (" + ConfigModuleManager.SERVER_OVERRIDE_PROPERTY + ")");
        // the setting names the server with its scheme or as host:port (plain http)
        String base = server.contains("://") ? server : "http://" + server;
        Request request = new Request.Builder().url(base + "/rest/" + path).post(form).build();
        OkHttpClient client = sHttp.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            return GsonProvider.GSON.fromJson(response.body().string(), type);
        }
    }

    /**
     * Hands pushed packets, in order, to their command's listeners and their sub-business's push
     * listener, while the login they came for stands (not to the user logged in next).
     */
    private static void deliver(List<PacketData> packets, int session) {
        sDelivery.execute(() -> {
            if (session != sSession.get()) return;
            for (PacketData packet : packets) {
                if (packet.getData() == null) packet.setData(new byte[0]);
                List<KwaiSignalListener> listeners = sSignalListeners.get(packet.getCommand());
                if (listeners != null) {
                    for (KwaiSignalListener l : listeners) {
                        l.onSignalReceive(packet.getPacketHeaderUid(), packet.getCommand(), packet.getData());
                    }
                }
                PushPacketListener push = getInstance(packet.getSubBiz()).mPushPacketListener;
                if (push != null) push.onPushPacketReceived(new ArrayList<>(Collections.singletonList(packet)));
            }
        });
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "kwai-link");
        thread.setDaemon(true);
        return thread;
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
