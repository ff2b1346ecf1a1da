/*
 * Runs a single log upload: it refuses while another is in progress or when
 * UploadChecker.checkBegin denies it, then persists and trims the log roots, zips them into the
 * cache file and checks network policy before handing the archive to LogUploadClient.uploadLogFile
 * with automatic retry. Every exit after checkBegin reports to UploadChecker, -100 on failure and
 * 100 with the upload token on success. The wrapper callback deletes the archive and clears the
 * uploading flag on either outcome.
 */
package app.upload;

import android.content.Context;

import com.kwai.logger.utils.KwaiLogConstant$Error;

import androidx.annotation.NonNull;

import app.sdk.logger.common.NetworkEnv;
import app.sdk.logger.common.UploadChecker;
import app.net.LogUploadClient;
import app.util.NetworkUtils;
import app.util.file.ZipUtils;
import lib.shared.logger.util.AppInfoUtils;

import java.io.File;
import java.util.Set;

public class LogUploader {

  public static void upload(Context context, @NonNull UploadTask task,
      final obiwan.upload.UploadCallback callback) {
    // A running upload keeps the flag set until its wrapper callback finishes, so this request
    // fails with FREQUENCE_EXCEED.
    if (LogDirectoryManager.getInstance().isUploading()) {
      if (callback != null) {
        callback.onFailure(KwaiLogConstant$Error.FREQUENCE_EXCEED.getErrCode(), KwaiLogConstant$Error.FREQUENCE_EXCEED.getErrMsg());
      }
      return;
    }

    if (!UploadChecker.checkBegin(task.taskId, task.deviceId)) {
      if (callback != null) {
        callback.onFailure(-1, "check begin fail.");
      }
      return;
    }

    // saveRootDirs merges the stored roots before writing, so dirs holds roots from earlier runs
    // as well as this one's.
    LogDirectoryManager.getInstance().saveRootDirs(context);
    Set<String> dirs = LogDirectoryManager.getInstance().loadRootDirs(context);
    LogDirectoryManager.getInstance().saveRootDirs(context);
    // Trimming first means the archive holds only what survives the cache budget.
    LogDirectoryManager.getInstance().trimCache(context);
    final String[] fileEntries = dirs.toArray(new String[0]);
    final File zipFile = LogDirectoryManager.getInstance().getZipFile();
    if (!ZipUtils.zip(fileEntries, zipFile)) {
      if (callback != null) {
        callback.onFailure(KwaiLogConstant$Error.ZIP_FOLDER.getErrCode(), KwaiLogConstant$Error.ZIP_FOLDER.getErrMsg());
      }
      UploadChecker.reportResult(task.taskId, task.deviceId, -100, "");
      return;
    }

    // A size refusal from canUpload gets the same NO_NETWORK code as a missing connection.
    if (!NetworkUtils.isNetworkAvailable(context) || !canUpload(context, zipFile.length())) {
      if (callback != null) {
        callback.onFailure(KwaiLogConstant$Error.NO_NETWORK.getErrCode(), KwaiLogConstant$Error.NO_NETWORK.getErrMsg());
      }
      UploadChecker.reportResult(task.taskId, task.deviceId, -100, "");
      return;
    }

    // From here the flag is cleared if the archive is missing, else in the wrapper's onSuccess or onFailure.
    LogDirectoryManager.getInstance().setUploading(true);
    if (!zipFile.exists()) {
      LogDirectoryManager.getInstance().setUploading(false);
      if (callback != null) {
        callback.onFailure(KwaiLogConstant$Error.ZIP_FOLDER.getErrCode(), KwaiLogConstant$Error.ZIP_FOLDER.getErrMsg());
      }
      UploadChecker.reportResult(task.taskId, task.deviceId, -100, "");
      return;
    }
    UploadCallback wrapperCallback = new UploadCallback() {
      @Override
      public void onSuccess(String uploadToken) {
        // The archive is deleted on both outcomes before the caller hears; the flag is cleared
        // after the caller's callback returns.
        if (zipFile.exists()) {
          zipFile.delete();
        }
        if (callback != null) {
          callback.onSuccess();
        }
        LogDirectoryManager.getInstance().setUploading(false);
        UploadChecker.reportResult(task.taskId, task.deviceId, 100, uploadToken);
      }

      @Override
      public void onFailure(int errCode, String error) {
        if (zipFile.exists()) {
          zipFile.delete();
        }
        if (callback != null) {
          callback.onFailure(errCode, error);
        }
        LogDirectoryManager.getInstance().setUploading(false);
        UploadChecker.reportResult(task.taskId, task.deviceId, -100, "");
      }

      @Override
      public void onProgress(long total, long progress) {
        if (callback != null) {
          callback.onProgress(total, progress);
        }
      }
    };
    // "zip" is the file type, sent as the ".zip" file-type header; "application/zip" goes to the
    // extra argument.
    LogUploadClient
        .uploadLogFile(task, zipFile.getAbsolutePath(), "zip", "application/zip", true, wrapperCallback);
  }

  /**
   * Unrestricted networks always pass; otherwise Wi-Fi, network type 4 or an archive under
   * getDefaultCacheLimit passes, so an 800 KB zip uploads on a restricted connection and a 2 MB
   * one is refused.
   */
  public static boolean canUpload(Context context, long zipFileSize) {
    if (!NetworkEnv.isUploadRestricted()) {
      return true;
    }
    if (NetworkUtils.isWifi(context)
        || AppInfoUtils.getNetworkType(context) == 4
        || zipFileSize < LogDirectoryManager.getInstance().getDefaultCacheLimit()) {
      return true;
    }
    return false;
  }
}
