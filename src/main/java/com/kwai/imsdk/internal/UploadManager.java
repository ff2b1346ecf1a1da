/*
 * Starts file uploads, tracks them by message client sequence so they can be cancelled, and keeps
 * per-message upload progress. startUpload checks the file URI and picks one of two upload helpers
 * by file size. It wraps the caller's callback in ReportingUploadCallback, which logs success and
 * failure with timing and size, and stores the returned Cancellable in pendingTasks under
 * buildTaskKey. cancelTaskByKey and removeMessageTask later take that entry out. pendingTasks is
 * static and concurrent, while progressMap belongs to the singleton instance.
 */
package com.kwai.imsdk.internal;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.logreport.config.LogConstants;
import com.kwai.chat.sdk.logreport.utils.GsonUtil;
import com.kwai.chat.sdk.logreport.utils.LogProvider;

import androidx.annotation.NonNull;

import sdk.core.ImSdkManager;
import app.core.common.base.thread.ThreadHelper;
import app.core.im.upload.store.MessageSDKClient;
import app.chat.util.CollectionUtils;
import app.chat.util.FileResourceHelper;
import app.chat.util.MessageUtils;
import app.chat.util.RickonFileHelper;
import app.core.im.task.Message2;

import io.reactivex.functions.Cancellable;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadManager {

  public static final UploadManager instance = new UploadManager();

  /**
   * Keyed by buildTaskKey of the client sequence; a second upload with the same seqId replaces the
   * earlier entry.
   */
  public static final Map<String, Cancellable> pendingTasks = new ConcurrentHashMap<>();

  public static UploadManager getInstance() {
    return instance;
  }

  public static void startUpload(String target, String subBiz, int maxTimeout,
      final long seqId, boolean constrained, String fileUri, final UploadCallback callback) {

    Uri uri = Uri.parse(fileUri);
    //对uri非法的校验
    if ((uri.getScheme() != null && (!uri.getScheme().contains("file"))) || TextUtils.isEmpty(uri.getPath())) {
      callback.onError(-100, "file is null");
      return;
    }
    File file = new File(uri.getPath());
    ReportingUploadCallback rCallback = new ReportingUploadCallback(target, callback);
    MyLog.d("UploadManager", "pending task putted." + fileUri);
    Cancellable task;
    //超过大小限制的文件走 KTP 上传
    if (file.exists() && file.length() > getMaxFileSize()) {
      rCallback.setCommand("Resource.KTPUpload");
      rCallback.setFileSize(file.length());
      task = RickonFileHelper.startUpload(target, subBiz, maxTimeout, constrained, fileUri, rCallback);
    } else {
      rCallback.setCommand("Resource.Upload");
      rCallback.setFileSize(file.exists() ? file.length() : 0);
      task = FileResourceHelper.uploadFile(target, subBiz, maxTimeout, constrained, fileUri, rCallback);
    }
    // Only non-null tasks are registered, so an upload whose helper returned null cannot be
    // cancelled through this map.
    if (task != null) {
      pendingTasks.put(buildTaskKey(seqId), task);
    }
  }

  /**
   * 文件大小限制
   */
  public static long getMaxFileSize() {
    long imageMaxSize = MessageSDKClient.getConfig().maxFileSize;
    // A configured size of zero or less falls back to 10 * 1024 * 1024 = 10,485,760 bytes.
    if (imageMaxSize <= 0) {
      imageMaxSize = 10 * 1024 * 1024;
    }
    return imageMaxSize;
  }

  public static String buildTaskKey(long seqId) {
    // Example: seqId 42 gives "42_"; Locale.US keeps the formatting independent of the device
    // locale.
    return String.format(Locale.US, "%s_", String.valueOf(seqId));
  }

  public static String getTaskKey(Message2 msg) {
    if (msg != null) {
      return buildTaskKey(msg.getClientSeq());
    }
    return null;
  }

  public static boolean cancelTaskByMessage(@NonNull Message2 message) {
    return cancelTaskByKey(buildTaskKey(message.getClientSeq()));
  }

  /**
   * Returns true only when a task was registered under the key and its cancel call did not throw;
   * the entry is removed before cancelling, so it is gone even when cancel fails.
   */
  public static boolean cancelTaskByKey(String key) {
    if (TextUtils.isEmpty(key)) {
      MyLog.d("UploadManager", "pending task canceled. fail: key is empty");
      return false;
    }
    MyLog.d("UploadManager", "pending task canceled." + key);
    Cancellable task = pendingTasks.remove(key);
    if (task == null) {
      return false;
    }
    try {
      task.cancel();
      return true;
    } catch (Exception e) {
      MyLog.e("UploadManager", e);
      return false;
    }
  }

  public static void removeMessageTask(@NonNull Message2 message) {
    //先取消任务，再移除任务
    cancelTaskByMessage(message);
    getInstance().removeProgress(message);
    pendingTasks.remove(getTaskKey(message));
  }

  public static void checkFileSize(File file) {
    // 4 * 1024 * 1024 * 1024L is 4,294,967,296 bytes, and the trailing L makes the product a long
    // because in int arithmetic it would overflow; null, missing and smaller files pass without a
    // throw.
    if (file != null && file.exists() && file.length() > 4 * 1024 * 1024 * 1024L) {
      throw new FileSizeExceedException(4 * 1024 * 1024 * 1024L);
    }
  }

  /**
   * Keyed by MessageUtils.messageKey rather than the sequence key used by pendingTasks, and unlike
   * pendingTasks it is a plain HashMap.
   */
  public final Map<String, Float> progressMap = new HashMap<>();

  public void putProgress(Message2 message, float progress) {
    final String key = MessageUtils.messageKey(message);
    progressMap.put(key, progress);
  }

  public boolean hasProgress(Message2 message) {
    String key = MessageUtils.messageKey(message);
    return progressMap.containsKey(key);
  }

  public void removeProgress(Message2 message) {
    String key = MessageUtils.messageKey(message);
    progressMap.remove(key);
  }

  /**
   * Unchecked because it extends IllegalArgumentException; its message carries the limit in bytes.
   */
  public static class FileSizeExceedException extends IllegalArgumentException {

    public FileSizeExceedException(long limit) {
      super(String.format("file bytes too much, limit=%s", limit));
    }

  }

  public interface ResultCallback<T> {

    void onStart();

    void onSuccess(T t);

    void onError(int code, String msg);
  }

  public interface UploadCallback extends ResultCallback<String> {

    void onProgress(float progress);

    void onCancel();

    void setTaskId(String taskId);

    void addExtras(Map<String, Object> extras);
  }

  /**
   * Forwards every callback to delegate when delegate is not null, and adds a log report on
   * success and on error. startTime is set only in onStart, so without onStart the timeCost is
   * measured from an elapsed time of 0.
   */
  public static class ReportingUploadCallback implements UploadCallback {
    public final UploadCallback delegate;
    public String command = "Resource.Upload";
    public Map<String, Object> extraParams = new HashMap<>();
    public long startTime;
    public long fileSize;
    public final String target;

    public ReportingUploadCallback(String target, UploadCallback delegate) {
      this.target = target;
      this.delegate = delegate;
    }

    @Override
    public void onStart() {
      this.startTime = SystemClock.elapsedRealtime();
      if (delegate != null) {
        delegate.onStart();
      }
    }

    @Override
    public void onSuccess(String s) {
      // The report is built and logged on a ThreadHelper task, so the delegate is called without
      // waiting and timeCost is measured when that task runs.
      ThreadHelper.execute(new Runnable() {
        @Override
        public void run() {
          ImSdkManager.getInstance().getLogger()
              .logCustomEvent("pigeon", LogConstants.LogEventKey.IMSDK_TCPLINK_MESSAGESEND_SUCCESS.getEventKey(), GsonUtil.toJson(buildReportParams()));
        }
      });
      if (delegate != null) {
        delegate.onSuccess(s);
      }
    }

    @Override
    public void onError(final int code, String msg) {
      ThreadHelper.execute(new Runnable() {
        @Override
        public void run() {
          Map<String, Object> params = buildReportParams();
          // code is declared final so the anonymous Runnable can capture it.
          params.put("errorCode", code);
          ImSdkManager.getInstance().getLogger()
              .logCustomEvent("pigeon", LogConstants.LogEventKey.IMSDK_TCPLINK_MESSAGESEND_FAILED.getEventKey(), GsonUtil.toJson(params));
        }
      });
      if (delegate != null) {
        delegate.onError(code, msg);
      }
    }

    @Override
    public void onProgress(float progress) {
      if (delegate != null) {
        delegate.onProgress(progress);
      }
    }

    @Override
    public void onCancel() {
      if (delegate != null) {
        delegate.onCancel();
      }
    }

    public void setCommand(String command) {
      this.command = command;
    }

    public void setFileSize(long fileSize) {
      this.fileSize = fileSize;
    }

    @Override
    public void setTaskId(String taskId) {
      // The task id is not reported as a field of its own; it ends up inside the "extra" JSON.
      extraParams.put("taskId", taskId);
    }

    @Override
    public void addExtras(Map<String, Object> extras) {
      extraParams.putAll(extras);
    }

    public final Map<String, Object> buildReportParams() {
      // elapsedRealtime is monotonic, so changes to the wall clock do not skew the cost.
      long timeCost = SystemClock.elapsedRealtime() - startTime;
      Map<String, Object> params = LogProvider.getCommonParams();
      params.put("timeCost", timeCost);
      params.put("command", command);
      params.put("fileSize", fileSize);
      // "extra" is added only when setTaskId or addExtras has stored something.
      if(!CollectionUtils.isEmptyMap(extraParams)){
        params.put("extra", GsonUtil.toJson(extraParams));
      }
      return params;
    }

  }
}
