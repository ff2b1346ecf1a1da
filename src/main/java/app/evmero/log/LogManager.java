/*
 * Builds analytics report events (page shows, tasks, stats, exceptions, launches, heartbeats) as
 * protobuf ReportEvents and hands their serialized bytes, with an upload type, to a bound service.
 * A single instance comes from getInstance, and init must run first because it creates the handler
 * thread, the event builder and the lifecycle callbacks that every other method uses. Public add
 * methods build a payload and post the final report step to the "evmero-log" handler thread, where
 * enqueueOrReport stamps the session id and either queues the event in pendingEvents or drains
 * that queue and sends the event. Binding the service swaps the shared service reference under
 * serviceLock and triggers a drain of the queue. A self-rescheduling message with what 3 drives
 * periodic heartbeats, and upload responses adjust the cache size, the upload frequency and the
 * control config.
 */
package app.evmero.log;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.android.vader.config.LogControlConfig;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.evmero.LifecycleCallbacks;
import com.kwai.evmero.page.PageRecord;
import com.kwai.evmero.services.KanasService;
import com.kwai.evmero.session.SessionInfo;
import com.kwai.evmero.upload.response.UploadResponse;

import app.evmero.log.config.ConfigManager;
import app.evmero.log.config.UploadSettings;
import app.evmero.log.page.Element;
import app.evmero.log.page.ResumeAware;
import app.debug.params.ActionPayload;
import app.debug.params.ActivityParams;
import app.debug.params.CommonParams;
import app.debug.params.ElementParams;
import app.debug.params.EventPayload;
import app.debug.params.LogConfig;
import app.debug.params.Payload;
import app.debug.params.ResultPayload;
import app.debug.params.ExposureParams;
import app.evmero.log.service.TextMeasurer;
import app.evmero.log.stats.AppPackageCollector;
import app.evmero.log.stats.AppUsageReporter;
import app.evmero.log.stats.StatsFlusher;
import app.evmero.log.upload.UploadResponseDispatcher;
import app.evmero.log.upload.UploadCallback;

import sdk.core.ImSdkManager;
import app.evmero.log.config.ConfigSerializer;
import app.util.NetworkUtils;
import app.util.Preconditions;
import app.util.SampleUtils;
import app.util.StringUtils2;

import io.reactivex.internal.functions.Functions;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Shared state here is touched from caller threads, the handler thread and the service-connection
 * callbacks, which is why the service reference is volatile and guarded by a read/write lock.
 */
public final class LogManager {
    /**
     * Replaced by handleUploadResponse with a rebuilt copy carrying the new cache size, so
     * getConfig returns the latest copy, not necessarily the one passed to init.
     */
    public LogConfig config;
    public Context context;

    /**
     * Bound to the looper of the "evmero-log" HandlerThread, not the app's main looper; message
     * what 3 is the upload-timer tick.
     */
    public Handler mainHandler;

    public LifecycleCallbacks lifecycleCallbacks;
    public ReportEventBuilder eventBuilder;

    /**
     * The write lock is taken only to swap the service on connect or disconnect; the read lock is
     * held across each binder call so the reference cannot become null in the middle of one.
     */
    public final ReentrantReadWriteLock serviceLock = new ReentrantReadWriteLock();
    /**
     * Volatile so flushPendingEvents can test it in its loop condition without taking the lock.
     */
    public volatile TextMeasurer service;
    /**
     * Holds each event with its upload type while no service is bound; a thread-safe queue because
     * events can be added from more than one thread.
     */
    public Queue<Pair<ClientLog.ReportEvent, Integer>> pendingEvents = new LinkedBlockingQueue<>();
    /**
     * Time still left on the upload timer when pauseUploadTimer ran; requestUpload(false)
     * reschedules with it. Example: deadline 10000 ms, pause at 7000 ms gives 3000 ms.
     */
    public long remainingDelay;
    /**
     * Elapsed-realtime instant at which the pending what-3 tick will fire, recorded by
     * scheduleUploadMessage.
     */
    public long uploadDeadline;
    /**
     * Counts heartbeats since the last reset; sendHeartBeat pre-increments it, so the first
     * heartbeat after a reset carries 1.
     */
    public int heartBeatSeq = 0;
    /**
     * Elapsed realtime at the end of init; consumeInitTime hands it out once and then clears it to
     * 0.
     */
    public long initTime;
    public SessionInfo sessionInfo = new SessionInfo();

    public LogManager() {
    }

    /**
     * The holder class is initialized by the JVM on first access, which creates the instance
     * lazily and only once.
     */
    public static class InstanceHolder {
        public static final LogManager instance = new LogManager();
    }

    public static LogManager getInstance() {
        return LogManager.InstanceHolder.instance;
    }

    /**
     * The handler is created first because later steps post to it. The upload-callback
     * registration is placed at the front of the queue, and both stat reports wait 5 s. The
     * service binding replaces the queued state once the service connects.
     */
    @SuppressLint("CheckResult")
    public void init(@NonNull Application app, @NonNull LogConfig config) {
        context = app;
        HandlerThread handlerThread = new HandlerThread("evmero-log");
        handlerThread.start();
        // Each what-3 tick sends a heartbeat using the frequency captured in arg1 and then
        // schedules the next tick. The loop ends when removeMessages(3) runs or when canUpload is
        // false at scheduling time.
        mainHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        // 发送心跳和日志并开始计时
                        sendHeartBeat(msg.arg1);
                        // This skips the hasMessages guard of scheduleUploadInternal; the message
                        // being handled has already left the queue, so the guard would pass
                        // anyway.
                        scheduleUploadMessage(UploadSettings.getFrequency());
                        break;
                }
            }
        };
        this.config = config;
        Preconditions.checkAllNotNull(app, config);
        // The callbacks report page transitions back through onPageEvent, which builds and posts
        // the ShowEvent.
        this.lifecycleCallbacks = new LifecycleCallbacks(this::onPageEvent);
        this.eventBuilder = new ReportEventBuilder(context, this.config, this.lifecycleCallbacks);
        ImSdkManager.getInstance().register(new ProtoEventLogger(lifecycleCallbacks));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.lifecycleCallbacks);
        app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        final UploadCallback<UploadResponse> uploadCallback = this::postUploadResponse;
        // Front of the queue, so the response callback and the first timer schedule are set up
        // before any report task posted meanwhile runs.
        this.mainHandler.postAtFrontOfQueue(() -> registerUploadCallback(uploadCallback));
        app.bindService(new Intent(app, KanasService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Write lock, so no reportEvent or enqueueOrReport holding the read lock sees a
                // half-set reference.
                LogManager.this.serviceLock.writeLock().lock();
                try {
                    LogManager.this.service = TextMeasurer.Stub.asInterface(service);
                } finally {
                    LogManager.this.serviceLock.writeLock().unlock();
                }
                // The service flush goes to the front of the queue, and the drain of pendingEvents
                // goes to the back. Report tasks already queued run in between; they call
                // enqueueOrReport, which drains the queue first, so older events still go out
                // before newer ones.
                LogManager.this.mainHandler.postAtFrontOfQueue(LogManager.this::flushService);
                LogManager.this.mainHandler.post(this::flushAfterConnect);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After this, new events gather in pendingEvents until the next connect drains
                // them.
                LogManager.this.serviceLock.writeLock().lock();
                try {
                    LogManager.this.service = null;
                } finally {
                    LogManager.this.serviceLock.writeLock().unlock();
                }
            }

            private void flushAfterConnect() {
                LogManager.this.flushPendingEvents();
            }

        }, Context.BIND_AUTO_CREATE);

        // Both stat reports are delayed 5 s on the handler thread, after the startup work posted
        // above.
        mainHandler.postDelayed(this::reportApplicationStat, 5000L);
        mainHandler.postDelayed(this::reportFirstRunStat, 5000L);
        // Only when uploading on connect is configured and the network is up: the saved config is
        // loaded on the RxJava io scheduler, the resulting event is reported 5 s later with type
        // 1, and any error is ignored by the empty consumer.
        if (this.config.isUploadOnConnect() && NetworkUtils.isNetworkAvailable(context)) {
            io.reactivex.Observable.fromCallable(() -> ConfigManager.get().loadConfig()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(this::reportEventDelayed, Functions.emptyConsumer());
        }
        // Taken after all setup steps, so it marks when init finished.
        initTime = SystemClock.elapsedRealtime();

        ImSdkManager.getInstance().getLogger().setup("evmero", "2.9.3-rc1");
    }

    /**
     * The dispatcher may call back on any thread; posting moves the response handling onto the
     * handler thread, where the timer state lives.
     */
    private void postUploadResponse(UploadResponse response) {
        mainHandler.post(() -> LogManager.this.handleUploadResponse(response));
    }

    /**
     * The flag is passed on as resetSeq: a forced request restarts heartbeat numbering.
     */
    private void scheduleUpload(long delay, boolean diff) {
        scheduleUploadInternal(delay, diff);
    }

    /**
     * Goes straight to reportEvent with type 1 and not through enqueueOrReport, so no session id
     * is stamped on this event.
     */
    private void reportEventDelayed(ClientLog.ReportEvent event) {
        if (event != null) {
            mainHandler.postDelayed(() -> reportEventImmediately(event), 5000L);
        }
    }

    /**
     * Runs only when the config reports encryption and ConfigManager is ready. Packages from
     * AppPackageCollector fill an ApplicationStatEvent, which is sent with type 0 through
     * enqueueOrReport.
     */
    public final void reportApplicationStat() {
        if (getConfig().isEncrypted() && ConfigManager.get().isReady()) {
            ClientLog.ReportEvent event = eventBuilder.buildReportEvent();
            event.statPackage = new ClientStat.StatPackage();
            event.statPackage.applicationStatEvent = new ClientStat.ApplicationStatEvent();
            event.statPackage.applicationStatEvent.app = AppPackageCollector.collect(context).toArray(new ClientBase.ApplicationPackage[0]);
            mainHandler.post(() -> LogManager.this.reportEventDefault(event));
        }
    }

    /**
     * A null response changes nothing. A positive cacheSize rebuilds the config and restarts
     * polling. The enabled flag and the frequency are stored, and a null frequency keeps the
     * current one.
     */
    private void handleUploadResponse(UploadResponse response) {
        if (response == null) {
            return;
        }
        if (response.cacheSize > 0L) {
            LogConfig.LogConfigBuilder builder = config.toBuilder();
            builder.setCacheSize(response.cacheSize);
            config = builder.build();
            lifecycleCallbacks.startPolling();
        }

        UploadSettings.update(response.enabled,
                response.uploadFrequency == null ? UploadSettings.getFrequency() : response.uploadFrequency);
        if (!response.enabled) {
            // Disabling cancels the pending tick, which stops the heartbeat loop.
            this.mainHandler.removeMessages(3);
        } else {
            // Resets the heartbeat count, but has no effect if a tick is already pending.
            scheduleUploadAfter(UploadSettings.getFrequency());
        }

        // 处理配置列表
        LogControlConfig controlConfig = response.logControlConfig;
        // The control config is saved as JSON and also pushed to the service when one is bound.
        if (controlConfig != null) {
            String serializedConfig = ConfigSerializer.INSTANCE.toJson(controlConfig);
            ConfigManager.get().saveConfig(serializedConfig);
            pushConfigToService(serializedConfig);
        }
    }

    /**
     * Sends nothing when no service is bound; a RemoteException is printed and otherwise ignored.
     */
    public final void pushConfigToService(String serializedConfig) {
        this.serviceLock.readLock().lock();
        try {
            if (this.service != null) {
                this.service.updateConfig(serializedConfig);
            }
        } catch (RemoteException x) {
            x.printStackTrace();
        } finally {
            this.serviceLock.readLock().unlock();
        }

    }

    /**
     * Type 0 through the queueing path, which also stamps the session id.
     */
    private void reportEventDefault(ClientLog.ReportEvent event) {
        enqueueOrReport(event, 0);
    }

    /**
     * Type 1, sent directly, without the session-id stamping done by enqueueOrReport.
     */
    private void reportEventImmediately(ClientLog.ReportEvent event) {
        reportEvent(event, 1);
    }

    /**
     * 报告事件。
     * @param event 事件。
     * @param type 上传类型。
     */
    public final void reportEvent(ClientLog.ReportEvent event, int type) {
        if (ImSdkManager.getInstance().isDebugMode()) {
            event.toString();
        }
        // The read lock is held through the serialization and the binder call, so a disconnect
        // waits until this call ends.
        this.serviceLock.readLock().lock();
        try {
            // Queued with its type; flushPendingEvents later replays it through this same method.
            if (this.service == null) {
                // 缓存事件，待服务连接后上传
                this.pendingEvents.add(new Pair<>(event, type));
            } else {
                byte[] byteArray;
                // 序列化事件
                try {
                    byteArray = MessageNano.toByteArray(event);
                } catch (Exception x) {
                    // In debug mode the failure is thrown to the caller; otherwise it is reported
                    // through the config callback, and the event is dropped either way.
                    String message = "reportEvent cannot toByteArray. reportEvent:\n " + event;
                    if (ImSdkManager.getInstance().isDebugMode()) {
                        throw new IllegalArgumentException(message, x);
                    } else {
                        getConfig().getCallback().onError(new IllegalArgumentException(message, x));
                    }
                    return;
                }
                // Events in db must be less than 1000000
                if (byteArray.length >= 1000000L) {
                    String message = "The total size of adding log event is over 1000000 bytes, then SQLite cannot save it, so abort it!!\nthe event is :\n" + event.toString();
                    if (ImSdkManager.getInstance().isDebugMode()) {
                        throw new IllegalStateException(message);
                    } else {
                        getConfig().getCallback().onError(new IllegalStateException(message));
                    }
                } else {
                    // The type travels with the bytes: 0 default, 1 realtime, 3 heartbeat, 4 for
                    // launch and app usage.
                    this.service.addLog(byteArray, type);
                }
            }
        } catch (RemoteException x) {
            x.printStackTrace();
        } finally {
            this.serviceLock.readLock().unlock();
        }

    }

    /**
     * Runs first on the handler thread: it registers for upload responses, initializes the upload
     * settings and arms the first tick after one full frequency.
     */
    private void registerUploadCallback(UploadCallback uploadCallback) {
        UploadResponseDispatcher.getInstance().addCallback(uploadCallback);
        UploadSettings.init();
        scheduleUploadAfter(UploadSettings.getFrequency());
    }

    /**
     * Each queued event goes through reportEvent with its saved type, so the size and
     * serialization checks also apply when draining. Without a service reportEvent queues the event
     * again, so draining stops there and the events wait for the next connect.
     */
    public final void flushPendingEvents() {
        // Called from enqueueOrReport before a new event, so queued events are always sent ahead
        // of it; poll cannot return null here because only the loop condition checks emptiness and
        // this method is the only consumer shown.
        while (this.service != null && !this.pendingEvents.isEmpty()) {
            Pair<ClientLog.ReportEvent, Integer> event = this.pendingEvents.poll();
            reportEvent(event.first, event.second);
        }
    }

    /**
     * Asks the bound service to flush; runs first after each connect and does nothing while no
     * service is bound.
     */
    public final void flushService() {
        this.serviceLock.readLock().lock();
        try {
            if (this.service != null) {
                this.service.flush();
            }
        } catch (RemoteException x) {
            x.printStackTrace();
        } finally {
            this.serviceLock.readLock().unlock();
        }

    }

    /**
     * Ignored while a tick is pending. A forced request waits a full frequency and resets
     * heartbeat numbering; otherwise it resumes the remainingDelay saved by pauseUploadTimer, e.g.
     * 3000 ms left and the count carries on.
     */
    public void requestUpload(boolean force) {
        if (this.mainHandler.hasMessages(3)) {
            // 已经开始计时，不处理
            return;
        }
        // The guard above is checked again on the handler thread by scheduleUploadInternal, in
        // case a tick was scheduled in the meantime.
        long delay = force ? UploadSettings.getFrequency() : this.remainingDelay;
        this.mainHandler.post(() -> LogManager.this.scheduleUpload(delay, force));
    }

    /**
     * Returns the init time once; later calls return 0 until init runs again.
     */
    public long consumeInitTime() {
        long time = this.initTime;
        this.initTime = 0L;
        return time;
    }

    /**
     * 添加启动事件。
     *
     * @param event 启动事件。
     */
    public void addLaunchEvent(@NonNull ClientStat.LaunchEvent event) {
        Preconditions.checkNotNull(event);
        // The event is reported on the handler thread, where the device id lookup also happens.
        this.mainHandler.post(() -> LogManager.this.reportLaunchEvent(event));
    }

    private void reportLaunchEvent(@NonNull ClientStat.LaunchEvent event) {
        // The device id supplier may return null, which becomes an empty string.
        event.oaid = StringUtils2.nullToEmpty(this.getConfig().getDeviceIdSupplier().get());

        // A serialize-then-parse round trip makes an independent copy, so later changes by the
        // caller to the event do not reach the report; if parsing fails, the original event is
        // used.
        byte[] data = MessageNano.toByteArray(event);
        ClientStat.LaunchEvent copy = event;
        try {
            copy = MessageNano.mergeFrom(new ClientStat.LaunchEvent(), data);
        } catch (InvalidProtocolBufferNanoException x) {
            // 复制失败时沿用原事件
        }
        ClientLog.ReportEvent reportEvent = this.eventBuilder.buildReportEvent();

        reportEvent.statPackage = new ClientStat.StatPackage();
        reportEvent.statPackage.launchEvent = copy;

        // Type 4, the same type addAppUsageStat uses.
        enqueueOrReport(reportEvent, 4);
    }

    /**
     * 添加自定义的Proto日志。
     *
     * @param payload 自定义Proto日志。
     */
    public void addCustomProtoEvent(@NonNull Payload payload) {
        Preconditions.checkNotNull(payload);
        this.mainHandler.post(() -> LogManager.this.reportCustomProtoEvent(payload));
    }

    private void reportCustomProtoEvent(@NonNull Payload payload) {
        // Events that fail the sampling check for their ratio are dropped before anything is
        // built.
        if (!SampleUtils.shouldSample(payload.getCommonParams().getSampleRatio())) {
            String message = "Drop a CustomProtoEvent log, type: " + payload.getEventType() + ", sampleRatio: " + payload.getCommonParams().getSampleRatio();
            return;
        }

        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.customProtoEvent = new ClientStat.CustomProtoEvent();
        statPackage.customProtoEvent.type = payload.getEventType();
        statPackage.customProtoEvent.payload = payload.getData();
        // The payload URL becomes the event id, and a realtime flag selects type 1 instead of 0.
        postStatPackage(statPackage, payload.getUrl(), payload.getCommonParams(), payload.getCommonParams().isRealtime() ? 1 : 0);
    }

    /**
     * 添加自定义的Stat日志。通过StatEvent上传自定义键值对。
     *
     * @param payload 自定义Stat日志。
     */
    public void addCustomStatEvent(@NonNull EventPayload payload) {
        Preconditions.checkNotNull(payload);
        this.mainHandler.post(() -> LogManager.this.reportCustomStatEvent(payload));
    }

    private void flushAppStats() {
        // The flush runs only when the config's isWifiOnly flag is set; otherwise it returns at
        // once.
        if (!this.config.isWifiOnly()) {
            return;
        }
        StatsFlusher.get().flush();
    }

    public void flushAppStatsAsync() {
        this.mainHandler.post(this::flushAppStats);
    }

    /**
     * Sampled like custom proto events; the target becomes the key, the event type becomes the
     * value (null becomes empty), and the URL becomes the event id.
     */
    private void reportCustomStatEvent(@NonNull EventPayload payload) {
        if (!SampleUtils.shouldSample(payload.getCommonParams().getSampleRatio())) {
            String message = "Drop a CustomStatEvent log, key: " + payload.getTarget() + ", sampleRatio: " + payload.getCommonParams().getSampleRatio();
            return;
        }

        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        ClientStat.CustomStatEvent customEvent = new ClientStat.CustomStatEvent();
        customEvent.key = payload.getTarget();
        customEvent.value = StringUtils2.nullToEmpty(payload.getEventType());
        statPackage.customStatEvent = customEvent;
        ClientLog.ReportEvent reportEvent = this.eventBuilder.buildReportEventWith(payload.getCommonParams());
        reportEvent.eventId = StringUtils2.nullToEmpty(payload.getUrl());
        reportEvent.statPackage = statPackage;
        enqueueOrReport(reportEvent, payload.getCommonParams().isRealtime() ? 1 : 0);
    }

    /**
     * 上报一次ShowEvent。
     *
     * @param payload    上报内容。
     * @param activity   用于查找页面的参数。
     */
    public void addShowEvent(@NonNull ActionPayload payload, ActivityParams activity) {
        Preconditions.checkNotNull(payload);
        // The page lookup happens on the calling thread; only the final report step is posted to
        // the handler thread.
        addShowEventInternal(payload, this.lifecycleCallbacks.getPageRecord(activity));
    }

    /**
     * 在当前页面上报一次ShowEvent。
     *
     * @param payload 上报内容。
     */
    @Deprecated
    public void addShowEventLegacy(@NonNull ActionPayload payload) {
        Preconditions.checkNotNull(payload);
        // Uses whatever page is current at call time instead of looking one up.
        addShowEventInternal(payload, this.lifecycleCallbacks.getCurrentPageRecord());
    }

    /**
     * 添加行为事件。
     *
     * @param event      事件名。
     */
    @Deprecated
    public void addShowEventName(@NonNull String event) {
        addShowEventWithBundle(event, null);
    }

    /**
     * 添加携带附加信息的事件。
     *
     * @param event      事件名。
     * @param extras     附加参数。
     */
    @Deprecated
    public void addShowEventWithBundle(@NonNull String event, Bundle extras) {
        // The event name is stored as the tag, and addShowEventInternal later uses the tag as the
        // event id.
        Preconditions.checkNotNull(event);
        ActionPayload.ActionPayloadBuilder builder = ActionPayload.defaultBuilder();
        builder.setTag(event);
        builder.setExtras(extras);
        addShowEventLegacy(builder.build());
    }

    public final void postShowEvent(ClientEvent.ShowEvent showEvent, String eventId, CommonParams params) {
        // All show events, including page events from onPageEvent, are reported on the handler
        // thread.
        this.mainHandler.post(() -> reportShowEvent(params, eventId, showEvent));
    }

    private void reportShowEvent(CommonParams params, String eventId, ClientEvent.ShowEvent showEvent) {
        ClientLog.ReportEvent reportEvent = this.eventBuilder.buildReportEventWith(params);
        reportEvent.eventId = StringUtils2.nullToEmpty(eventId);
        reportEvent.eventPackage = new ClientEvent.EventPackage();
        reportEvent.eventPackage.showEvent = showEvent;
        // Null params give type 0; only an explicit realtime flag gives type 1.
        enqueueOrReport(reportEvent, params != null && params.isRealtime() ? 1 : 0);
    }

    /**
     * 添加页面事件。
     *
     * @param elementParams 元素参数。
     */
    public void updatePageEvent(ElementParams elementParams) {
        // Handled by the lifecycle callbacks without going through the handler thread.
        this.lifecycleCallbacks.addPageEvent(elementParams);
    }

    /**
     * 添加一次异常事件。
     *
     * @param payload 异常事件内容。
     */
    public void addExceptionEvent(@NonNull ResultPayload payload) {
        Preconditions.checkNotNull(payload);
        this.mainHandler.post(() -> reportExceptionEvent(payload));
    }

    private void reportExceptionEvent(@NonNull ResultPayload payload) {
        // Dropped when sampling fails for the payload's ratio.
        if (!SampleUtils.shouldSample(payload.getCommonParams().getSampleRatio())) {
            String message = "Drop a ExceptionEvent log, message: " + payload.getTarget() + ", sampleRatio: " + payload.getCommonParams().getSampleRatio();
            return;
        }
        ClientStat.ExceptionEvent exceptionEvent = new ClientStat.ExceptionEvent();
        exceptionEvent.message = payload.getTarget();
        exceptionEvent.type = payload.getCode();
        ClientLog.ReportEvent reportEvent = this.eventBuilder.buildReportEventWith(payload.getCommonParams());
        reportEvent.eventId = StringUtils2.nullToEmpty(payload.getEventType());
        reportEvent.statPackage = new ClientStat.StatPackage();
        reportEvent.statPackage.exceptionEvent = exceptionEvent;

        // A new ExceptionEvent starts with urlPackage null, so in effect types 1 and 2 get the
        // current page's URL package attached.
        if (exceptionEvent.urlPackage == null
                && (exceptionEvent.type == 1
                || exceptionEvent.type == 2)) {
            reportEvent.statPackage.exceptionEvent.urlPackage = this.eventBuilder.buildUrlPackage(lifecycleCallbacks.getCurrentPageRecord());
        }
        // Exceptions always use type 0, whatever the payload's realtime flag.
        enqueueOrReport(reportEvent, 0);
    }

    /**
     * 添加一次异常事件。
     *
     * @param message 错误文本。
     * @param code    {@link ClientStat.ExceptionEvent}的类型。
     */
    public void addExceptionWithType(@NonNull String message, int code) {
        // A convenience wrapper: the message becomes the target and the code becomes the type, and
        // the result follows the sampled path in reportExceptionEvent.
        ResultPayload.ResultPayloadBuilder builder = ResultPayload.defaultBuilder();
        builder.setTarget(message);
        builder.setCode(code);
        addExceptionEvent(builder.build());
    }

    /**
     * Set tag to current session.
     *
     * @param tag  session tag.
     */
    public void setSessionTag(String tag) {
        // Null becomes an empty string, so the tag is never null.
        this.sessionInfo.tag = StringUtils2.nullToEmpty(tag);
    }

    /**
     * Add {@link ClientStat.StatPackage} log.
     *
     * @param statPackage any {@link ClientStat.StatPackage} log.
     */
    public void addStatPackage(@NonNull ClientStat.StatPackage statPackage) {
        // No params are passed, so the event builder gets null params.
        addStatPackageWithPage(statPackage, null);
    }

    /**
     * Add {@link ClientStat.StatPackage} log.
     *
     * @param statPackage any {@link ClientStat.StatPackage} log.
     * @param params      extra params.
     */
    public void addStatPackageWithPage(@NonNull ClientStat.StatPackage statPackage, CommonParams params) {
        // No URL and type 0: these events go through the default queue path, whatever the params
        // say about realtime.
        postStatPackage(statPackage, null, params, 0);
    }

    /**
     * The null check runs on the calling thread, so a null package fails there and not later on
     * the handler thread.
     */
    public final void postStatPackage(@NonNull ClientStat.StatPackage statPackage, String url, CommonParams params, int type) {
        Preconditions.checkNotNull(statPackage);
        this.mainHandler.post(() -> reportStatPackage(params, url, statPackage, type));
    }

    private void reportStatPackage(CommonParams params, String url, @NonNull ClientStat.StatPackage statPackage, int type) {
        // Shared end point for all stat packages: the URL becomes the event id (null becomes
        // empty) before the type decides how the upload is made.
        ClientLog.ReportEvent event = this.eventBuilder.buildReportEventWith(params);
        event.eventId = StringUtils2.nullToEmpty(url);
        event.statPackage = statPackage;
        enqueueOrReport(event, type);
    }

    /**
     * 上报一次TaskEvent。
     *
     * @param payload    上报内容。
     * @param pageParams 用于查找页面的参数。
     */
    public void addTaskEvent(@NonNull ExposureParams payload, ActivityParams pageParams) {
        Preconditions.checkNotNull(payload);
        // The page lookup happens on the calling thread, as in addShowEvent.
        LogManager.this.addTaskEventInternal(payload, this.lifecycleCallbacks.getPageRecord(pageParams));
    }

    /**
     * 在当前页面上报一次TaskEvent。
     *
     * @param task 上报内容。
     */
    @Deprecated
    public void addTaskEventLegacy(@NonNull ExposureParams task) {
        Preconditions.checkNotNull(task);
        // Reports against the page that is current when the call is made.
        LogManager.this.addTaskEventInternal(task, this.lifecycleCallbacks.getCurrentPageRecord());
    }

    /**
     * 上报一次TaskEvent。
     *
     * @param task 任务名称
     */
    @Deprecated
    public void addTaskEventName(@NonNull String task) {
        addTaskEventWithBundle(task, null);
    }

    /**
     * 上报一次携带附加信息的TaskEvent。
     *
     * @param task   任务名称
     * @param bundle 附加参数
     */
    @Deprecated
    public void addTaskEventWithBundle(@NonNull String task, Bundle bundle) {
        Preconditions.checkNotNull(task);
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        // The task name goes into the session id field, which addTaskEventInternal uses as the
        // element action.
        builder.setSessionId(task);
        builder.setExtras(bundle);
        addTaskEventLegacy(builder.build());
    }

    public final void postTaskEvent(ClientEvent.TaskEvent taskEvent, String url, CommonParams params) {
        // Task events, like show events, are finished on the handler thread.
        this.mainHandler.post(() -> reportTaskEvent(params, url, taskEvent));
    }

    private void reportTaskEvent(CommonParams params, String url, ClientEvent.TaskEvent taskEvent) {
        ClientLog.ReportEvent reportEvent = this.eventBuilder.buildReportEventWith(params);
        reportEvent.eventId = StringUtils2.nullToEmpty(url);
        reportEvent.eventPackage = new ClientEvent.EventPackage();
        reportEvent.eventPackage.taskEvent = taskEvent;
        // Null params give type 0, as for show events.
        enqueueOrReport(reportEvent, params != null && params.isRealtime() ? 1 : 0);
    }

    /**
     * Stamps the session id, then takes the read lock only for the null check: with no service the
     * event is queued and the method returns. Otherwise the queue is drained first so older events
     * keep their order. If the service disconnects before reportEvent, reportEvent queues the
     * event again.
     */
    public final void enqueueOrReport(ClientLog.ReportEvent event, int type) {
        event.sessionId = this.lifecycleCallbacks.getSessionId();
        this.serviceLock.readLock().lock();
        try {
            if (this.service == null) {
                // 缓存事件，待服务连接后上传
                this.pendingEvents.add(new Pair<>(event, type));
                return;
            }
        } finally {
            this.serviceLock.readLock().unlock();
        }
        this.flushPendingEvents();
        this.reportEvent(event, type);
    }

    public void addTaskEventInternal(ExposureParams payload, PageRecord pageRecord) {
        // A count of 1 skips sampling and is always reported; any other count is sampled by ratio.
        if (payload.getCount() != 1
                && !SampleUtils.shouldSample(payload.getCommonParams().getSampleRatio())) {
            String message = "Drop a TaskEvent log, action: " + payload.getSessionId() + ", sampleRatio: " + payload.getCommonParams().getSampleRatio();
            return;
        }
        ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
        taskEvent.type = payload.getCount();
        taskEvent.status = payload.getPosition();
        taskEvent.operationType = payload.getRepeatCount();
        taskEvent.operationDirection = payload.getDuration();
        // With no page name, a random UUID gives the event a unique session id.
        taskEvent.sessionId = payload.getPageName() != null ? payload.getPageName() : UUID.randomUUID().toString();

        // Recording the element on the page lets later pages that refer to this one report it as
        // referElementPackage through buildReferPair and onPageEvent.
        if (pageRecord != null && payload.getCount() == 1) {
            // 将页面的启动来源设置为action.
            pageRecord.setElement(new Element(payload.getSessionId(), payload.getElementName()));
        }

        // urlPackage referUrlPackage referElementPackage
        Pair<ClientEvent.UrlPackage, ClientEvent.ElementPackage> pair = buildReferPair(pageRecord);
        taskEvent.referUrlPackage = pair.first;
        taskEvent.referElementPackage = pair.second;
        taskEvent.urlPackage = this.eventBuilder.buildUrlPackage(pageRecord);
        taskEvent.elementPackage = this.eventBuilder.buildElementPackage(payload.getSessionId(), payload.getElementName());
        taskEvent.contentPackage = StringUtils2.nullToEmpty(payload.getTitle());

        postTaskEvent(taskEvent, payload.getEventType(), payload.getCommonParams());
    }

    /**
     * Returns a pair of nulls for a null record. Otherwise it builds the URL package of the
     * referring page, plus an element package only if that page has a recorded element.
     */
    public final Pair<ClientEvent.UrlPackage, ClientEvent.ElementPackage> buildReferPair(PageRecord record) {
        if (record == null) {
            return new Pair<>(null, null);
        }
        PageRecord refer = record.referPage;
        ClientEvent.UrlPackage referUrlPackage = this.eventBuilder.buildUrlPackage(refer);
        ClientEvent.ElementPackage referElementPackage = null;
        if (refer != null && refer.getElement() != null) {
            Element element = refer.getElement();
            referElementPackage = this.eventBuilder.buildElementPackage(element.action, element.params);
        }
        return new Pair<>(referUrlPackage, referElementPackage);
    }

    /**
     * Only builds the event and stamps the session id; the caller has to send it.
     */
    public ClientLog.ReportEvent buildAppUsageEvent(long duration, PageRecord pageRecord) {
        ClientLog.ReportEvent event = eventBuilder.buildReportEvent();
        event.statPackage = new ClientStat.StatPackage();
        event.statPackage.appUsageStatEvent = buildAppUsageStatEvent(duration, pageRecord);
        event.sessionId = lifecycleCallbacks.getSessionId();
        return event;
    }

    /**
     * Cancels the pending tick and saves the time left, clamped at 0. Example: deadline 10000, now
     * 12000 gives 0, so a resumed requestUpload fires at once.
     */
    public void pauseUploadTimer() {
        this.mainHandler.removeMessages(3);
        long delta = SystemClock.elapsedRealtime();
        this.remainingDelay = Math.max(this.uploadDeadline - delta, 0L);
    }

    /**
     * 取得一个页面的reference。
     *
     * @param pageParams 用于查找页面的参数。
     * @return 页面reference的UrlPackage。
     */
    public ClientEvent.UrlPackage buildReferUrlPackage(ActivityParams pageParams) {
        // Returns null when no page matches; otherwise the URL package of the page that referred
        // to it.
        PageRecord record = this.lifecycleCallbacks.getPageRecord(pageParams);
        if (record == null) {
            return null;
        }
        PageRecord refer = record.referPage;
        return this.eventBuilder.buildUrlPackage(refer);
    }

    public ClientEvent.UrlPackage buildUrlPackage(ActivityParams pageParams) {
        // Builds the URL package of the page matching the parameters, using the same lookup as
        // addShowEvent.
        return this.eventBuilder.buildUrlPackage(this.lifecycleCallbacks.getPageRecord(pageParams));
    }

    /**
     * Always resets the heartbeat count, unless a tick is already pending.
     */
    public final void scheduleUploadAfter(long delay) {
        scheduleUploadInternal(delay, true);
    }

    /**
     * Does nothing while a tick is pending, so the sequence is never reset in the middle of a
     * running timer.
     */
    public final void scheduleUploadInternal(long delay, boolean resetSeq) {
        if (this.mainHandler.hasMessages(3)) {
            // 已经开始计时，不处理
            return;
        }
        if (resetSeq) {
            heartBeatSeq = 0;
        }
        scheduleUploadMessage(delay);
    }

    /**
     * Skipped while canUpload is false, without advancing the count. Heartbeats use type 3 through
     * enqueueOrReport, so they queue while no service is bound.
     */
    public final void sendHeartBeat(int frequency) {
        if (!canUpload()) {
            return;
        }
        ClientLog.ReportEvent event = eventBuilder.buildReportEvent();
        event.statPackage = new ClientStat.StatPackage();
        ClientStat.HeartBeatEvent heartBeatEvent = new ClientStat.HeartBeatEvent();
        heartBeatEvent.seq = ++heartBeatSeq;
        heartBeatEvent.uploadFrequency = frequency;
        event.statPackage.heartBeatEvent = heartBeatEvent;
        enqueueOrReport(event, 3);
    }

    public final boolean canUpload() {
        // Needs all three: a network, uploading enabled, and the app in the foreground.
        return NetworkUtils.isNetworkAvailable(context) && UploadSettings.isEnabled() && lifecycleCallbacks.isForeground();
    }

    /**
     * Returns without scheduling when canUpload is false, which stops the heartbeat loop until
     * some later call schedules a tick again.
     */
    public final void scheduleUploadMessage(long delay) {
        if (!canUpload()) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 3;
        // arg1 captures the frequency at scheduling time, and the heartbeat reports it.
        msg.arg1 = UploadSettings.getFrequency();
        uploadDeadline = SystemClock.elapsedRealtime() + delay;
        this.mainHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * 添加应用使用信息日志。
     *
     * @param usageDuration 使用时间。
     * @param pageRecord    最后所在的页面。
     */
    public void addAppUsageStat(long usageDuration, PageRecord pageRecord) {
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.appUsageStatEvent = this.buildAppUsageStatEvent(usageDuration, pageRecord);
        // No params and no URL; type 4 marks app-usage events, as with launch events.
        postStatPackage(statPackage, null, null, 4);
    }

    public final void reportFirstRunStat() {
        // Runs only when the config's isCompressed flag is set, and then runs the reporter
        // synchronously on the handler thread.
        if (!getConfig().isCompressed()) {
            return;
        }
        AppUsageReporter appUsageReporter = new AppUsageReporter(this.context, this.config);
        appUsageReporter.run();
    }

    public final ClientStat.AppUsageStatEvent buildAppUsageStatEvent(long duration, PageRecord pageRecord) {
        ClientStat.AppUsageStatEvent event = new ClientStat.AppUsageStatEvent();
        // Negative durations are clamped: -5 becomes 0, and 4200 stays 4200.
        event.appUseDuration = Math.max(0L, duration);
        event.lastUrlPackage = eventBuilder.buildUrlPackage(pageRecord);
        return event;
    }

    public void addShowEventInternal(ActionPayload actionPayload, PageRecord pr) {
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        // Manual show events always carry type 12, while onPageEvent takes its type from the
        // lifecycle callbacks.
        showEvent.type = 12;

        // urlPackage referUrlPackage referElementPackage
        showEvent.urlPackage = eventBuilder.buildUrlPackage(pr);
        Pair<ClientEvent.UrlPackage, ClientEvent.ElementPackage> pair = buildReferPair(pr);
        showEvent.referUrlPackage = pair.first;
        showEvent.referElementPackage = pair.second;

        // The element package comes from the payload's page name and event key, the referer
        // becomes the content, and the tag becomes the event id.
        showEvent.elementPackage = eventBuilder.buildElementPackage(actionPayload.getPageName(), actionPayload.getEventKey());
        showEvent.contentPackage = StringUtils2.nullToEmpty(actionPayload.getReferer());

        postShowEvent(showEvent, actionPayload.getTag(), actionPayload.getCommonParams());
    }

    @NonNull
    public LogConfig getConfig() {
        return this.config;
    }

    public SessionInfo getSessionInfo() {
        return this.sessionInfo;
    }

    /**
     * get current page name, if current page is null,
     * return empty string
     *
     * @return currentPageName
     */
    @NonNull
    public String getCurrentPageName() {
        PageRecord pageRecord = this.lifecycleCallbacks.getCurrentPageRecord();
        // A null page gives an empty string, so the result is never null.
        return pageRecord == null ? "" : pageRecord.name;
    }

    /**
     * get refer page name, if current page is null or no refer page,
     * return empty string
     *
     * @return referPageName
     */
    @NonNull
    public String getReferPageName() {
        PageRecord pageRecord = this.lifecycleCallbacks.getCurrentPageRecord();
        // Both a missing current page and a missing referring page give an empty string.
        return pageRecord == null || pageRecord.referPage == null ? "" : pageRecord.referPage.name;
    }

    public PageRecord getCurrentPage() {
        // May be null when no page is tracked.
        return lifecycleCallbacks.getCurrentPageRecord();
    }

    public void onPageResumeCheck() {
        // In debug mode it throws if the current page is not ResumeAware; release builds go on and
        // flush the current page anyway.
        if (!(lifecycleCallbacks.getCurrentPageRecord() instanceof ResumeAware)) {
            if (ImSdkManager.getInstance().isDebugMode()) {
                throw new IllegalStateException("This method should be called before Activity's onResume(), " +
                        "otherwise nothing happens!");
            }
        }
        lifecycleCallbacks.flushCurrentPage();
    }

    /**
     * Called by the lifecycle callbacks for each page event, on their thread, up to postShowEvent.
     * Status and action type default to 1. Action 1 takes the page's creation cost when no cost is
     * given, e.g. 120 ms, clamped at 0. Action 2 records the stay length.
     */
    public final void onPageEvent(PageRecord pageRecord, int type, int action, Integer typeOverride,
                             Integer statusOverride, Long createPageCost, boolean firstLoad,
                             boolean subPage) {
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.type = type;
        showEvent.action = action;
        showEvent.status = statusOverride != null ? statusOverride : 1;
        showEvent.actionType = typeOverride != null ? typeOverride : 1;
        if (action == 1) {
            if (createPageCost == null) {
                createPageCost = pageRecord.getCreatePageCost();
            }
            showEvent.timeCost = Math.max(0L, createPageCost);
            showEvent.firstLoad = firstLoad;
            showEvent.subPage = subPage;
        }
        if (action == 2) {
            showEvent.stayLength = Math.max(0L, pageRecord.getStayLength());
        }
        // urlPackage referUrlPackage referElementPackage
        showEvent.urlPackage = eventBuilder.buildUrlPackage(pageRecord);
        // The referring page's URL package is built even when it is null, because the event
        // builder receives the null record.
        showEvent.referUrlPackage = eventBuilder.buildUrlPackage(pageRecord.referPage);
        PageRecord refer = pageRecord.referPage;
        if (refer != null && refer.getElement() != null) {
            Element element = refer.getElement();
            showEvent.referElementPackage = eventBuilder.buildElementPackage(element.action, element.params);
        }
        // pushId contentPackage
        showEvent.contentPackage = StringUtils2.nullToEmpty(pageRecord.getDetails());

        // The page's own event id and params decide the event id and whether the event is
        // realtime.
        postShowEvent(showEvent, pageRecord.eventId, pageRecord.getCommonParams());
    }
}
