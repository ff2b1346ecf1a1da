/*
 * Describes one download as a URL plus a destination path, built from DownloadTaskBuilder and
 * linked to the shared Downloader. The constructor turns the builder into a Downloader.Key,
 * subscribes a keyed callback and registers the task in DownloadInfoController under the key's
 * hash. Downloader events pass through the static dispatch methods into the notify methods, which
 * relay them to listeners and to DownloadCallbackDispatcher. restart, pause and startDownload
 * drive the Downloader and keep the registry in step. Gson persists the SerializedName fields; the
 * transient ones are runtime state.
 */
package app.download;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.dalrario.download.Downloader;

import com.google.gson.annotations.SerializedName;
import app.storage.FileTypes;
import app.storage.StorageSpace;
import app.net.ping.NamedThreadFactory;
import app.util2.MimeUtils;
import app.util2.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DownloadTask {
    @SerializedName("destinationDir")
    public String mDestinationDir;
    @SerializedName("destinationFileName")
    public String mDestinationFileName;
    @SerializedName("noNeedRestore")
    public boolean mNoNeedAutoRestore;
    @SerializedName("url")
    public String mUrl;
    @SerializedName("allowedNetworkTypes")
    public int mAllowedNetworkTypes;
    @SerializedName("notificationVisibility")
    public int mNotificationVisibility;
    @SerializedName("requestHeaders")
    public Map<String, String> mRequestHeaders;
    @SerializedName("userPause")
    public boolean mUserPause;
    @SerializedName("wakeInstallApk")
    public boolean mWakeInstallApk;
    /**
     * Built from URL and full path. Its hashCode is the task id, so two tasks with the same URL
     * and path share an id.
     */
    public transient Downloader.Key downloadRequest;
    @SerializedName("tag")
    public String mTag;
    /**
     * Subscribed to Downloader.INSTANCE for this key; replaced in restart and unsubscribed in
     * unregisterCallbacks.
     */
    public transient Downloader.KeyedListener downloadCallback;
    /**
     * Created lazily by ensureListeners as a CopyOnWriteArrayList, so dispatch loops can run while
     * listeners are added or removed.
     */
    public transient List<DownloadListener> listeners;
    public transient Executor executor;

    public static class DownloadTaskBuilder {
        public String destinationFileName;
        public int notificationVisibility;
        public String destinationDir;
        public String url;
        public boolean wakeInstallApk;
        public final Map<String, String> requestHeaders;
        public int allowedNetworkTypes;
        public String tag;
        public boolean noNeedAutoRestore;

        /**
         * Defaults are notification visibility 0, installer launch on, no headers and the shared
         * download dir, created when missing. Throwing null raises a NullPointerException for a
         * null url, and a non-HTTP(S) url is rejected.
         */
        public DownloadTaskBuilder(String url) {
            this.notificationVisibility = 0;
            this.wakeInstallApk = true;
            this.requestHeaders = new HashMap();
            if (url == null) {
                throw null;
            }
            if (!URLUtil.isNetworkUrl(url)) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + url);
            }
            if (!DownloadEnv.getDownloadDir().exists()) {
                DownloadEnv.getDownloadDir().mkdirs();
            }
            destinationDir = DownloadEnv.getDownloadDir().getPath();
            this.url = url;
            final NetworkInfo activeNetworkInfo = NetworkUtils.getActiveNetworkInfo();
            // Type 0 is ConnectivityManager's mobile type. On mobile both the 0x1 and 0x2 bits are
            // set (value 3); on any other network only 0x2 is set. restart later refuses to start
            // on mobile without the 0x1 bit.
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
                allowedNetworkTypes |= 1;
                allowedNetworkTypes |= 2;
            } else {
                allowedNetworkTypes = 2;
            }
        }

        /**
         * Static accessors read by DownloadTask.applyBuilder.
         */
        public static boolean isWakeInstallApk(DownloadTaskBuilder builder) {
            return builder.wakeInstallApk;
        }

        public static String getUrl(DownloadTaskBuilder builder) {
            return builder.url;
        }

        public static boolean isNoNeedAutoRestore(DownloadTaskBuilder builder) {
            return builder.noNeedAutoRestore;
        }

        public static int getAllowedNetworkTypes(DownloadTaskBuilder builder) {
            return builder.allowedNetworkTypes;
        }

        public static int getNotificationVisibility(DownloadTaskBuilder builder) {
            return builder.notificationVisibility;
        }

        public static String getDestinationDir(DownloadTaskBuilder builder) {
            return builder.destinationDir;
        }

        public static String getDestinationFileNameOf(DownloadTaskBuilder builder) {
            return builder.destinationFileName;
        }

        public static Map<String, String> getRequestHeaders(DownloadTaskBuilder builder) {
            return builder.requestHeaders;
        }

        public static String getTagOf(DownloadTaskBuilder builder) {
            return builder.tag;
        }

        public DownloadTaskBuilder addHeader(final String k, String value) {
            // A null key throws, a key containing ':' is rejected, a null value is stored as an
            // empty string and a repeated key replaces the earlier value.
            if (k == null) {
                throw new NullPointerException("header cannot be null");
            }
            if (k.contains(":")) {
                throw new IllegalArgumentException("header may not contain ':'");
            }
            if (value == null) {
                value = "";
            }
            requestHeaders.put(k, value);
            return this;
        }

        public DownloadTaskBuilder setAllowedNetworkTypes(final int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public DownloadTaskBuilder setDestinationDir(final String destinationDir) {
            this.destinationDir = destinationDir;
            return this;
        }

        public DownloadTaskBuilder setDestinationFileName(final String destinationFileName) {
            this.destinationFileName = destinationFileName;
            return this;
        }

        public DownloadTaskBuilder setNoNeedAutoRestore(final boolean noNeedAutoRestore) {
            this.noNeedAutoRestore = noNeedAutoRestore;
            return this;
        }

        public DownloadTaskBuilder setNotificationVisibility(final int notificationVisibility) {
            this.notificationVisibility = notificationVisibility;
            return this;
        }

        public DownloadTaskBuilder setTag(final String tag) {
            this.tag = tag;
            return this;
        }
    }

    public final void applyBuilder(DownloadTaskBuilder dr) {
        // The headers map is the builder's own object, so later addHeader calls on the builder
        // show up in the task. The Key is built from fields set just above, so it must come after
        // them.
        mWakeInstallApk = DownloadTaskBuilder.isWakeInstallApk(dr);
        mUrl = DownloadTaskBuilder.getUrl(dr);
        mNoNeedAutoRestore = DownloadTaskBuilder.isNoNeedAutoRestore(dr);
        mAllowedNetworkTypes = DownloadTaskBuilder.getAllowedNetworkTypes(dr);
        mNotificationVisibility = DownloadTaskBuilder.getNotificationVisibility(dr);
        mDestinationDir = DownloadTaskBuilder.getDestinationDir(dr);
        mDestinationFileName = DownloadTaskBuilder.getDestinationFileNameOf(dr);
        mRequestHeaders = DownloadTaskBuilder.getRequestHeaders(dr);
        downloadRequest = new Downloader.Key(this.mUrl, this.mDestinationDir + "/" + this.mDestinationFileName);
        mTag = DownloadTaskBuilder.getTagOf(dr);
    }

    public void registerCallback() {
        // Maps Downloader events to the static dispatch methods: error to notifyFailure, all data
        // accepted to notifyStart, progress to notifyProgress, connected to the space check and
        // success to notifySuccess.
        this.downloadCallback = new Downloader.KeyedListener(this.getRequest()) {
            @Override
            public void onError(Throwable t) {
                DownloadTask.this.notifyFailure(t);
            }

            @Override
            public void onAllDataAccepted() {
                DownloadTask.dispatchStart(DownloadTask.this);
            }

            @Override
            public void onProgress(final long downloaded, final long total) {
                DownloadTask.dispatchProgress(DownloadTask.this, downloaded, total);
            }

            @Override
            public void onConnected(long downloaded, long total) {
                DownloadTask.dispatchWithSpaceCheck(DownloadTask.this, downloaded, total);
            }

            @Override
            public void onSuccess() {
                DownloadTask.dispatchSuccess(DownloadTask.this);
            }
        };
        Downloader.INSTANCE.subscribe(this.downloadCallback);
    }

    public static void dispatchWithSpaceCheck(final DownloadTask downloadTask, final long n, final long n2) {
        downloadTask.checkStorageAndDispatch(n, n2);
    }

    public static void dispatchStart(final DownloadTask downloadTask) {
        downloadTask.notifyStart();
    }

    public static void dispatchProgress(final DownloadTask downloadTask, final long n, final long n2) {
        downloadTask.notifyProgress(n, n2);
    }

    public static void dispatchSuccess(final DownloadTask downloadTask) {
        downloadTask.notifySuccess();
    }

    public DownloadTask(final DownloadTaskBuilder dr) {
        // applyBuilder must run first, since registerCallback and getTaskId read the Key it
        // builds.
        this.applyBuilder(dr);
        this.registerCallback();
        DownloadInfoController.addInfo(new DownloadInfo(this.getTaskId(), this));
    }

    public int getAllowedNetworkTypes() {
        return mAllowedNetworkTypes;
    }

    public String getDestinationFileName() {
        return mDestinationFileName;
    }

    public int getTaskId() {
        return this.getRequest().hashCode();
    }

    public Downloader.Key getRequest() {
        return this.downloadRequest;
    }

    public String getUrl() {
        return mUrl;
    }

    public long getDownloadedBytes() {
        // Both byte counts read the Downloader's live info and give 0 when it has none for this
        // key.
        final Downloader.Info info = Downloader.INSTANCE.getInfo(this.getRequest());
        if (info == null) {
            return 0L;
        }
        return info.getDownloaded();
    }

    public long getTotalBytes() {
        final Downloader.Info info = Downloader.INSTANCE.getInfo(this.getRequest());
        if (info == null) {
            return 0L;
        }
        return info.getTotalBytes();
    }

    public String getTag() {
        return this.mTag;
    }

    public String getFilePath() {
        return mDestinationDir + "/" + mDestinationFileName;
    }

    public String getSourceUrl() {
        return mUrl;
    }

    public boolean isCompleted() {
        // The state checks compare the Downloader's state code for this key; with no info they
        // return false.
        final Downloader.Info info = Downloader.INSTANCE.getInfo(this.getRequest());
        return info != null && info.getState() == 3;
    }

    public boolean isFailed() {
        final Downloader.Info info = Downloader.INSTANCE.getInfo(this.getRequest());
        return info != null && info.getState() == 4;
    }

    public boolean isNoNeedAutoRestore() {
        return mNoNeedAutoRestore;
    }

    public boolean isRunning() {
        final Downloader.Info info = Downloader.INSTANCE.getInfo(this.getRequest());
        return info != null && info.getState() == 1;
    }

    public boolean isUserPaused() {
        return mUserPause;
    }

    public void removeListener(final DownloadListener downloadListener) {
        if (downloadListener != null && this.listeners != null) {
            this.listeners.remove(downloadListener);
        }
    }

    public void restart(DownloadTaskBuilder drb) {
        // Does nothing without a connection. With a new builder, the old callback is unsubscribed
        // before the task is rebuilt. The old registry entry is dropped when the new URL or path
        // gives a new id.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (drb != null) {
            int oldTaskId = this.getTaskId();
            Downloader.INSTANCE.unsubscribe(this.downloadCallback);
            applyBuilder(drb);
            registerCallback();
            if (this.getTaskId() != oldTaskId) {
                DownloadInfoController.removeInfo(oldTaskId);
            }
        }
        NetworkInfo nif = NetworkUtils.getActiveNetworkInfo();
        // On mobile without the 0x1 bit, the task stays unsubmitted and user-paused, though a new
        // builder has already been applied.
        if (nif != null && nif.getType() == 0 && (mAllowedNetworkTypes & 0x1) == 0x0) {
            return;
        }
        this.submitDownload();
        // Clearing the pause flag and registering again undoes pause().
        mUserPause = false;
        DownloadInfoController.addInfo(new DownloadInfo(this.getTaskId(), this));
    }

    public void submitDownload() {
        this.ensureExecutor();
        // Downloader.start runs on the task's single named thread, created on first use, so the
        // caller is not blocked.
        this.executor.execute(() -> Downloader.INSTANCE.start(this.getRequest(), null));
    }

    public void pause() {
        mUserPause = true;
        Downloader.INSTANCE.pause(this.getRequest());
        // The registry entry stays removed until restart adds it back.
        DownloadInfoController.removeInfo(this.getTaskId());
    }

    public final void openInstaller() {
        final Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is needed because the activity is started from the app context, not an
        // Activity. The MIME type comes from the file name, and the Uri is a file Uri of the
        // destination path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Uri fromFile = Uri.fromFile(new File(this.mDestinationDir + "/" + this.mDestinationFileName));
        intent.setDataAndType(fromFile, MimeUtils.getMimeType(this.mDestinationFileName));
        DownloadEnv.getAppContext().startActivity(intent);
    }

    public void addListener(final DownloadListener downloadListener) {
        this.ensureListeners();
        // Null and already-added listeners are ignored.
        if (downloadListener != null && !this.listeners.contains(downloadListener)) {
            this.listeners.add(downloadListener);
        }
    }

    public void start() {
        try {
            this.startDownload();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void startDownload() {
        try {
            // Listeners hear onStopped before the request is cancelled. The dispatcher's
            // onNetworkChanged then gets the task id, and resetAndRelease drops the listeners, the
            // Downloader callback and the registry entry, so no later events reach this task.
            this.ensureListeners();
            for (DownloadListener dl : this.listeners) {
                dl.onStopped(DownloadTask.this);
            }
            Downloader.INSTANCE.cancel(this.getRequest());
            DownloadCallbackDispatcher.getInstance().onNetworkChanged(this.getTaskId());
            this.resetAndRelease();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void unregisterCallbacks() {
        // Listeners are cleared before the Downloader subscription is dropped.
        if (this.listeners != null) {
            this.listeners.clear();
        }
        Downloader.INSTANCE.unsubscribe(this.downloadCallback);
    }

    public final void ensureExecutor() {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("DownloadManager"));
        }
    }

    public final void ensureListeners() {
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList();
        }
    }

    public final void showProgressNotification(final long n, final long n2) {
        // Nothing happens when both counts are zero. Otherwise bit 0x1 of mNotificationVisibility
        // sends the task to the dispatcher's onTaskRemoved. With the default visibility 0, neither
        // this nor showCompletedNotification reaches the dispatcher.
        if (n2 == 0L && n == 0L) {
            return;
        }
        if ((this.mNotificationVisibility & 0x1) != 0x0) {
            DownloadCallbackDispatcher.getInstance().onTaskRemoved(this);
        }
    }

    public final void showCompletedNotification() {
        // Bit 0x2 of mNotificationVisibility sends the task to the dispatcher's onTaskAdded.
        if ((this.mNotificationVisibility & 0x2) != 0x0) {
            DownloadCallbackDispatcher.getInstance().onTaskAdded(this);
        }
    }

    public final void resetAndRelease() {
        this.unregisterCallbacks();
        DownloadInfoController.removeInfo(this.getTaskId());
    }

    public final void notifySuccess() {
        try {
            // On success, each listener's onPending runs first, then the completed notification.
            // The installer follows when mWakeInstallApk is set (the builder default) and the file
            // is an APK, and the registry entry is removed last. An exception skips the remaining
            // steps and is only printed.
            this.ensureListeners();
            for (DownloadListener dl : this.listeners) {
                dl.onPending(DownloadTask.this);
            }
            showCompletedNotification();
            if (mWakeInstallApk && FileTypes.isApk(mDestinationFileName)) {
                openInstaller();
            }
            DownloadInfoController.removeInfo(this.getTaskId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void notifyStart() {
        try {
            // Delivers the all-data-accepted event as each listener's onError. Throwable is caught
            // because onError declares it.
            this.ensureListeners();
            for (DownloadListener dl : this.listeners) {
                dl.onError(DownloadTask.this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void notifyProgress(final long n, final long n2) {
        try {
            // Progress reaches listeners through onConnected, then the progress notification is
            // shown.
            this.ensureListeners();
            for (DownloadListener listener : this.listeners) {
                listener.onConnected(this, n, n2);
            }
            showProgressNotification(n, n2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** A failed download: its listeners' onFailure (DownloadListenerAdapter's hook). */
    public final void notifyFailure(final Throwable t) {
        // Unlike the other notify methods this one has no catch, so an exception from a listener
        // propagates to the caller.
        this.ensureListeners();
        for (DownloadListener dl : this.listeners) {
            if (dl instanceof DownloadListenerAdapter) {
                ((DownloadListenerAdapter) dl).onFailure(DownloadTask.this, t);
            }
        }
    }

    public final void notifyNoSpace() {
        try {
            // Running out of space is reported to each listener's onCompleted.
            this.ensureListeners();
            for (DownloadListener dl : this.listeners) {
                dl.onCompleted(DownloadTask.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares free space at the destination, or at external storage when the dir is missing, with
     * the remaining bytes n2 - n. If the space query throws, the space is taken as n2 and the check passes.
     */
    public final void checkStorageAndDispatch(final long n, final long n2) {
        long availableSpace;
        try {
            if (new File(mDestinationDir).exists()) {
                availableSpace = StorageSpace.getAvailableSpace(mDestinationDir);
            } else {
                availableSpace = StorageSpace.getAvailableSpace(Environment.getExternalStorageDirectory().getPath());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            availableSpace = n2;
        }
        // For example, 50 MB free against 80 MB still to download cancels. A total of 0 or below never
        // triggers this. The cancel broadcast is limited to this package and carries the task id.
        if (availableSpace < n2 - n) {
            final Intent intent = new Intent("download.intent.action.DOWNLOAD_CANCEL");
            intent.setPackage(DownloadEnv.getAppContext().getPackageName());
            intent.putExtra("download.intent.action.EXTRA_TASK_ID", this.getTaskId());
            DownloadEnv.getAppContext().sendBroadcast(intent);
            this.notifyNoSpace();
        } else {
            try {
                // With enough space, listeners get onProgress3 with the same counts, then the
                // progress notification is shown.
                this.ensureListeners();
                for (DownloadListener dl : this.listeners) {
                    dl.onProgress3(DownloadTask.this, n, n2);
                }
                showProgressNotification(n, n2);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
}
