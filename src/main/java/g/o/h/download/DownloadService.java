/*
 * Downloads message resources through the FileDownloader library, configured with an OkHttp
 * client, into a cache directory. `download` turns a resource url into an origin url and a
 * relative file path, and refuses targets outside the cache directory. `startDownload` either
 * reuses a readable, non-empty file or starts a task. A shared listener routes task events back to
 * the caller's callback, looked up by task id. The static callback and key maps are shared by all
 * instances and the listener. They are replaced whenever a new `DownloadService` is constructed,
 * so the constructor must run before any download.
 */
package g.o.h.download;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.system.ErrnoException;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadSecurityException;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import app.util.StringUtils2;
import app.core.im.upload.ImSubBizManager;
import sdk.im.client.internal.transfer.DownloadApi.DownloadCallback;
import cn.dreamtobe.filedownloader.OkHttp3Connection;
import app.core.im.upload.source.KsUri;
import app.chat.util.CookieUtils;
import app.chat.util.Logger;
import app.chat.util.UriCache;
import app.core.im.task.Message2;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadService implements DownloadModule {
    /**
     * Static so that the nested listener can reach this state through the static getters without
     * holding a service instance.
     */
    public static FileDownloadListener listener;
    public static SparseArray<DownloadCallback> callbacks;
    public static SparseIntArray taskKeys;

    /**
     * Each construction installs a fresh listener and empties both maps, dropping callbacks for
     * tasks that are still running.
     */
    public DownloadService() {
        listener = new DownloadListener();
        callbacks = new SparseArray<>();
        taskKeys = new SparseIntArray();
    }

    public static SparseArray getCallbacks() {
        return callbacks;
    }

    public static SparseIntArray getTaskKeys() {
        return taskKeys;
    }

    /**
     * Connect timeout is 10 s, and a read timeout of 0 disables read timeouts. The pool keeps up
     * to 6 idle connections for 60 s each. The interceptor is added before the library's own retry
     * on connection failure.
     */
    public static OkHttpClient.Builder buildHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.addInterceptor(new ConvertToIOExceptionInterceptor());
        okHttpClientBuilder.readTimeout(0, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectionPool(new ConnectionPool(6, 60000, TimeUnit.MILLISECONDS));
        okHttpClientBuilder.retryOnConnectionFailure(true);
        return okHttpClientBuilder;
    }

    /**
     * Maps a download failure to a numeric code, checking in order and taking the first match. An
     * HTTP exception yields its status code. A ConnectException wrapping a ConnectException
     * wrapping an ErrnoException yields the errno. Any other SocketException yields -1. A
     * ConnectException without that chain also lands here, because it is a SocketException.
     * Security or give-up-retry failures yield -2. IO, illegal-access, interrupted and
     * illegal-argument failures yield -4. Anything else yields null.
     */
    public static Integer mapErrorCode(Throwable throwable) {
        if (throwable instanceof FileDownloadHttpException) {
            return ((FileDownloadHttpException) throwable).getCode();
        }
        if (Build.VERSION.SDK_INT >= 21 && (throwable instanceof ConnectException)) {
            Throwable cause = throwable.getCause();
            if (cause instanceof ConnectException) {
                Throwable rootCause = cause.getCause();
                if (rootCause instanceof ErrnoException) {
                    return ((ErrnoException) rootCause).errno;
                }
            }
        }
        if (throwable instanceof SocketException) {
            return -1;
        }
        if ((throwable instanceof FileDownloadSecurityException) || (throwable instanceof FileDownloadGiveUpRetryException)) {
            return -2;
        }
        if ((throwable instanceof IOException) || (throwable instanceof IllegalAccessException) || (throwable instanceof InterruptedException) || (throwable instanceof IllegalArgumentException)) {
            return -4;
        }
        return null;
    }

    @Override
    public void initialize(Context context) {
        // The cast requires an Application context; any other Context type throws
        // ClassCastException. `commit` is what applies the OkHttp connection creator.
        com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate((Application) context);
        builder.connectionCreator(new OkHttp3Connection.Creator(buildHttpClient()));
        builder.commit();
    }

    @Override
    public void download(String bizId, Message2 message, String url, boolean isUseDirectUrl, boolean needOriginData, @androidx.annotation.NonNull DownloadCallback callback) {
        // An empty url is logged and dropped, and the callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            MyLog.e(new IllegalArgumentException("uri empty."));
            return;
        }
        if (!url.startsWith("ks://")) {
        }
        // May throw IllegalStateException when no origin url is found. Nothing here catches it, so
        // it reaches the caller.
        Pair<String, String> resolvedPair = resolveUrl(url);
        File file = new File(UriCache.getInstance().getConfigValue(), resolvedPair.second);
        File cacheDir = new File(UriCache.getInstance().getConfigValue(), "");
        // Canonical-path containment check: a namespace that climbs out of the cache directory
        // with `..` is logged and rejected without invoking the callback.
        if (!isInsideDir(cacheDir, file)) {
            MyLog.e(new IllegalArgumentException("uri path outside of cache dir."));
            return;
        }
        startDownload(message, resolvedPair.first, file, isUseDirectUrl, needOriginData, callback);
    }

    /**
     * Two ids are derived from the origin url. One is keyed on the full path, the other on the
     * bare file name, and the second is mapped to the first in `taskKeys`.
     */
    public final void startDownload(Message2 message, String originUrl, File file, boolean isUseDirectUrl, boolean needOriginData, DownloadCallback callback) {
        String absolutePath = file.getAbsolutePath();
        int downloadTaskId = FileDownloadUtils.generateId(originUrl, absolutePath);
        int fileKey = FileDownloadUtils.generateId(originUrl, buildFileName(absolutePath));
        // maps the file-name based key to the id of the download task
        taskKeys.put(fileKey, downloadTaskId);
        // A network download happens only when original data is demanded or the file is unreadable
        // or empty. Otherwise the existing file is reported as complete at once.
        if (needOriginData || !file.canRead() || file.length() <= 0) {
            BaseDownloadTask downloadTask = FileDownloader.getImpl().create(originUrl);
            // The message is stored as the tag so that `completed` can record the file's uri
            // against it.
            downloadTask.setTag(message);
            downloadTask.setPath(absolutePath);
            downloadTask.setListener(listener);
            int downloadId = downloadTask.getId();
            // The callback is registered under the task's own id before `start`, so the listener
            // can find it from the first event.
            callbacks.put(downloadId, callback);
            Map<String, String> requestHeaders = CookieUtils.getRequestHeaders();
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                downloadTask.addHeader(entry.getKey(), entry.getValue());
            }
            // Direct-url downloads get progress events at most every 200 ms. Other downloads get
            // none, so `progress` is never called for them.
            if (isUseDirectUrl) {
                downloadTask.setCallbackProgressMinInterval(200);
            } else {
                downloadTask.setCallbackProgressIgnored();
            }
            downloadTask.start();
            return;
        }
        // In the cached case the reported id is the path-based id, and no entry is added to
        // `callbacks`.
        callback.onComplete(downloadTaskId, absolutePath);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            // Appending the separator keeps a sibling like "/cache2/x" from passing as inside
            // "/cache". An IOException while resolving paths counts as outside.
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public final String buildFileName(String path) {
        // Matches the trailing run of characters that are neither '/' nor '\\'. For example
        // "/a/b/c.jpg" gives "c.jpg", and a path ending in a separator gives "".
        Matcher matcher = Pattern.compile("[^/\\\\]+$").matcher(path);
        boolean find = matcher.find();
        if (find) {
            return StringUtils2.nullToEmpty(matcher.group());
        }
        return "";
    }

    /**
     * Returns (origin url, namespace). The first search tag for the parsed uri is the download
     * source, and the namespace becomes the file path relative to the cache directory.
     */
    public final Pair<String, String> resolveUrl(String url) {
        KsUri resourceUri = new KsUri(url);
        String namespace = resourceUri.getNamespace();
        List<String> searchTags = ImSubBizManager.getDefault().searchTags(resourceUri);
        if (searchTags.isEmpty()) {
            throw new IllegalStateException("resource origin url is null.");
        }
        return new Pair<>(searchTags.get(0), namespace);
    }

    /**
     * Shared by all tasks. Each event looks up the caller's callback by task id and falls back to
     * NO_OP when none is registered.
     */
    public static class DownloadListener extends FileDownloadListener {
        public static final DownloadCallback NO_OP = new DownloadCallback() {
            @Override
            public void onComplete(int id, String path) {
            }
        };

        public DownloadListener() {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable throwable) {
            Logger.logDebug("DownloadManager onFail, key: " + task.getId() + throwable.getMessage());
            ((DownloadCallback) DownloadService.getCallbacks().get(task.getId(), NO_OP)).onError(task.getId(), throwable, DownloadService.mapErrorCode(throwable));
            DownloadService.getCallbacks().remove(task.getId());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.logDebug("DownloadManager onPaused, key: " + task.getId());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.logDebug("DownloadManager onComplete, key: " + task.getId());
            if (task.getTag() != null) {
                // Records the downloaded file's uri against the tagged message before the caller
                // is notified.
                UriCache.getInstance().putUri((Message2) task.getTag(), Uri.fromFile(new File(task.getTargetFilePath())));
            }
            // Removes the first `taskKeys` entry whose value is this task id, i.e. the file-name
            // key added in `startDownload`.
            int indexOfValue = DownloadService.getTaskKeys().indexOfValue(task.getId());
            if (DownloadService.getTaskKeys() != null && indexOfValue >= 0) {
                DownloadService.getTaskKeys().removeAt(indexOfValue);
            }
            ((DownloadCallback) DownloadService.getCallbacks().get(task.getId(), NO_OP)).onComplete(task.getId(), task.getTargetFilePath());
            // After the callback has been removed, later events for this id reach NO_OP.
            DownloadService.getCallbacks().remove(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.logDebug("DownloadManager onPaused, key: " + task.getId());
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.logDebug("DownloadManager onStart, key: " + task.getId());
            ((DownloadCallback) DownloadService.getCallbacks().get(task.getId(), NO_OP)).onStart(task.getId());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Integer percent truncated toward zero, e.g. 512 of 2048 bytes gives 25. A zero total
            // yields NaN (cast to 0) or infinity (cast to Integer.MAX_VALUE).
            int percent = (int) (((soFarBytes * 1.0f) / totalBytes) * 100.0f);
            Logger.logDebug("DownloadManager onRunning, key: " + task.getId() + " percent: " + percent);
            ((DownloadCallback) DownloadService.getCallbacks().get(task.getId(), NO_OP)).onProgress(task.getId(), percent, task.getSmallFileTotalBytes());
        }
    }
}
