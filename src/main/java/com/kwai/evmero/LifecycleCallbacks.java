/*
 * Tracks which activity's page record is current and measures foreground usage time, using both
 * per-activity callbacks and process-wide ON_START/ON_STOP lifecycle events. Each created activity
 * gets an ActivityPageRecord in activityPages, keyed by its hashCode. On destroy the record moves
 * into a bounded map of recently destroyed pages, so lookups by page tag can still succeed. Page
 * events are queued while ready is false and replayed into currentPage by flushPendingEvents.
 * Coming to the foreground may reset the session id, log a warm launch and start RxJava interval
 * timers; going to the background stops them and records the usage time not yet reported.
 */
package com.kwai.evmero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.evmero.page.PageRecord;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import sdk.core.ImSdkManager;
import app.util2.ProcessUtil;
import app.evmero.log.LogManager;
import app.evmero.log.PageEventListener;
import app.debug.params.ActivityListener;
import app.debug.params.ActivityParams;
import app.debug.params.ElementParams;
import app.debug.params.LogConfig;
import app.debug.info.PageInfoView;
import app.evmero.log.page.ActivityPageRecord;
import app.evmero.log.stats.UsageTimeTracker;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@SuppressLint(value={"RestrictedApi"})
public class LifecycleCallbacks
implements Application.ActivityLifecycleCallbacks,
LifecycleEventObserver {
    // Record of the activity most recently created, started or resumed; it is volatile because
    // reportTick reads it on an RxJava io thread.
    public volatile ActivityPageRecord currentPage;
    // hashCode of the last activity seen by a create, start or resume callback, and the key used
    // for it in activityPages.
    public int currentActivityHash = 0;
    // Action type of the outgoing page, captured when currentPage switches; it is handed to the
    // incoming record's onResume.
    public Integer lastActionType = null;
    public WeakReference<Activity> activityRef;
    public SparseArray<ActivityPageRecord> activityPages = new SparseArray<>();
    // Keeps the records of at most 20 destroyed activities in insertion order, dropping the oldest
    // once a 21st is put, so getPageRecord can still resolve tags from recently closed pages.
    public LinkedHashMap<Integer, ActivityPageRecord> destroyedPages = new LinkedHashMap<Integer, ActivityPageRecord>(20) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, ActivityPageRecord> eldest) {
            return size() > 20;
        }
    };
    // Subscription of the periodic stats flush started by startUploadTimer.
    public Disposable uploadDisposable = null;
    public Handler mainHandler;
    public PageEventListener pageFactory;
    // Subscription of the usage-tick stream started by startPolling.
    public Disposable pollDisposable = null;
    // page events that arrive before an activity is ready are queued here
    public Queue<ElementParams> pendingEvents = new LinkedBlockingQueue<ElementParams>();
    // True once an activity has been set up; it is cleared on pause until the next create, start
    // or resume. It decides whether addPageEvent queues an event or delivers it.
    public boolean ready = false;
    public boolean resetSessionEnabled = true;
    public boolean foreground = false;
    // -1 means the app has never gone to the background; onAppForeground then treats the
    // background time as 0.
    public long lastStopTime = -1;
    public long lastStartTime = -1;
    // Start of the usage interval not yet reported; startPolling requires it to be >= 0, so ticks
    // only run after the first onAppForeground.
    public long lastActiveTime = -1;
    public String sessionId;

    // The session id is generated before anything else so getSessionId never returns null after
    // construction.
    public LifecycleCallbacks(PageEventListener pageEventListener) {
        this.resetSession();
        this.pageFactory = pageEventListener;
        ImSdkManager.getInstance().getContext().getSharedPreferences("EvmeroSharedPreference", 0);
    }

    // Adds the page-info overlay on the main thread. It is skipped only when the enabled flag is
    // explicitly FALSE, so a null flag still shows it.
    public final void showDebugLayout(Activity activity) {
        if (Boolean.FALSE.equals(LogManager.getInstance().getConfig().getEnabled())) {
            return;
        }
        this.getMainHandler().post(() -> {
            if (activity != null && !activity.isFinishing()) {
                View view = activity.getWindow().getDecorView();
                if (view == null) {
                    return;
                }
                PageInfoView pageInfoView = new PageInfoView(activity);
                ((ViewGroup)view).addView((View)pageInfoView);
                pageInfoView.setId(R.id.evmero_debug_layout_page_info);
                pageInfoView.bringToFront();
            }
        });
    }

    // Refreshes the overlay of the activity held in activityRef; does nothing if that activity is
    // gone or finishing, or has no overlay.
    private void showDebugLayoutPageInfo() {
        WeakReference<Activity> weakReference = this.activityRef;
        Activity activity = weakReference == null ? null : weakReference.get();
        if (activity != null && !activity.isFinishing()) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            PageInfoView pageInfoView = (PageInfoView)decorView.findViewById(R.id.evmero_debug_layout_page_info);
            if (pageInfoView != null) {
                pageInfoView.refresh();
            }
        }
    }

    // Synchronized with onAppForeground and onAppBackground so that measuring an interval and
    // moving lastActiveTime never interleave. Example: lastActiveTime 10000, now 70000, pending
    // 500 gives a duration of 60500, and the next tick counts from 70000.
    private synchronized void reportTick(Long tick) {
        if (!this.foreground) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long duration = now - this.lastActiveTime + UsageTimeTracker.getInstance().getPendingTime();
        this.lastActiveTime = now;
        ClientLog.ReportEvent reportEvent = LogManager.getInstance().buildAppUsageEvent(duration, this.currentPage.getCurrentRecord());
        UsageTimeTracker.getInstance().record(duration, reportEvent);
    }

    // Replaces the session id with a random UUID string and blanks the session tag held by
    // LogManager.
    public final void resetSession() {
        this.sessionId = String.valueOf(UUID.randomUUID());
        LogManager.getInstance().setSessionTag("");
    }

    // In debug mode with debug logging enabled, a missing element id is reported to the configured
    // error callback. The event is still processed afterwards.
    public void addPageEvent(ElementParams elementParams) {
        if (elementParams != null && ImSdkManager.getInstance().isDebugMode() && LogManager.getInstance().getConfig().isDebugEnabled() && TextUtils.isEmpty(elementParams.getElementId())) {
            String message = "since logsdk 2.8.5, eventId is must be set in PageShowEvent!! pageName: " + elementParams.getPageName();
            LogManager.getInstance().getConfig().getCallback().onError(new IllegalArgumentException(message));
        }
        if (!this.ready) {
            // LinkedBlockingQueue rejects null, so a null argument here throws
            // NullPointerException.
            this.pendingEvents.add(elementParams);
        } else {
            // Delivered at once, then an overlay refresh is posted.
            this.currentPage.addPageEvent(elementParams);
            this.postDebugLayoutUpdate();
        }
    }

    public int getCurrentActivityId() {
        return this.currentActivityHash;
    }

    // Returns null until some activity has been tracked.
    public PageRecord getCurrentPageRecord() {
        ActivityPageRecord tracker = this.currentPage;
        PageRecord pageRecord = tracker != null ? tracker.getCurrentRecord() : null;
        return pageRecord;
    }

    // Looks the tag up in the live records first, then in the destroyed ones, and otherwise
    // returns the current page's record. A null tag goes straight to the current record.
    public PageRecord getPageRecord(ActivityParams pageTag) {
        if (pageTag == null) {
            if (ImSdkManager.getInstance().isDebugMode()) {
                new IllegalArgumentException();
            }
            return this.getCurrentPageRecord();
        }
        ActivityPageRecord tracker = this.activityPages.get(pageTag.getActivityHash().intValue());
        if (tracker == null) {
            tracker = this.destroyedPages.get(pageTag.getActivityHash());
        }
        PageRecord pageRecord = tracker != null ? tracker.findPageRecord(pageTag) : null;
        if (pageRecord != null) {
            return pageRecord;
        }
        if (ImSdkManager.getInstance().isDebugMode()) {
            String message = "\u627e\u4e0d\u5230pageTag\u5bf9\u5e94\u7684Page\uff0c pageTag: " + pageTag;
            new IllegalArgumentException();
        }
        return this.getCurrentPageRecord();
    }

    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.updateActivityRef(activity);
        if (this.activityPages.size() == 0 && LogManager.getInstance().getConfig().isRealtimeEnabled() && ProcessUtil.isMainProcess()) {
            ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
            if (LogManager.getInstance().consumeInitTime() > 0L) {
                launchEvent.cold = true;
                launchEvent.mode = 1;
                LogManager.getInstance().addLaunchEvent(launchEvent);
            } else {
                launchEvent.cold = false;
                launchEvent.mode = 2;
                LogManager.getInstance().addLaunchEvent(launchEvent);
            }
            ActivityListener activityListener = LogManager.getInstance().getConfig().getActivityListener();
            if (activityListener != null) {
                activityListener.onActivityState(launchEvent.cold, activity, bundle);
            }
        }
        // With an earlier page present, queued events go into that previous record before the
        // switch. With none, there is nowhere to deliver them, so the queue is dropped and ready
        // is set.
        if (this.currentPage != null) {
            this.flushPendingEvents();
        } else {
            this.ready = true;
            this.pendingEvents.clear();
        }
        this.currentActivityHash = activity.hashCode();
        // A new activity's record gets the previous page's current record only if the previous
        // activity is still alive. An already-known hash instead keeps the outgoing page's action
        // type.
        if (this.activityPages.get(this.currentActivityHash) == null) {
            ActivityPageRecord current = this.currentPage;
            PageRecord pageRecord = current != null && this.activityPages.get(current.activityId) != null ? this.currentPage.getCurrentRecord() : null;
            ActivityPageRecord tracker = new ActivityPageRecord(activity, pageRecord, this.pageFactory);
            this.activityPages.append(this.currentActivityHash, tracker);
        } else {
            ActivityPageRecord current = this.currentPage;
            if (current != null) {
                this.lastActionType = current.getCurrentRecord().getActionType();
            }
        }
        this.currentPage = this.activityPages.get(this.currentActivityHash);
        this.showDebugLayout(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int hashCode = activity.hashCode();
        this.destroyedPages.put(hashCode, this.activityPages.get(hashCode));
        this.activityPages.remove(hashCode);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A finishing activity passes the current page's action type to onPause, otherwise null.
        // Clearing ready makes later events queue until the next start or resume.
        Integer actionType = !activity.isFinishing() ? null : Integer.valueOf(this.currentPage.getCurrentRecord().getActionType());
        this.activityPages.get(activity.hashCode()).onPause(actionType);
        this.ready = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When the resumed activity differs from currentPage, the outgoing action type is saved
        // and the current page switches. Queued events are flushed into the new page, then its
        // record is told about the resume.
        this.updateActivityRef(activity);
        this.currentActivityHash = activity.hashCode();
        ActivityPageRecord tracker = this.activityPages.get(this.currentActivityHash);
        if (this.currentPage != tracker) {
            this.lastActionType = this.currentPage.getCurrentRecord().getActionType();
            this.currentPage = tracker;
        }
        this.flushPendingEvents();
        // If no switch happened now, lastActionType still holds the value from an earlier switch.
        this.activityPages.get(activity.hashCode()).onResume(this.lastActionType);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.updateActivityRef(activity);
        this.currentActivityHash = activity.hashCode();
        ActivityPageRecord tracker = this.activityPages.get(this.currentActivityHash);
        if (this.currentPage != tracker) {
            this.lastActionType = this.currentPage.getCurrentRecord().getActionType();
            this.currentPage = tracker;
        }
        this.flushPendingEvents();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                this.onAppForeground();
                break;
            case ON_STOP:
                this.onAppBackground();
                break;
            default:
                break;
        }
    }

    // Runs only for upload-on-connect in the main process, with a positive getCacheSize and after
    // the first foreground. getCacheSize is the tick period in milliseconds. Any earlier stream is
    // disposed so only one runs, and errors are swallowed by the empty consumer.
    public void startPolling() {
        if (LogManager.getInstance().getConfig().isUploadOnConnect() && ProcessUtil.isMainProcess() && LogManager.getInstance().getConfig().getCacheSize() > 0L && this.lastActiveTime >= 0L) {
            Disposable disposable = this.pollDisposable;
            if (disposable != null && !disposable.isDisposed()) {
                this.pollDisposable.dispose();
            }
            this.pollDisposable = io.reactivex.Observable.interval(LogManager.getInstance().getConfig().getCacheSize(), TimeUnit.MILLISECONDS)
                    .doOnNext(tick -> this.reportTick(tick))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
    }

    public void stopUploadTimer() {
        Disposable disposable = this.uploadDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.uploadDisposable.dispose();
        }
    }

    // Only when isWifiOnly is set and in the main process: any earlier timer is stopped, then
    // flushAppStatsAsync runs after 5000 ms and every getMaxSize ms after that.
    public void startUploadTimer() {
        LogConfig config = LogManager.getInstance().getConfig();
        if (config.isWifiOnly() && ProcessUtil.isMainProcess()) {
            this.stopUploadTimer();
            this.uploadDisposable = io.reactivex.Observable.interval(5000L, config.getMaxSize(), TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(tick -> LogManager.getInstance().flushAppStatsAsync(), Functions.emptyConsumer());
        }
    }

    public boolean isForeground() {
        return this.foreground;
    }

    // The main-looper handler is created on first use.
    public final Handler getMainHandler() {
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        return this.mainHandler;
    }

    // Requires currentPage to be non-null.
    public void flushCurrentPage() {
        this.currentPage.flush();
    }

    // ready is set before draining. Events go into currentPage in FIFO order, which requires
    // currentPage to be non-null when the queue is not empty.
    public final void flushPendingEvents() {
        this.ready = true;
        while (this.pendingEvents.size() > 0) {
            this.currentPage.addPageEvent(this.pendingEvents.remove());
        }
        this.postDebugLayoutUpdate();
    }

    // Under upload-on-connect in the main process, ticks stop and the last partial interval is
    // recorded. Example: lastActiveTime 70000, stop 85000, pending 0 gives 15000. The tracker is
    // then reset.
    public final synchronized void onAppBackground() {
        this.lastStopTime = SystemClock.elapsedRealtime();
        if (LogManager.getInstance().getConfig().isUploadOnConnect() && ProcessUtil.isMainProcess()) {
            Disposable disposable = this.pollDisposable;
            if (disposable != null && !disposable.isDisposed()) {
                this.pollDisposable.dispose();
            }
            LogManager.getInstance().addAppUsageStat(this.lastStopTime - this.lastActiveTime + UsageTimeTracker.getInstance().getPendingTime(), this.currentPage.getCurrentRecord());
            UsageTimeTracker.getInstance().reset();
        }
        this.foreground = false;
        LogManager.getInstance().pauseUploadTimer();
        this.stopUploadTimer();
    }

    // Background time is 0 on the first start. Example: stopped at 100000, now 160000 gives 60000;
    // with getRetryDelay 30000 the session resets, and with getTimeoutMs below 60000 a warm launch
    // is logged. requestUpload learns whether the session reset, then both timers restart.
    public final synchronized void onAppForeground() {
        long now = SystemClock.elapsedRealtime();
        this.lastStartTime = now;
        this.lastActiveTime = now;
        this.foreground = true;
        long stopTime = this.lastStopTime;
        long backgroundTime = stopTime < 0L ? 0L : now - stopTime;
        boolean sessionReset = false;
        if (this.resetSessionEnabled && backgroundTime > LogManager.getInstance().getConfig().getRetryDelay()) {
            this.resetSession();
            // Taken again so lastStartTime marks the start of the new session.
            this.lastStartTime = SystemClock.elapsedRealtime();
            sessionReset = true;
        }
        if (LogManager.getInstance().getConfig().isRealtimeEnabled() && backgroundTime > LogManager.getInstance().getConfig().getTimeoutMs() && ProcessUtil.isMainProcess()) {
            ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
            launchEvent.cold = false;
            launchEvent.mode = 2;
            LogManager.getInstance().addLaunchEvent(launchEvent);
            ActivityListener activityListener = LogManager.getInstance().getConfig().getActivityListener();
            if (activityListener != null) {
                boolean cold = launchEvent.cold;
                WeakReference<Activity> weakReference = this.activityRef;
                // A return to the foreground has no saved-state Bundle, so null is passed.
                activityListener.onActivityState(cold, weakReference != null ? weakReference.get() : null, null);
            }
        }
        LogManager.getInstance().requestUpload(sessionReset);
        this.startPolling();
        this.startUploadTimer();
    }

    // Posts an overlay refresh to the main thread unless the enabled flag is explicitly FALSE.
    public final void postDebugLayoutUpdate() {
        if (Boolean.FALSE.equals(LogManager.getInstance().getConfig().getEnabled())) {
            return;
        }
        this.getMainHandler().post(() -> this.showDebugLayoutPageInfo());
    }

    // The weak reference is replaced only when its referent has been cleared or is a different
    // activity.
    public final void updateActivityRef(Activity activity) {
        WeakReference<Activity> weakReference = this.activityRef;
        Activity current = weakReference == null ? null : weakReference.get();
        if (current == null || current != activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }
    }

}
