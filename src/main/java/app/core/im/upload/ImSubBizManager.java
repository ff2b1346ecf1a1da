/*
 * Runs instant messaging for one sub-business key, with one instance per key handed out by a
 * shared dispatcher. init4 configures the signal, message-client and sync components, and onLogin
 * registers this instance's callback objects with the message SDK client. Incoming batches, read
 * receipts, data payloads and link-state changes then flow through those callbacks. They reach the
 * current per-conversation chat manager directly, and reach registered listeners on the default
 * scheduler. The current manager and a small cache keyed by target id and type are shared state
 * that ensureManager and activateCachedManager switch. Sending, updating and history loading all
 * route through that state, so init4 must run before anything that reads config.
 */
package app.core.im.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.logreport.config.UploadSpeedLimit;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.IMClientAppInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.KwaiChatManager;
import com.kwai.imsdk.internal.utils.CacheMap;

import app.proto.im.message.nano.basic.DataPayload;
import app.proto.im.message.nano.basic.ExtraInfo;
import app.protocol.im.nano.channel.message.HeartbeatResponse;

import app.link.listener.LinkEventListener;
import app.link.listener.SendStateListener;
import app.link.report.LogUploadParams;
import app.link.util.KvtPrefsUtils;

import app.core.im.BatchCallback;
import app.core.im.Conversation;
import app.core.im.ConversationAction;
import app.core.im.ConversationCallback;
import app.core.im.ConversationInfo;
import app.core.im.ConversationLoader;
import app.core.im.DataCallback;
import app.core.im.KwaiIMConfig;
import app.core.im.LoginInfo;
import app.core.im.MessageCodes;
import app.core.im.ConversationChangeListener;
import app.core.im.ResultCallback;
import app.core.im.SuccessListener;
import app.core.im.TextCallback;
import app.core.im.TimeCallback;
import app.core.im.TransferListener;

import g.o.h.download.ModuleRegistry;

import app.chat.util.CollectionUtils;
import app.chat.util.ChannelUtils;
import app.chat.util.FileResourceHelper;
import app.chat.util.LogErrorConsumer;
import app.chat.util.Logger;
import app.chat.util.MessageUtils;
import app.chat.util.Optional;
import app.chat.util.ThreadPools;

import app.im.biz.KwaiConversationBiz;
import app.core.im.upload.cache.ConversationCache;
import app.core.im.upload.store.ChannelHeartbeat;
import app.core.im.upload.store.ConversationListener;
import app.core.im.upload.store.MessageClient;
import app.core.im.upload.store.MessageListener;
import app.core.im.upload.store.MessageSDKClient;
import conversation.codes.ResultCodes;
import conversation.model.Result2;
import app.callback.MessageCallback;
import app.callback.ProgressListener;
import app.core.im.upload.receipt.ReceiptEntity;
import app.core.im.upload.event.LogoutEvent;
import app.chat.forward.MessageForwarder;
import app.im.message.sync.ReceiptManager;
import im.signal.client.SignalClient;
import app.core.im.upload.source.KsUri;
import app.core.im.task.Message2;

import sdk.core.ImSdkManager;
import app.core.common.base.thread.ThreadHelper;
import app.core.DeviceInfo;
import app.util2.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class ImSubBizManager {
    /**
     * Shared by every instance; getMessagesBefore and getMessagesAfter pass each queried row
     * through it before returning.
     */
    public static final TaskFactory taskFactory = new DefaultTaskFactory();
    /**
     * getInstance and getDefault delegate here, and create builds a fresh manager bound to the
     * given sub-business key, which may be null for the default instance.
     */
    public static final BizDispatcher<ImSubBizManager> instances = new BizDispatcher<ImSubBizManager>() {
        @Override
        public ImSubBizManager create(String subBiz) {
            return new ImSubBizManager(subBiz);
        }
    };

    /**
     * Static and shared by all instances. It is built on a background thread in init4 and lazily
     * again in connect and prepareEngine, so code must not assume it is ready right after init4
     * returns.
     */
    public static EditorInitializer engine;
    /**
     * Set only by init4. requireConfig throws while it is null, and several getters fall back to
     * defaults instead.
     */
    public KwaiIMConfig config;
    public Context context;

    /**
     * The chat manager for the conversation currently in focus. It is volatile because callbacks,
     * io-thread callables and UI calls read it, and ensureManager, activateCachedManager and the
     * login/logout paths replace it.
     */
    public volatile KwaiChatManager chatManager;

    /**
     * Keyed by ResultCodes.buildKey(targetId, chatType), so a conversation's manager can be found
     * again and made current without rebuilding it.
     */
    public CacheMap<String, KwaiChatManager> chatManagerCache = new CacheMap<>(5);
    public final String subBiz;

    /**
     * Static, so the most recent connect call on any instance decides who gets link-state
     * callbacks. onLogout clears it, which makes reportLinkState a no-op.
     */
    public static TransferListener statusListener;
    /**
     * Counts automatic re-logins triggered by token events; reportLinkState caps it and resets it
     * when the link reports state 0.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Each listener's getTotal value selects which list notifyListeners gives it: 1 gets every
     * message, 0 gets only non-transient ones, and any other value gets nothing.
     */
    public final List<ConversationLoader> listeners = new ArrayList<>();

    public final List<DataCallback> messageListeners = new ArrayList<>();

    public final List<TextCallback> connectionListeners = new ArrayList<>();

    /**
     * Ticked by onConversationEvent with the event time, only after that event's conversation
     * manager was found in the cache.
     */
    public TimeCallback updateListener;

    /**
     * Registered with the message SDK client in onLogin and cleared in onLogoutSubBiz; it receives
     * synced message batches.
     */
    public MessageListener syncCallback = new MessageListener() {
        @Override
        public void onMessagesReceived(int token, List<Message2> sessions) {
            // The status is computed from the raw batch, before replacement, so replaceMessages
            // cannot change which status listeners receive.
            int what = resolveStatus(token, sessions);
            List<Message2> replaced = MessageUtils.replaceMessages(subBiz, sessions);
            MessageUtils.attachReplyInfo(replaced);
            // Managers get the batch synchronously on the calling thread, while listeners are
            // notified later on the default scheduler.
            dispatchMessages(token,  replaced);
            ThreadPools.defaultScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                  notifyListeners(what, replaced);
                }
            });
        }

        // Tokens 1 and 3 pass through unchanged. Any other token becomes 2, unless every message
        // has type 100. For example, token 2 with types [100, 100] yields 3, and token 2 with
        // [100, 1] yields 2. RxJava's all() emits true for an empty source, so an empty batch with
        // token 2 also yields 3.
        public final int resolveStatus(int token, List<Message2> sessions) {
            if (token == 1) {
                return 1;
            }
            if (token == 3) {
                return 3;
            }
            // 全部消息都是 100 状态时，与 3 同样处理
            boolean allRemoved = Observable.fromIterable(sessions)
                    .all(new Predicate<Message2>() {
                        @Override
                        public boolean test(Message2 message) throws Exception {
                            return message.getMsgType() == 100;
                        }
                    }).blockingGet();
            return allRemoved ? 3 : 2;
        }
    };

    /**
     * Data payloads and resolved id arrays are both fanned out to every messageListeners entry on
     * the default scheduler, not on the caller's thread.
     */
    public MessageCallback sendCallback = new MessageCallback() {
        @Override
        public void onDataReceived(DataPayload data, ExtraInfo extra) {
            ThreadPools.defaultScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    for (DataCallback listener : messageListeners) {
                        listener.onData(data, extra);
                    }
                }
            });
        }

        @Override
        public void onIdsResolved(String[] ids) {
            ThreadPools.defaultScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    for (DataCallback listener : messageListeners) {
                        listener.onIds(ids);
                    }
                }
            });
        }
    };

    /**
     * Unlike the other callbacks, connection-state text is forwarded to connectionListeners on
     * whatever thread the SDK calls from.
     */
    public ProgressListener linkEventCallback = new ProgressListener() {
        @Override
        public void onProgress(@androidx.annotation.NonNull String status, int up, int down) {
                for (TextCallback listener : connectionListeners) {
                    listener.onText(status, up, down);
                }
        }

    };

    public ConversationListener pushCallback = new ConversationListener() {
        @Override
        @SuppressLint("CheckResult")
        public void onConversations(List<ReceiptEntity> records) {
            // Receipts are applied only when the first record names the current manager's target
            // and chat type. The whole batch is assumed to share that conversation.
            if (chatManager == null || CollectionUtils.isEmptyCollection(records) ||
                    !TextUtils.equals(chatManager.getTargetId(), records.get(0).getTarget()) ||
                    chatManager.getChatType() != records.get(0).getTargetType()) {
                return;
            }
            List<Message2> validList = new ArrayList<>();
            Map<Long, ReceiptEntity> entityMap = new HashMap<>();
            for (ReceiptEntity entity : records) {
                // Only receipts inside the current window [firstSeq, lastSeq] are kept. With a
                // window of 10..20 and receipts at seqs 5, 12 and 12, only seq 12 survives, and
                // the later of the two duplicates wins because HashMap.put overwrites.
                if (entity.getMessageSeq() <= chatManager.getLastSeq() &&
                        entity.getMessageSeq() >= chatManager.getFirstSeq()) {
                    entityMap.put(entity.getMessageSeq(), entity);
                }
            }
            if (entityMap.isEmpty()) {
                return;
            }

            for (Message2 message : chatManager.getCachedMessages()) {
                // A cached message picks up the receipt whose seq equals the message's seq.
                if (entityMap.containsKey(message.getSeq())) {
                    message.setReceiptStatus(entityMap.get(message.getSeq()));
                    validList.add(message);
                }
            }
            if (validList.isEmpty()) {
                return;
            }
            if (chatManager != null) {
                // Updated messages go back to the manager as status 2 first, then to listeners
                // with the same status on the default scheduler.
                chatManager.onLoaded(2, validList);
            }
            ThreadPools.defaultScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(2, validList);
                }
            });
        }

        @Override
        public void onConversationEvent(String targetId, int chatType, long time) {
            // activateCachedManager also makes the matched cached manager current. Because of the
            // short-circuit, that switch happens only when updateListener is set.
            if (updateListener != null && activateCachedManager(chatType, targetId)) {
                updateListener.onTick(time);
            }
        }
    };

    public static ImSubBizManager getDefault() {
        return getInstance(null);
    }

    /**
     * Each sub-business key maps to its own instance; getDefault uses the null key.
     */
    public static ImSubBizManager getInstance(String subBiz) {
        return instances.get(subBiz);
    }

    @SuppressLint("CheckResult")
    public static void syncAllKeys() {
        // Runs a heartbeat key sync for every instance the dispatcher reports; each one runs
        // asynchronously through runWithTimeout.
        for (ImSubBizManager instance : instances.all()) {
            instance.syncSecurityKeys();
        }
    }

    public KwaiIMConfig requireConfig() {
        if (config == null) {
            throw new IllegalStateException("没有初始化!!!");
        }
        return config;
    }

    /**
     * Reads the product name from the shared SDK common parameters, not from this instance's
     * config.
     */
    public String getProductName2() {
        return ImSdkManager.getInstance().getCommonParams().getProductName();
    }

    public void init4(@androidx.annotation.NonNull Context appContext, KwaiIMConfig imConfig) {
        // Modules are checked against the config before anything else, and initModules runs later,
        // once config and context are stored.
        ModuleRegistry.ensureModules(imConfig);
        this.config = imConfig;
        this.context = appContext;
        PackageManager pm = appContext.getPackageManager();
        String appVer = "";
        int apkVer = 0;
        // A failed package lookup is swallowed, leaving the version name empty and the version
        // code 0 in the client info.
        try {
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi != null) {
                appVer = pi.versionName;
                apkVer = pi.versionCode;
            }
        } catch (Throwable ignored) {
        }
        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("imsdkVersion", "3.1.7");
        // The same device id fills three identity fields. The locale is passed as a method
        // reference, so the language is read whenever the signal layer asks, not fixed at init.
        IMClientAppInfo appInfo = new IMClientAppInfo.Builder()
                .setSid(imConfig.sid)
                .setAppName(imConfig.channel)
                .setAppPackageName(appContext.getPackageName())
                .setAppVersionCode(apkVer)
                .setAppVersionName(appVer)
                .setAppReleaseChannel(imConfig.deviceName)
                .setKwaiDid(KwaiIMConfig.getDeviceId())
                .setSoftDid(KwaiIMConfig.getDeviceId())
                .setDeviceId(KwaiIMConfig.getDeviceId())
                .setLinkLogFileDir(imConfig.logDir)
                .setLocale(ImSdkManager.getInstance().getCommonParams()::getLanguage)
                .setExtensionInfoMap(extensionInfo)
                .setEnableCrashTracing(imConfig.enableHeartbeat)
                .setEnableLinkLog(imConfig.enableReconnect)
                .setDeviceNameSupplier(Optional.of(imConfig.tokenSupplier).or(()->DeviceInfo.getDeviceName()))
                .setEnv(imConfig.retryCount)
                .setEnablePowerSave(imConfig.debugMode)
                .setEnablePreloadResourceClear(imConfig.enableAck)
                .setLinkDefaultServerInfo(imConfig.defaultServerInfo)
                .setServerIpLimitCount(imConfig.flags)
                .build();

        ModuleRegistry.initModules(appContext, config);
        // Initialisation order matters: signal manager, message SDK client, then the sync manager.
        // The sync manager is built over the shared task factory.
        KwaiSignalManager.getInstance().init(appContext, appInfo, imConfig.timeoutSeconds == 1);
        MessageSDKClient.init(
                appContext,
                appInfo,
                new LogUploadParams(
                        "ANDROID_APP_ID_PLACEHOLDER",
                        UploadSpeedLimit.LIMIT_NORMAL_S));

        ChatSyncManager.init(taskFactory,imConfig.extraIds);
        // Built off the calling thread, so engine can still be null after init4 returns; connect
        // and prepareEngine create it themselves when needed.
        ThreadHelper.execute(() -> {
            engine = new EditorInitializer(appContext, imConfig.enableEncryption, imConfig.enableOfflineMsg);
        });
        MessageUtils.sEnableUnreadReset = imConfig.enableCompression;
        // Service-token fetch, invalid token and re-login map to states 3, 2 and 4.
        // reportLinkState treats all three as triggers for an automatic re-login.
        KwaiSignalManager.getInstance().setKwaiLinkEventListener(new LinkEventListener() {

            @Override
            public void onLinkEventGetServiceToken() {
                reportLinkState(3);
            }

            @Override
            public void onLinkEventInvalidServiceToken() {
                reportLinkState(2);
            }

            @Override
            public void onLinkEventRelogin(int code, String reason) {
                reportLinkState(4);
            }
        });
    }

    /**
     * True only for a non-null manager whose chat type and target id both match. A null target id
     * matches only a manager whose target id is also null.
     */
    public final boolean isActiveManager(int chatType, String targetId, KwaiChatManager manager) {
        return manager != null && manager.getChatType() == chatType &&
                TextUtils.equals(manager.getTargetId(), targetId);
    }

    /**
     * A non-zero config.retryCount is what init4 passes as the environment, so any non-zero value
     * counts as a test environment here.
     */
    public boolean isTestEnv() {
        return config != null && config.retryCount != 0;
    }

    @SuppressLint("CheckResult")
    public void fetchContent(final String key, final int chatType, final ResultCallback<Conversation> callback) {
        // The success branch hands the loaded conversation to the callback, and errors are routed
        // through FailureConsumer to the same callback.
        ChatSyncManager.getInstance(subBiz).loadMessage(key, chatType)
                .subscribe(conversation -> {
                            callback.onSuccess(conversation);
                        },
                        new FailureConsumer(callback));
    }

    /**
     * The anchor itself is excluded: loading up queries from anchor - 1, and loading down queries
     * from anchor + 1. A negative anchor means no bound, which is Long.MAX_VALUE up or -1 down.
     * For example, anchor 100, count 20, up=false queries from seq 101, and the result is
     * reversed.
     */
    public Pair<Boolean, List<Message2>> loadHistory(ConversationInfo conversationInfo, long anchor, int count, boolean up, List<Integer> supportType) {
        // A non-positive count is raised to 1, so at least one message is requested.
        if (count <= 0) count = 1;
        List<Message2> messageList;
        if (up) {
            messageList = getMessagesAfter(conversationInfo,anchor >= 0 ? anchor- 1: Long.MAX_VALUE, count, supportType);
        } else {
            messageList = getMessagesBefore(conversationInfo,anchor >= 0 ? anchor + 1: -1, count, supportType);
            Collections.reverse(messageList);
        }
        if (messageList == null) {
            messageList = Collections.emptyList();
        }
        // hasMore is decided before filtering. A full page of 20 reports more even if the
        // valid-message filter then removes some of those 20.
        final boolean hasMore = count <= messageList.size();
        CollectionUtils.filterInPlace(messageList, MessageUtils.sValidMessageFilter);
        return new Pair<>(hasMore, messageList);
    }

    public Pair<Boolean, List<Message2>> loadHistoryWithCid(ConversationInfo conversationInfo, long anchor, int count, boolean up, int cid) {
        // The background gap fill runs only when the current manager was switched or created by
        // this call, not when the conversation was already current.
        if (ensureManager(conversationInfo.getTargetType(), conversationInfo.getTarget())) {
            ThreadPools.ioScheduler.scheduleDirect(() -> MessageClient.of(subBiz).fillMessageGaps(conversationInfo.getTarget(), conversationInfo.getTargetType(), count));
        }
        // With cid -1 the current manager pages its own cache; otherwise the database is queried
        // with cid as the single supported message type.
        if (cid == -1) {
            return chatManager.loadMessages(anchor, count, up);
        } else {
            return loadHistory(conversationInfo, anchor, count, up, Collections.singletonList(cid));
        }
    }

    /**
     * Drops all conversation managers from the previous session before the sync manager is
     * restarted. Stopping before starting avoids running two sync loops.
     */
    public void onLogin() {
        Logger.logDebug("login on subBiz: mSubBiz=" + subBiz);
        chatManager = null;
        chatManagerCache.clear();
        SignalClient.getInstanceForKey(subBiz).register();
        ChatSyncManager.getInstance(subBiz).stop();
        ChatSyncManager.getInstance(subBiz).start();
        // setupListeners runs before this instance's four callbacks are added, and onLogoutSubBiz
        // removes them again.
        MessageSDKClient.setupListeners(subBiz);
        MessageSDKClient.addConversationListener(subBiz, pushCallback);
        MessageSDKClient.addMessagesListener(subBiz, syncCallback);
        MessageSDKClient.addChatListener(subBiz, sendCallback);
        MessageSDKClient.addStateListener(subBiz, linkEventCallback);
    }

    public void onLogout() {
        Logger.logDebug("logout: previous uid=" + getUserId2());
        EventBus.getDefault().post(new LogoutEvent());
        // Clearing the static listener stops every later link-state report, including any re-login
        // retries still queued on the main thread.
        statusListener = null;

        // The environment is saved off the calling thread, and only once init4 has set config.
        ThreadPools.ioScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (config != null) {
                    saveEnv(KwaiSignalManager.getInstance().getApplication(), getEnv());
                }
            }
        });

        MessageSDKClient.removeSendAvailableListener(null);
        MessageSDKClient.logout();
    }

    /**
     * Undoes onLogin for this key: the signal client is unregistered, managers and receipt cache
     * are dropped, and the listeners and sync loop are stopped.
     */
    public void onLogoutSubBiz() {
        Logger.logDebug("logout on subBiz: mSubBiz=" + subBiz);
        SignalClient.getInstanceForKey(subBiz).unregister();
        chatManager = null;
        chatManagerCache.clear();
        ReceiptManager.getInstance(subBiz).clearCache();
        MessageSDKClient.release(subBiz);
        MessageSDKClient.removeGroupListener(subBiz, ChatSyncManager.getInstance(subBiz));
        MessageSDKClient.clearMessagesListener(subBiz);
        ChatSyncManager.getInstance(subBiz).stop();
    }

    public boolean isFeatureEnabled(int bizId) {
        return config != null && config.isSupportedMst(bizId);
    }

    /**
     * unsent keeps non-null, non-transient messages for listeners whose getTotal is 0. Listeners
     * whose getTotal is 1 receive the full list as given.
     */
    public final void notifyListeners(int status, List<Message2> messages) {
        List<Message2> unsent = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(messages)) {
            for (Message2 message : messages) {
                if (message != null && !ResultCodes.isTransient(message.getMsgType())) {
                    unsent.add(message);
                }
            }
        }
        // If every non-null message reports a not-found code, the status is forced to 3. An
        // all-null or empty list counts as all removed.
        boolean allRemoved = true;
        for (Message2 message : messages) {
            if (message != null && !ResultCodes.isCodeNotFound(message.getMsgType())) {
                allRemoved = false;
                break;
            }
        }

        if (allRemoved) {
            status = 3;
        }

        for (ConversationLoader listener : listeners) {
            if (listener == null) continue;
            if (1 == listener.getTotal()) {
                listener.onLoaded(status, messages);
            } else if (listener.getTotal() == 0) {
                listener.onLoaded(status, unsent);
            }
        }
    }

    /**
     * The check and the work both happen on the main thread; the listener is checked again there
     * because onLogout may have cleared it meanwhile.
     */
    public final void reportLinkState(final int reason) {
        if (statusListener == null) {
            return;
        }

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    if (reason == 2 || reason == 3 || reason == 4) {
                        // 计数复位前最多重新登录 4 次
                        int retried = retryCount.get();
                        // At most 4 automatic re-logins run, for retryCount values 0 to 3. After
                        // that, a token event is dropped without calling onProgress until state 0
                        // or a send-available event resets the count.
                        if (retried > 3) {
                            return;
                        }
                        retryCount.incrementAndGet();
                        statusListener.onCallback(new ConversationAction() {
                            @Override
                            public void visit(LoginInfo loginInfo) {
                                try {
                                    // The listener supplies the login data, and getDbName is
                                    // passed as the second argument; a failed login is only
                                    // printed.
                                    MessageSDKClient.login2(loginInfo.userId, getDbName(), loginInfo.userName, loginInfo.appToken);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (reason == 0) {
                        retryCount.set(0);
                    }
                    statusListener.onProgress(reason);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public final <T extends MessageNano> void runWithTimeout(Callable<Result2<T>> callable, final SuccessListener listener) {
        Observable.fromCallable(callable)
                .timeout(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.defaultScheduler)
                .subscribe(new Consumer<Result2<T>>() {
                               @Override
                               public void accept(@androidx.annotation.NonNull Result2<T> value) {
                                   if (listener != null) {
                                       if (value.getCode() == 0 && value.getData() != null) {
                                           listener.onSuccess();
                                       } else {
                                           listener.onError(value.getCode(), value.getMessage());
                                       }
                                   }
                               }
                           },
                        new LogErrorConsumer() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                super.accept(t);
                                if (listener != null) {
                                    listener.onError(-1, t != null ? t.getMessage() : "");
                                }
                            }
                        });
    }

    public String getServiceToken2() {
        return KwaiSignalManager.getInstance().getClientUserInfo().getServiceToken();
    }

    public String getUserId2() {
        // An empty or missing user id is normalised to an empty string, so callers never receive
        // null.
        return TextUtils.isEmpty(KwaiSignalManager.getInstance().getClientUserInfo().getUserId()) ?
                "" : KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
    }

    public void addListener(ConversationLoader listener) {
        // Duplicate registrations are ignored, and a listener is kept until removed elsewhere.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    @SuppressLint("CheckResult")
    public void updateMessage(final Message2 message, final SuccessListener listener) {
        // Message type serves as the chat type and target id as the target, the same as in
        // sendMessage.
        ensureManager(message.getTargetType(), message.getTargetId());
        Observable.fromCallable(() -> {
                    // chatManager is read when the callable runs on the io thread, so the manager
                    // used is whichever is current at that moment.
                    return chatManager.removeMessage(message);
                })
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(ThreadPools.defaultScheduler)
                .subscribe(new BooleanResultConsumer(listener), new ErrorResultConsumer(listener));
    }

    @Deprecated
    public void connect(String userId, String userName, String accountSid, final String appToken, final TransferListener statusListener) {
        Logger.logDebug("connect: uid=" + userId);
        ImSubBizManager.statusListener = statusListener;
        MessageSDKClient.addSendAvailableListener(new SendStateListener() {
            @Override
            public void onSendAvailableStateChanged(boolean isAvailable) {
                Logger.logDebug("onSendAvailable changed: " + isAvailable);
                reportLinkState(isAvailable ? 0 : 1);
                if (isAvailable) {
                    retryCount.set(0);
                }
            }
        });
        MessageSDKClient.setConnectionListener(subBiz, statusListener);
        try {
            MessageSDKClient.login2(userId, accountSid, userName, appToken);
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            e.printStackTrace();
        }
        ThreadHelper.execute(() -> {
            if (engine == null) {
                engine = new EditorInitializer(context, config.enableEncryption, config.enableOfflineMsg);
            }
            engine.prepare();
            FileResourceHelper.fetchResourceConfig(engine.getResourceContext(), getUidString(), "", getUserId2(), KwaiIMConfig.getDeviceId(),
                    engine.getResourceVersion(), engine::onResourceConfigLoaded);
        });
    }

    public final void syncSecurityKeys() {
        // The callable sends a heartbeat for all channels known for this key. Ids in the reply are
        // treated as channels to drop: they are removed locally, their data is cleared, and data
        // listeners get onIdsResolved. The null listener means the outcome is only logged.
        runWithTimeout(new Callable<Result2<HeartbeatResponse>>() {
            @Override
            public Result2<HeartbeatResponse> call() {
                String[] channelArray = ChannelUtils.forBiz(subBiz).getChannelArray();
                Result2<HeartbeatResponse> response = ChannelHeartbeat.getInstance(subBiz).sendHeartbeat(channelArray);
                if (response == null || response.getCode() != 0 ||
                        response.getData() == null || CollectionUtils.isEmptyArray(response.getData().ids)) {
                    return response;
                }

                // 移除返回的 channel，并清理其会话和消息
                ChannelUtils.forBiz(subBiz).removeChannels(response.getData().ids);
                cleanMsgOnChannelQuit(response.getData().ids);
                sendCallback.onIdsResolved(response.getData().ids);
                return response;
            }
        }, null);
    }

    /**
     * Each rejection reports -113 to the callback, which therefore must be non-null. A message
     * whose send status is 0 is already being sent and is refused.
     */
    public final boolean checkSendable(Message2 message, ConversationCallback callback) {
        if (message == null) {
            callback.onFailure(null, -113, "sendMessage with null KwaiMsg");
            return false;
        }
        if (TextUtils.isEmpty(message.getTargetId())) {
            callback.onFailure(message, -113, "sendMessage without target");
            return false;
        }
        if (!MessageCodes.isKnownState(message.getTargetType())) {
            callback.onFailure(message, -113, "sendMessage with illegal @TargetType: " + message.getTargetType());
            return false;
        }
        if (message.getSendStatus() == 0) {
            MyLog.w("KwaiIMManagerInternal", "msg already in sending progress: cid=" + message.getClientSeq());
            callback.onFailure(message, -113, "msg already in sending progress: cid=" + message.getClientSeq());
            return false;
        }
        return true;

    }

    public final void dispatchMessages(int token, List<Message2> sessions) {
        String mapKey = null;
        // The routing key comes from the first message with a target id. If no cached manager has
        // that key, the current manager gets the batch.
        for (Message2 msg2 : sessions) {
            if (msg2 != null && !TextUtils.isEmpty(msg2.getTargetId())) {
                mapKey = ResultCodes.buildKey(msg2.getTargetId(), msg2.getTargetType());
                break;
            }
        }
        // A batch whose messages carry no target id leaves mapKey null and falls through to the
        // current manager, if there is one.
        KwaiChatManager cached = chatManagerCache.get(mapKey);
        if (TextUtils.isEmpty(mapKey) || cached == null) {
            if (chatManager != null) {
                chatManager.onLoaded(token, sessions);
            }
        } else {
            cached.onLoaded(token, sessions);
        }
    }

    public void unregisterHandler(ConversationChangeListener publishManager) {
        ChatSyncManager.getInstance(subBiz).removeListener(publishManager);
    }

    /**
     * Returns true when the current manager changed, either to a cached one or to a new one, and
     * false when it already matched. A newly built manager is cached under the same key that
     * activateCachedManager looks up.
     */
    public final boolean ensureManager(int chatType, String targetId) {
        KwaiChatManager previous = chatManager;
        if (isActiveManager(chatType, targetId, previous)) {
            return false;
        }
        if (!activateCachedManager(chatType, targetId)) {
            this.chatManager = new KwaiChatManager(getUserId2(), subBiz, chatType, targetId);
            this.chatManagerCache.put(ResultCodes.buildKey(targetId, chatType), chatManager);
        }
        return previous != chatManager;
    }

    public final void saveEnv(Context context, int env) {
        // The stored value defaults to -1, so the first save always writes. Backoff is reset only
        // when the stored environment actually changes.
        SharedPreferences preferences = KvtPrefsUtils.getPrefs(context, "IMSDK_CONFIG", Context.MODE_PRIVATE);
        int prefEnv = preferences.getInt("currentEnv", -1);
        if (prefEnv != env) {
            preferences.edit().putInt("currentEnv", env).apply();
            MessageSDKClient.resetBackoff();
        }
    }

    public final void setManagerForeground(int chatType, String targetId, boolean foreground) {
        // Only a cached manager is reset, and it becomes the current manager as a side effect.
        if (activateCachedManager(chatType, targetId)) {
            chatManager.reset(foreground);
        }
    }

    public final void cleanMsgOnChannelQuit(String... channelArray) {
        // Each channel is handled independently, so a failure on one is logged and the loop moves
        // on. The conversation and messages are cleared with target type 5, and the manager is
        // reset only when message deletion reports success.
        for (String targetId : channelArray) {
            try {
                KwaiConversationBiz.getInstance(subBiz).bulkDelete(Collections.singletonList(new Conversation(targetId, 5, 0)));
                if (MessageClient.of(subBiz).deleteMessagesByTarget(targetId, 5, false)) {
                    setManagerForeground(5, targetId, false);
                }
            } catch (Exception err) {
                MyLog.e("KwaiIMManagerInternal", "error on cleanMsgOnChannelQuit " + err);
            }
        }
    }

    public List<String> searchTags(KsUri uri) {
        // Makes sure the shared engine exists, then blocks the calling thread until the query
        // returns. searchTagsByKey runs the same query.
        return prepareEngine().map(self -> engine.queryTags(uri)).blockingFirst();
    }

    public List<String> searchTagsByKey(KsUri uri) {
        return prepareEngine().map(self -> engine.queryTags(uri)).blockingFirst();
    }

    public String getDbName() {
        // Returns the SDK client's static sid, which is also the second argument to login2 during
        // automatic re-login.
        return MessageSDKClient.sid;
    }

    /**
     * 从缓存中取出与 targetId 和 chatType 对应的消息管理器并设为当前管理器，找到时返回 true
     */
    public final boolean activateCachedManager(int chatType, String targetId) {
        if (chatManagerCache != null) {
            KwaiChatManager cached = chatManagerCache.get(ResultCodes.buildKey(targetId, chatType));
            if (isActiveManager(chatType, targetId, cached)) {
                this.chatManager = cached;
                // Flags are reset each time a cached manager is brought back as current.
                this.chatManager.resetFlags();
                return true;
            }
        }
        return false;
    }

    public void registerHandler(ConversationChangeListener publishManager) {
        ChatSyncManager.getInstance(subBiz).addListener(publishManager);
    }

    public void sendMessage(final Message2 message, final ConversationCallback callback) {
        if (!checkSendable(message, callback)) {
            return;
        }
        // Validation runs before the switch, so a rejected message leaves the current manager
        // untouched.
        ensureManager(message.getTargetType(), message.getTargetId());
        // Send status 2 takes the resend path. A forward message on that path is forwarded as a
        // new message instead of resent.
        if (message == null || message.getSendStatus() != 2) {
            chatManager.sendMessage(message, callback);
        } else {
            if (message.isForward()) {
                // Forwarder results are mapped onto the send callback using the first message or
                // null. Failure maps to onFailure, added to onEvent, updated to onSuccess, and
                // removed to onUpdate.
                MessageForwarder.getInstance(subBiz).forwardMessages(chatManager, new Conversation(message.getTargetType(), message.getTargetId()), Collections.singletonList(message), new BatchCallback() {

                    @Override
                    public void onFailed(List<Message2> conversations, int code, String reason) {
                        if (callback != null) {
                            callback.onFailure(CollectionUtils.isEmptyCollection(conversations) ? null : conversations.get(0), code, reason);
                        }
                    }

                    @Override
                    public void onAdded(List<Message2> conversations) {
                        if (callback != null) {
                            callback.onEvent(CollectionUtils.isEmptyCollection(conversations) ? null : conversations.get(0));
                        }
                    }

                    @Override
                    public void onUpdated(List<Message2> conversations) {
                        if (callback != null) {
                            callback.onSuccess(CollectionUtils.isEmptyCollection(conversations) ? null : conversations.get(0));
                        }
                    }

                    @Override
                    public void onRemoved(List<Message2> conversations) {
                        if (callback != null) {
                            callback.onUpdate(CollectionUtils.isEmptyCollection(conversations) ? null : conversations.get(0));
                        }
                    }
                });
            } else {
                chatManager.resendMessage(message, callback);
            }
        }

    }

    /**
     * The engine is created inside doOnNext, so it exists only once the returned observable is
     * subscribed to, not when this method returns.
     */
    public final Observable<ImSubBizManager> prepareEngine() {
        return Observable.just(this).doOnNext(self -> {
            if (engine == null) {
                engine = new EditorInitializer(this.context, config.enableEncryption, config.enableOfflineMsg);
            }
        });
    }

    public String getUidString() {
        return String.valueOf(KwaiIMConfig.getUid());
    }

    public String getDeviceId() {
        return KwaiIMConfig.getDeviceId();
    }

    public int getEnv() {
        return config != null ? config.retryCount : 0;
    }


    public List<Conversation> listMessages(int category) throws Exception {
        // Fetches with no practical limit and then copies the result, whereas listSessions returns
        // the current list without fetching. Both hold the cache's lock: a conversation written
        // meanwhile clears the cache (ChatSyncManager.onCountChanged), which would otherwise drop
        // what the fetch read before it is copied.
        ChatSyncManager manager = ChatSyncManager.getInstance(subBiz);
        // The category's conversation cache is created on demand before being locked and filled.
        if (manager.sessions.get(category) == null) {
            manager.ensureSession(category);
        }
        ConversationCache cache = manager.sessions.get(category);
        synchronized (cache) {
            cache.loadMore(Integer.MAX_VALUE);
            return CollectionUtils.toArrayList(cache.getConversations());
        }
    }

    public List<Conversation> listSessions(int category) {
        return ChatSyncManager.getInstance(subBiz).getMessages(category);
    }

    /**
     * Rows from the typed query are wrapped by the shared task factory. A null or empty query
     * result gives an empty list, never null.
     */
    public List<Message2> getMessagesBefore(ConversationInfo info, long seq, int limit,  List<Integer> supportTypes) {
        List<Message2> messages = MessageClient.of(subBiz).queryMessagesByTypes(
                info.getTarget(),
                info.getTargetType(),
                supportTypes,
                seq,
                limit);
        List<Message2> taskMessageList = new ArrayList<>();
        if (messages != null && messages.size() > 0) {
            for (Message2 msg : messages) {
                taskMessageList.add(taskFactory.createTask(msg));
            }
        }
        return taskMessageList;
    }

    public List<Message2> getMessagesAfter(ConversationInfo info, long seq, int limit,  List<Integer> supportTypes) {
        // Same as getMessagesBefore, but uses the reverse query; loadHistory uses it for upward
        // loading.
        List<Message2> messages = MessageClient.of(subBiz).queryMessagesByTypesReverse(
                info.getTarget(),
                info.getTargetType(),
                supportTypes,
                seq,
                limit);
        List<Message2> taskMessageList = new ArrayList<>();
        if (messages != null && messages.size() > 0) {
            for (Message2 msg : messages) {
                taskMessageList.add(taskFactory.createTask(msg));
            }
        }
        return taskMessageList;
    }

    public List<Message2> getLatestMessages(@androidx.annotation.NonNull ConversationInfo info) {
        // Null is checked despite the annotation. Otherwise the conversation's manager is made
        // current and its in-memory messages are returned, not a database query.
        if (info == null) {
            return Collections.emptyList();
        }
        ensureManager(info.getTargetType(), info.getTarget());
        return chatManager.getCachedMessages();
    }

    public ImSubBizManager(String subBiz) {
        // Only the key is set here; config, context and listeners depend on init4 and onLogin.
        this.subBiz = subBiz;
    }
}
