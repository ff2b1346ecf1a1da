/*
 * Keeps a queue of non-JPEG uploads and, while Wi-Fi is up, hands them back to PublishManager one
 * at a time. addRequest queues a task. After each change to the queue, persistTasks writes it as
 * one JSON string to SharedPreferences on a single background thread, and init reloads it and
 * drops invalid tasks. retryNext starts only the head of the queue. The listener removes a task
 * when its publish starts or is removed, and that starts the next retry; it also counts failures
 * when encoding pauses while online. EventBus network events set wifiConnected, and a Wi-Fi event
 * starts retrying. init is where the manager registers with EventBus.
 */
package app.publish.upload;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.tab.AppContext;
import app.net.retrofit.GsonProvider;
import app.publish.PublishManager;
import app.publish.PublishTask;
import app.util2.NetworkChangeMonitor;
import app.util2.NetworkUtils;
import app.util2.ObjectUtils;
import app.storage.FileTypes;
import app.util2.prefs.PreferenceManager;
import app.net.ping.NamedThreadFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WifiRetryUploadManager {
    /**
     * addRequest sets each task's expiry seven days ahead, and isInvalid drops the task once that
     * time has passed.
     */
    public static final long RETRY_EXPIRE_MILLIS = TimeUnit.DAYS.toMillis(7);
    /**
     * Order matters: retryNext always takes element 0, so tasks are retried in the order they were
     * added.
     */
    public final List<RetryTask> retryTasks = new ArrayList<>();
    /**
     * A single thread runs saves in submission order, so the latest snapshot is always the last
     * one written.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("WifiRetryUploadManager"));
    /**
     * retryNext does nothing while this is false.
     */
    public boolean wifiConnected;
    public final PublishManager.PublishListener listener = new PublishManager.PublishListener() {
        // A started upload no longer needs a retry; if this manager was retrying it, removing it
        // moves on to the next task.
        @Override
        public void onUploadStart(PublishTask publishInfo) {
            WifiRetryUploadManager.this.onPublishDone(publishInfo);
        }

        @Override
        public void onTaskRemoved(PublishTask publishInfo) {
            WifiRetryUploadManager.this.onPublishDone(publishInfo);
        }

        @Override
        public void onEncodePaused(PublishTask publishInfo) {
            // Count a failed attempt only for tasks this manager retried itself
            if (NetworkUtils.isConnected()) {
                PublishTask task = publishInfo;
                RetryTask findTaskById = findTaskForPublish(getTasks(WifiRetryUploadManager.this), task.taskId);
                if (findTaskById != null && findTaskById.retrying) {
                    // The count persists across restarts; once it reaches 4 the next isInvalid
                    // check removes the task.
                    findTaskById.mRetryTimes++;
                    persistTasks();
                }
            }
        }
    };

    public static final class RetryPreference {
        public static SharedPreferences prefs = PreferenceManager.getInstance(AppContext.getContext()).getPreferences("WifiRetryUploadPreference");

        /**
         * Overwrites the whole list under a single key; the transient retrying flag is not
         * written, so it reads back as false.
         */
        public static void saveTasks(List<RetryTask> list) {
            prefs.edit().putString("key_retry_upload_params", GsonProvider.GSON.toJson(list)).apply();
        }

        /**
         * A missing or empty value gives an immutable empty list. Data that fails to parse is
         * deleted, so the same bad JSON is not read on every start.
         */
        public static List<RetryTask> loadTasks() {
            String string = prefs.getString("key_retry_upload_params", "");
            if (TextUtils.isEmpty(string)) {
                return Collections.emptyList();
            }
            try {
                return (List) GsonProvider.GSON.fromJson(string, new TypeToken<List<RetryTask>>() {
                }.getType());
            } catch (Throwable e) {
                prefs.edit().remove("key_retry_upload_params").apply();
                return Collections.emptyList();
            }
        }
    }

    /**
     * Static access to the queue for the anonymous listener.
     */
    public static List getTasks(WifiRetryUploadManager wifiRetryUploadManager) {
        return wifiRetryUploadManager.retryTasks;
    }

    public static RetryTask findTaskForPublish(Collection collection, long publishInfoId) {
        return findTaskById(collection, publishInfoId);
    }

    public static final class InstanceHolder {
        public static final WifiRetryUploadManager INSTANCE = new WifiRetryUploadManager();
    }

    public static class RetryTask {
        @SerializedName("uploadRequest")
        public UploadRequest mUploadRequest;
        @SerializedName("retryTimes")
        public int mRetryTimes;
        @SerializedName("publishInfoId")
        public long mPublishInfoId;

        /**
         * Gson skips transient fields by default, so this marks only retries started in the
         * current process.
         */
        public transient boolean retrying;
        @SerializedName("expireTime")
        public long mExpireTime;
    }

    /**
     * Removes through the iterator, which is what lets the collection be changed while it is
     * walked.
     */
    public static void removeInvalidTasks(Collection<RetryTask> collection) {
        Iterator<RetryTask> it = collection.iterator();
        while (it.hasNext()) {
            RetryTask next = it.next();
            if (isInvalid(next)) {
                String valueOf = String.valueOf(next.mUploadRequest.mFilePath);
                if (valueOf.length() != 0) {
                    "total filter file not exists: ".concat(valueOf);
                } else {
                    String str = new String("total filter file not exists: ");
                }
                it.remove();
            }
        }
    }

    public static WifiRetryUploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the first task with a matching id, or null when none matches.
     */
    public static RetryTask findTaskById(Collection<RetryTask> collection, long publishInfoId) {
        for (RetryTask next : collection) {
            if (next.mPublishInfoId == publishInfoId) {
                return next;
            }
        }
        return null;
    }

    // A task is dropped when its file is gone, it has no id, it expired or it failed too often
    public static boolean isInvalid(RetryTask retryTask) {
        if (!new File(retryTask.mUploadRequest.mFilePath).exists()) {
            return true;
        }
        if (retryTask.mPublishInfoId == 0) {
            return true;
        }
        if (retryTask.mExpireTime < System.currentTimeMillis()) {
            return true;
        }
        // With three counted failures a task is still retried; at four it is dropped.
        return retryTask.mRetryTimes > 3;
    }

    /**
     * Removes only the first task with this id and returns it, or null if none matched.
     */
    public static RetryTask removeTask(Collection<RetryTask> collection, long publishInfoId) {
        Iterator<RetryTask> it = collection.iterator();
        while (it.hasNext()) {
            RetryTask next = it.next();
            if (next.mPublishInfoId == publishInfoId) {
                it.remove();
                StringBuilder sb = new StringBuilder(32);
                sb.append("remove post work: ");
                sb.append(publishInfoId);
                return next;
            }
        }
        return null;
    }

    /**
     * JPEG files are never queued. The listener is registered before queuing so that later publish
     * events for this id reach the manager.
     */
    public void addRequest(UploadRequest mUploadRequest, long mPublishInfoId) {
        StringBuilder sb = new StringBuilder(32);
        sb.append("add request: ");
        sb.append(mUploadRequest.mFilePath);
        if (!FileTypes.isJpeg(mUploadRequest.mFilePath)) {
            registerListener();
            RetryTask retryTask = new RetryTask();
            retryTask.mUploadRequest = mUploadRequest;
            retryTask.mExpireTime = System.currentTimeMillis() + RETRY_EXPIRE_MILLIS;
            retryTask.mPublishInfoId = mPublishInfoId;
            this.retryTasks.add(retryTask);
            persistTasks();
        }
    }

    /**
     * Clears memory only; the saved copy stays until the next persistTasks call.
     */
    public void clearTasks() {
        this.retryTasks.clear();
    }

    /**
     * The check keeps the listener from being added twice, so each publish event is handled once.
     */
    public final void registerListener() {
        if (!PublishManager.getInstance().hasListener(this.listener)) {
            PublishManager.getInstance().addListener(this.listener);
        }
    }

    /**
     * Saved tasks are appended, invalid ones removed, and the cleaned list is written back before
     * the Wi-Fi state is read.
     */
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<RetryTask> loadTasks = RetryPreference.loadTasks();
        if (!ObjectUtils.isEmpty(loadTasks)) {
            this.retryTasks.addAll(loadTasks);
        }
        removeInvalidTasks(this.retryTasks);
        persistTasks();
        boolean isWifi = false;
        // Type 1 is ConnectivityManager.TYPE_WIFI.
        if (NetworkUtils.getActiveNetworkInfo().getType() == 1) {
            isWifi = true;
        }
        this.wifiConnected = isWifi;
        StringBuilder sb = new StringBuilder(48);
        sb.append(PublishManager.getInstance());
        sb.append(" init()");
    }

    /**
     * The queue is saved after every removal, but only a task this manager was retrying starts the
     * next one.
     */
    public void onPublishDone(PublishTask publishInfo) {
        RetryTask removeTask = removeTask(this.retryTasks, publishInfo.taskId);
        if (removeTask != null && removeTask.retrying) {
            retryNext();
        }
        persistTasks();
    }

    /**
     * Starts at most one task; later tasks start from onPublishDone. An invalid head is removed
     * and the method calls itself, removing one task per call, so the recursion depth is at most
     * the queue length.
     */
    public synchronized void retryNext() {
        if (!ObjectUtils.isEmpty(this.retryTasks)) {
            if (this.wifiConnected) {
                RetryTask retryTask = this.retryTasks.get(0);
                StringBuilder sb = new StringBuilder(34);
                sb.append("start auto retry request: ");
                sb.append(retryTask.mUploadRequest.mFilePath);
                if (isInvalid(retryTask)) {
                    String valueOf = String.valueOf(retryTask.mUploadRequest.mFilePath);
                    if (valueOf.length() != 0) {
                        "filter file not exists: ".concat(valueOf);
                    } else {
                        String str = new String("filter file not exists: ");
                    }
                    // Drop the invalid task and go on with the next one
                    this.retryTasks.remove(retryTask);
                    persistTasks();
                    retryNext();
                } else {
                    registerListener();
                    // With no live task for this id, the stored request is attached as a new
                    // publish. Otherwise cancel is called on the existing task. Either way the
                    // task is marked retrying.
                    if (PublishManager.getInstance().getTask(retryTask.mPublishInfoId) == null) {
                        PublishManager.getInstance().attachEditor(retryTask.mUploadRequest, retryTask.mPublishInfoId);
                        StringBuilder sb2 = new StringBuilder(22);
                        sb2.append(PublishManager.getInstance());
                        sb2.append(" auto add request: ");
                        sb2.append(retryTask.mUploadRequest.mFilePath);
                    } else {
                        PublishManager.getInstance().cancel(retryTask.mPublishInfoId);
                        StringBuilder sb3 = new StringBuilder(24);
                        sb3.append(PublishManager.getInstance());
                        sb3.append(" auto retry request: ");
                        sb3.append(retryTask.mUploadRequest.mFilePath);
                    }
                    retryTask.retrying = true;
                }
            }
        }
    }

    /**
     * Copies the list on the calling thread so the background save sees a fixed snapshot even if
     * retryTasks changes meanwhile.
     */
    public void persistTasks() {
        final List<RetryTask> snapshot = new ArrayList<>(this.retryTasks);
        this.executor.submit(new Runnable() {
            public final void run() {
                RetryPreference.saveTasks(snapshot);
            }
        });
    }

    /**
     * EventBus delivers these on the main thread; only a Wi-Fi connection triggers a retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeMonitor.WifiConnectedEvent wifiConnectedEvent) {
        this.wifiConnected = true;
        retryNext();
    }

    /**
     * Clearing the flag stops new retries but does not touch one already handed to PublishManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeMonitor.MobileConnectedEvent mobileConnectedEvent) {
        this.wifiConnected = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeMonitor.NetDisconnectedEvent netDisconnectedEvent) {
        this.wifiConnected = false;
    }
}
