/*
 * Static entry point of the messaging client that ties together SDK setup, login and logout,
 * per-tag message sessions, client config and send-availability notifications. init must run
 * first, because login2 calls checkInited. Login registers sendAvailableCallback. Each time
 * sending becomes available, that callback refreshes the config, runs the queued pendingTasks,
 * posts a SendAvailableEvent and relays the state to each per-tag listener that setupListeners
 * stored in sendAvailableListeners. release undoes the per-tag wiring. The config is fetched from
 * the server by version and cached in SharedPreferences, and the static config field holds it in
 * memory for getConfig. syncTimer is shared between scheduleSessionStart and the connection
 * handler installed by setConnectionListener, which disposes it.
 */
package app.core.im.upload.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.components.utils.StringUtils;

import app.protocol.im.nano.client.config.ClientConfig;
import app.protocol.im.nano.client.config.ClientConfigRequest;
import app.protocol.im.nano.client.config.ClientConfigResponse;
import app.protocol.im.nano.client.config.NetworkQualityConfig;
import app.protocol.im.nano.client.config.SampleRates;
import app.link.listener.SendStateListener;
import app.link.report.LogReportManager;
import app.link.report.LogUploadParams;
import app.link.util.KvtPrefsUtils;
import app.core.im.ConnectionListener;
import app.core.im.TransferListener;
import app.core.im.GroupClient;
import g.o.h.group.GroupManager;
import g.o.h.group.GroupRepository;
import app.chat.util.SessionHelper;
import app.chat.util.ThreadPools;
import app.im.biz.MessageBiz;
import app.callback.ListCallback;
import app.callback.MessageCallback;
import app.callback.ProgressListener;
import app.core.im.upload.NoopConsumer;
import app.core.im.upload.event.SendAvailableEvent;
import im.signal.client.SignalClient;
import app.core.im.upload.sync.ConversationManager;
import app.im.message.sync.MessageAckTracker;
import app.im.message.sync.MessageManager;
import app.im.message.sync.SeqInfoDao;
import app.core.common.base.thread.ThreadHelper;

import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 消息中台 client
 */
public class MessageSDKClient extends GroupClient {

    /**
     * A plain LinkedList is not thread-safe, so flushPendingTasks drains it only while holding its
     * monitor.
     */
    public static final Queue<Runnable> pendingTasks = new LinkedList<>();
    /**
     * Holds the sid most recently passed to login2; it starts as an empty string.
     */
    public static String sid = "";

    /**
     * Set only by init, and read by checkInited; it is volatile so other threads see it set
     * without locking.
     */
    public static volatile boolean initialized = false;

    /**
     * 发送状态监听器
     */
    public static final Map<String, SendStateListener> sendAvailableListeners = new ConcurrentHashMap<>(4);

    /**
     * Registered by login2 and removed by logout, this is the shared listener that fans
     * send-availability changes out to the per-tag listeners.
     */
    public static final SendStateListener sendAvailableCallback = new SendStateListener() {
        @Override
        public void onSendAvailableStateChanged(final boolean available) {
            // Changes that arrive while no user is logged in are only logged, so neither config
            // refresh nor the per-tag listeners run.
            if (KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
                ThreadPools.ioScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The config refresh blocks on a synchronous request, which is why this
                        // branch runs on the io scheduler rather than the caller's thread. The
                        // pending tasks run only after the refresh returns.
                        if (available) {
                            refreshConfig();
                            onSendReady();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new SendAvailableEvent());
                        }
                        // Locks the same map that release and setupListeners lock, so no listener
                        // is added or removed while this loop iterates. Listeners hear both true
                        // and false states.
                        synchronized (getSendAvailableListeners()) {
                            for (SendStateListener listener : (Collection<SendStateListener>) getSendAvailableListeners().values()) {
                                listener.onSendAvailableStateChanged(available);
                            }
                        }
                    }
                });
            } else {
                MyLog.w("MessageSDKClient onSendAvailableStateChanged but userId is 0");
            }
        }

        @Override
        public void onSendAvailableStateUpdated(boolean sidExpired) {
            // When the sid has not expired, the relogin counter in SessionHelper is incremented;
            // an expired sid leaves the counter unchanged.
            if (!sidExpired) {
                SessionHelper.incrementReloginTimes();
            }
        }
    };
    /**
     * Set by setConnectionListener; it is one static field, so the last call wins for every tag.
     * It is read by the connection handler and by syncUserGroupList.
     */
    public static TransferListener connectionListener;

    /*
     * 清除该 tag 的监听器与缓存
     */
    public static final void release(String tag) {
        // Listeners are detached first and pause then unregisters the session. After that the
        // cached sequence info and the message manager state for this tag are discarded.
        clearMessagesListener(tag);
        clearChatListener(tag);
        cancelPending(tag);
        pause(tag);
        SeqInfoDao.forSubBiz(tag).evictAll();
        MessageManager.getInstance(tag).reset();
        // Uses the same key that setupListeners used, so this removes exactly the listener stored
        // for this tag.
        synchronized (sendAvailableListeners) {
            sendAvailableListeners.remove(BizDispatcher.getStringOrMain(tag));
        }
        // Detaches the connection handler that setConnectionListener installed for this tag.
        SignalClient.getInstanceForKey(tag).setMessageHandler(null);
    }

    /**
     * In-memory copy of the client config. It is written only by loadConfig and saveConfig, and
     * getConfig fills it lazily.
     */
    public static ClientConfig config;

    public static SharedPreferences getPreferences() {
        // The file name starts with the environment prefix from the client user info, so each
        // environment keeps its own stored config.
        final String prefName = KwaiSignalManager.getInstance().getClientUserInfo().getEnvPrefix() + "IMSDK_PREFERENCE";
        return KvtPrefsUtils.getPrefs(KwaiSignalManager.getInstance().getApplication(), prefName, Context.MODE_PRIVATE);
    }

    /**
     * 开始拉取消息
     */
    public static final synchronized void startSession(final String tag) {
        // Registers the conversation manager on the event bus before registering the signal
        // client; pause undoes both in the same order.
        ConversationManager.getManager(tag).registerEventBus();
        SignalClient.getInstanceForKey(tag).register();
    }

    /**
     * 添加聊天监听器
     *
     * @param callback 回调监听器
     */
    public static void addChatListener(String tag, MessageCallback callback) {
        SignalClient.getInstanceForKey(tag).setChannelListener(callback);
    }

    /**
     * 添加群聊列表监听器
     *
     * @param callback 回调监听器
     */
    public static void addGroupListener(String tag, ListCallback callback) {
        SignalClient.getInstanceForKey(tag).addListener(callback);
    }

    /**
     * 添加会话列表监听器
     *
     * @param listener 回调监听器
     */
    public static void addMessagesListener(String tag, MessageListener listener) {
        SignalClient.getInstanceForKey(tag).setConversationListener(listener);
    }

    /**
     * 添加状态监听器
     *
     * @param listener 回调监听器
     */
    public static void addStateListener(String tag, ProgressListener listener) {
        SignalClient.getInstanceForKey(tag).setRemindSender(listener);
    }

    /**
     * addSendAvailableListener to signalclient
     */
    public static void addSendAvailableListener(SendStateListener listener) {
        // Unlike the per-tag setters, this and removeSendAvailableListener act on the default
        // SignalClient instance.
        SignalClient.getInstance().addSendListener(listener);
    }

    /**
     * 添加会话事件的监听
     */
    public static void addConversationListener(String tag, ConversationListener listener) {
        SignalClient.getInstanceForKey(tag).addMessageListener(listener);
    }

    /**
     * 暂停拉取消息
     */
    public static final void pause(String tag) {
        // Reverses startSession for this tag. It is also called from release.
        ConversationManager.getManager(tag).unregisterEventBus();

        SignalClient.getInstanceForKey(tag).unregister();
    }

    /**
     * 清除监听器
     */
    public static void cancelPending(String tag) {
        SignalClient.getInstanceForKey(tag).clearListeners();
    }

    /**
     * 设置拉取消息连接状态监听器
     *
     * @param listener 连接状态回调
     */
    public static void setConnectionListener(String tag, TransferListener listener) {
        // Besides installing the handler, this replaces the static connectionListener, which
        // syncUserGroupList also notifies.
        connectionListener = listener;
        SignalClient.getInstanceForKey(tag).setMessageHandler(new ConnectionListener() {

            @Override
            public void onStateChanged(boolean success, int errorCode) {
                // Disposing and clearing the shared timer cancels a delayed ackAllSessions that
                // scheduleSessionStart may still have pending. Clearing it also lets
                // scheduleSessionStart create a new timer.
                if (getSyncTimer() != null && !getSyncTimer().isDisposed()) {
                    getSyncTimer().dispose();
                }
                setSyncTimer(null);
                if (getConnectionListener() != null) {
                    getConnectionListener().onRetry(errorCode);
                }
            }

            @Override
            public void onDisconnect() {
                if (getConnectionListener() != null) {
                    getConnectionListener().onStart();
                }
            }

            @Override
            public void onStart() {
                if (getConnectionListener() != null) {
                    getConnectionListener().onCancel();
                }
            }
        });
    }

    /**
     * Despite the name, this removes the timestamp recorded for this sequence number from
     * MessageAckTracker.
     */
    public static final void setSyncTime(long seq) {
        MessageAckTracker.getInstance().removeTimestamp(seq);
    }

    public static final void setAppForeground(boolean foreground) {
        MyLog.v("MessageSDKClient setAppForegroundStatus:" + foreground);
        SignalClient.getInstance().setAppForeground(foreground);
        // Runs after the signal client has been given the new foreground state.
        SessionHelper.syncSessionIfAppForeground();
    }

    @SuppressLint("CheckResult")
    public static void syncUserGroupList(String targetId) {
        long t1 = System.currentTimeMillis();
        // The call returns as soon as the subscription is made. Completion is delivered on the
        // default scheduler and calls connectionListener.onFinish, while errors are swallowed by
        // NoopConsumer.
        GroupRepository.get(targetId).syncUserGroups(false)
                .observeOn(ThreadPools.defaultScheduler)
                .subscribe(value -> {
                    MyLog.v("MessageSDKClient", "syncUserGroup end");
                    if (connectionListener != null) {
                        connectionListener.onFinish();
                    }
                }, new NoopConsumer<Throwable>());
        long cost = System.currentTimeMillis() - t1;
        String msg = "TTT, syncUserGroupList --> cost=" + cost;
    }

    public static void removeGroupListener(String tag, ListCallback callback) {
        SignalClient.getInstanceForKey(tag).removeListener(callback);
    }

    public static void clearChatListener(String tag) {
        SignalClient.getInstanceForKey(tag).setChannelListener(null);
    }

    public static void clearMessagesListener(String tag) {
        SignalClient.getInstanceForKey(tag).setConversationListener(null);
    }

    /**
     * removeSendAvailableListener
     */
    public static void removeSendAvailableListener(SendStateListener listener) {
        SignalClient.getInstance().removeSendListener(listener);
    }

    /**
     * Non-positive stored values fall back to the default. For example, a stored -5 with default
     * 180 gives 180. With default 0, a stored 0 stays 0.
     */
    public static int readPositiveInt(SharedPreferences pref, String key, int defValue) {
        int value = pref.getInt(key, defValue);
        return value > 0 ? value : defValue;
    }

    public static void loadConfig(SharedPreferences prefs) {
        config = new ClientConfig();
        // Keys read through readPositiveInt fall back to their default when the stored value is
        // zero or negative. Keys read with plain getInt keep whatever is stored, including 0.
        config.userStatusInterval = readPositiveInt(prefs, "USER_STATUS_INTERVAL", 0);
        config.channelHeartbeatInterval = readPositiveInt(prefs, "CHANNEL_USER_HEARTBEAT_INTERVAL", 180);
        config.networkQuality = new NetworkQualityConfig();
        config.networkQuality.detectInterval = readPositiveInt(prefs, "DETECT_NETWORK_QUALITY_INTERVAL", 3);
        config.inputtingTipDisplayInterval = readPositiveInt(prefs, "INPUTTING_TIP_DISPLAY_INTERVAL", 3);
        // Host strings stay null when nothing valid was saved, because saveConfig writes them only
        // after validDomain accepts them.
        config.fileResourceHost = prefs.getString("FILE_RESOURCE_HOST", null);
        config.uploadByKtpThreshold = prefs.getInt("UPLOAD_BY_KTP_THRESHOLD", 0);
        config.ktpUploadDomain = prefs.getString("KTP_UPLOAD_DOMAIN", null);
        config.clientSyncMinMs = prefs.getInt("CLIENT_SYNC_MIN_MS", 0);
        config.downloadFileMaxLenPerRequest = prefs.getInt("DOWNLOAD_FILE_MAX_LEN_PER_REQUEST", 10485760);
        config.sampleRates = new SampleRates();
        config.sampleRates.commandDataReportSampleRate = prefs.getFloat("CMD_DATA_REPORT_SAMPLE_RATE", 1);
        config.sampleRates.networkFlowCostSampleRate = prefs.getFloat("NETWORK_FLOW_COST_REPORT_SAMPLE_RATE", 1);
        config.countVisibleMessageThreshold = readPositiveInt(prefs, "COUNT_VISIBLE_MESSAGE_THRESHOLD", 100);
    }

    /**
     * 保存config.
     */
    public static void saveConfig(SharedPreferences prefs, ClientConfig remoteCfg, int remoteVer) {
        // The remote config becomes the in-memory config right away; the stored copy only affects
        // later loadConfig calls.
        config = remoteCfg;
        SharedPreferences.Editor editor = prefs.edit()
                .putInt("USER_STATUS_INTERVAL", config.userStatusInterval)
                .putInt("CHANNEL_USER_HEARTBEAT_INTERVAL", config.channelHeartbeatInterval)
                .putInt("DETECT_NETWORK_QUALITY_INTERVAL", config.networkQuality.detectInterval)
                .putInt("INPUTTING_TIP_DISPLAY_INTERVAL", config.inputtingTipDisplayInterval)
                .putInt("UPLOAD_BY_KTP_THRESHOLD", config.uploadByKtpThreshold)
                .putInt("VERSION", remoteVer)
                .putInt("CLIENT_SYNC_MIN_MS", config.clientSyncMinMs)
                .putInt("DOWNLOAD_FILE_MAX_LEN_PER_REQUEST", config.downloadFileMaxLenPerRequest)
                .putInt("COUNT_VISIBLE_MESSAGE_THRESHOLD", config.countVisibleMessageThreshold);
        // The two domains are validated with different second arguments to validDomain. A rejected
        // value is not written, so the previously stored string stays in place.
        if (StringUtils.validDomain(config.fileResourceHost, true)) {
            editor.putString("FILE_RESOURCE_HOST", config.fileResourceHost);
        }
        if (StringUtils.validDomain(config.ktpUploadDomain, false)) {
            editor.putString("KTP_UPLOAD_DOMAIN", config.ktpUploadDomain);
        }
        // Sample rates are written only when the server sent them, and are narrowed from the
        // response's numeric type to float for storage.
        if (remoteCfg.sampleRates != null) {
            editor.putFloat("CMD_DATA_REPORT_SAMPLE_RATE", (float) remoteCfg.sampleRates.commandDataReportSampleRate);
            editor.putFloat("NETWORK_FLOW_COST_REPORT_SAMPLE_RATE", (float) remoteCfg.sampleRates.networkFlowCostSampleRate);
        }
        // apply writes asynchronously, so the stored values may not be on disk yet when this
        // method returns.
        editor.apply();
        String msg = "updated config:" + remoteCfg + ": ver. " + remoteVer;
    }

    public static Disposable syncTimer;

    @SuppressLint("CheckResult")
    public static void scheduleSessionStart(final String tag, final long delayMs) {
        // At most one delayed start is pending: while a live timer exists, further calls are
        // ignored and their delay is dropped.
        if (syncTimer == null || syncTimer.isDisposed()) {
            final Disposable d = io.reactivex.Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                    .subscribe(result -> {
                        MyLog.d("MessageSDKClient", "start pending async session after clientSyncMinIntervalMs=" + delayMs);
                        MessageManager manager = MessageManager.getInstance(tag);
                        // After delayMs has passed, every session of this tag is acknowledged
                        // through its MessageManager; a failure is ignored by NoopConsumer.
                        manager.ackAllSessions();
                    }, new NoopConsumer());
            syncTimer = d;
        }
    }

    /**
     * True when MessageAckTracker still holds a recent entry for this sequence number, the
     * counterpart of setSyncTime's removal.
     */
    public static final boolean isSyncDue(long seq) {
        return MessageAckTracker.getInstance().containsRecent(seq);
    }

    /**
     * Log out.
     */
    public static final void logout() {
        KwaiSignalManager.getInstance().setKwaiLinkEventListener(null);
        KwaiSignalManager.getInstance().logoff();
        removeSendAvailableListener(sendAvailableCallback);
    }

    /**
     * Login with appUserId.
     */
    public static final void login2(String appUserId, String sid, String authToken, String deviceId) throws Exception {
        // Throws if init has not run, before any login state is touched.
        checkInited();
        MessageSDKClient.sid = sid;
        KwaiSignalManager.getInstance().getClientAppInfo().setSid(sid);
        // When the user id differs from the stored one, all sequence info is cleared and the
        // previous user is logged off before the new login.
        if (!TextUtils.equals(appUserId, KwaiSignalManager.getInstance().getClientUserInfo().getUserId())) {
            SeqInfoDao.clearAll();
            KwaiSignalManager.getInstance().getClientUserInfo().logoff();
        }
        // parseLong throws NumberFormatException for non-numeric ids, and ids of zero or below are
        // rejected just after. Both checks come after the sid has been stored and the previous
        // user's data cleared.
        long uid = Long.parseLong(appUserId);
        if (uid <= 0) {
            throw new IllegalArgumentException("Ary you kidding me ? appUserId <= 0");
        }
        // Registered before the login request is sent, so availability changes raised during login
        // reach the shared callback.
        addSendAvailableListener(sendAvailableCallback);
        // 登陆
        KwaiSignalManager.getInstance().login(appUserId, authToken, deviceId, false, SignalClient.getInstance().getSendStateListener());

        LogReportManager.getInstance().saveLogRootDir();

        // Trimming the message store and resetting the relogin counter happen on the io scheduler,
        // after login has been requested.
        ThreadPools.ioScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                MessageBiz.getDefaultInstance().trimIfOverCapacity();
                SessionHelper.resetReloginTimes();
            }
        });
    }

    /**
     * Send config fetch request packet.
     */
    public static PacketData fetchConfigPacket(int localVer) {
        // With no network there is nothing to send, and fetchConfig treats the null return as a
        // reason to skip the update.
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return null;
        }
        ClientConfigRequest request = new ClientConfigRequest();
        request.version = localVer;
        // The PacketData only bundles the command name and encoded request; its fields are then
        // passed to the default signal manager's synchronous send.
        PacketData packetData = new PacketData();
        packetData.setCommand("Basic.ClientConfigGet");
        packetData.setData(MessageNano.toByteArray(request));
        return KwaiSignalManager.getInstance().sendSync(packetData.getCommand(), packetData.getData());
    }

    /**
     * Fetch newest config from server and storage it locally if possible.
     */
    public static void fetchConfig() {
        SharedPreferences prefs = MessageSDKClient.getPreferences();
        // A missing version reads as 0, so any positive server version counts as newer on the
        // first fetch.
        int localVer = prefs.getInt("VERSION", 0);
        String localVerMsg = "local sp version:" + localVer;
        PacketData packetData = fetchConfigPacket(localVer);
        if (packetData == null) {
            return;
        }

        try {
            ClientConfigResponse response = ClientConfigResponse.parseFrom(packetData.getData());
            String fetchedVerMsg = "fetch update version:" + response.version;
            // Only a strictly newer version replaces the stored config. For example, local 3 with
            // remote 5 saves version 5, while remote 3 reloads the local values from preferences.
            if (response.version > localVer) {
                saveConfig(prefs, response.config, response.version);
            } else {
                loadConfig(prefs);
            }
            // Whichever branch ran, the current sample rates are pushed to the link client so
            // reporting follows the latest config.
            if (config != null && config.sampleRates != null) {
                KwaiSignalManager.getInstance().getKwaiLinkClient().setCommandSampleRatio((float) config.sampleRates.commandDataReportSampleRate);
                KwaiSignalManager.getInstance().getKwaiLinkClient().setNetworkFlowCostSampleRate((float) config.sampleRates.networkFlowCostSampleRate);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // A reply that cannot be parsed is only printed, and the config and link sample rates
            // stay as they were.
            e.printStackTrace();
        }
    }

    @NonNull
    public static ClientConfig getConfig() {
        // loadConfig always assigns a new ClientConfig, so the result is non-null after this
        // check.
        if (config == null) {
            loadConfig(getPreferences());
        }
        return config;
    }

    public static float getCommandSampleRate() {
        // Before any config is loaded, or when it lacks sample rates, the rate is 1.
        if (config != null && config.sampleRates != null) {
            return (float) config.sampleRates.commandDataReportSampleRate;
        }
        return 1;
    }

    /**
     * Protected and passes a null tag, so this client is not created through a dispatcher the way
     * the tag-based clients are.
     */
    protected MessageSDKClient() {
        super(null);
    }

    public static final void checkInited() {
        // initialized becomes true only at the end of init, after its null checks have passed.
        if (!initialized) {
            throw new IllegalArgumentException("Not inited, have your call 'MessageSDKClient.init()' in your App ? ");
        }
    }

    public static void refreshConfig() {
        fetchConfig();
    }

    public static void onSendReady() {
        flushPendingTasks();
    }

    /**
     * 注册推送与发送状态监听
     */
    public static void setupListeners(String tag) {
        startSession(tag);
        // Push packets received for this tag are passed in bulk to that tag's MessageManager.
        KwaiSignalManager.getInstance(tag).setPushPacketListener(packetDataList -> MessageManager.getInstance(tag).dispatchPackets(packetDataList));
        synchronized (sendAvailableListeners) {
            // put replaces any listener already stored under this key, so repeated setup keeps one
            // listener per tag. release removes it using the same key.
            sendAvailableListeners.put(BizDispatcher.getStringOrMain(tag), new SendStateListener() {
                @Override
                public void onSendAvailableStateChanged(final boolean success) {
                    // On success, group sync and session acknowledgement are handed to
                    // ThreadHelper as two separate tasks. A false state does nothing here.
                    if (success) {
                        // 获取用户的群列表信息
                        ThreadHelper.execute(() -> syncUserGroups(tag));
                        // 进行list的同步
                        ThreadHelper.execute(() ->
                                MessageManager.getInstance(tag).ackAllSessions());
                    }
                }
            });
        }
    }

    public static void syncUserGroups(String tag) {
        syncUserGroupList(tag);
    }

    public static void flushPendingTasks() {
        // An app id of 0 only logs a warning; the queued tasks still run.
        long appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
        if (appId == 0L) {
            // appId没获取到
            MyLog.w("MessageSDKClient", "appId still empty after SendAvailable.");
        }
        // Tasks are taken in FIFO order and handed to ThreadHelper.run one by one until the queue
        // is empty, while the queue's monitor is held.
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                ThreadHelper.run(pendingTasks.remove());
            }
        }
    }

    public static final void resetBackoff() {
        SignalClient.getInstance().resetLink();
    }

    public static Map getSendAvailableListeners() {
        return sendAvailableListeners;
    }

    public static TransferListener getConnectionListener() {
        return connectionListener;
    }

    public static Disposable getSyncTimer() {
        return syncTimer;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static Disposable setSyncTimer(Disposable syncTimer) {
        MessageSDKClient.syncTimer = syncTimer;
        return syncTimer;
    }

    /**
     * Init global context.
     */
    public static final void init(Context context, IMClientAppInfo appInfo, LogUploadParams params) {
        // Both context and appInfo must be non-null, otherwise init throws before changing any
        // state.
        if (context == null) {
            throw new IllegalArgumentException("Ary you kidding me ? context is null");
        }
        if (appInfo == null) {
            throw new IllegalArgumentException("Ary you kidding me ? appInfo is null");
        }
        // 初始化log上报配置
        LogReportManager.getInstance().setUploadParams(params);

        // Set last, so a failed null check leaves the client uninitialized and login2 keeps
        // throwing.
        initialized = true;
    }
}
