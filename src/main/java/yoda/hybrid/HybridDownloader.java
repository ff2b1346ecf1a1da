/*
 * Downloads a hybrid package archive over HTTP into the app's files directory, optionally only on
 * Wi-Fi, then unzips it into the given target directory and deletes the archive. The archive's
 * local name comes from buildTargetPath, and the completion callback rebuilds the same name to
 * find the file again. All requests share one named executor. Problems are reported through the
 * optional logger as parameter, fetch or unzip errors.
 */
package yoda.hybrid;

import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.kwai.yoda.logger.ResultType;

import androidx.annotation.NonNull;

import sdk.core.ImSdkManager;
import app.core.common.base.thread.ThreadHelper;
import yoda.packages.PackageEvents;
import app.debug.util.LogUtil;
import app.debug.util.NetworkUtil;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

public class HybridDownloader {

  public static final class DownloadExecutor {

    /**
     * Shared by every download, so concurrent package downloads queue on this one executor.
     */
    public static final ThreadPoolExecutor EXECUTOR = ThreadHelper.newNamedExecutor("YodaHttpRequest", 3);

    public static ThreadPoolExecutor getExecutor() {
      return EXECUTOR;
    }
  }

  public static String getTargetPath(String url, String version) {
    return buildTargetPath(url, version);
  }

  public static void downloadPackage(@NonNull final String hyId, final String url, boolean wifiOnly,
                              final String version, final File targetDir,
                              final LoadLogger logger) {

    // An empty URL or version is rejected before any network work, and it is logged only when a
    // logger is given.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
      if (logger != null)
        logger.logResult(ResultType.PARAMETER_ERROR, "params invalid");
      return;
    }
    // With wifiOnly set and any network type other than "WIFI", the method returns without
    // downloading and without logging anything.
    if (!wifiOnly || "WIFI".equals(NetworkUtil.getNetworkType(ImSdkManager.getInstance().getContext()))) {
      ANRequest.DownloadBuilder request = AndroidNetworking.download(url, ImSdkManager.getInstance().getContext().getFilesDir().getAbsolutePath(), buildTargetPath(url, version));
      request.setTag(version);
      request.setPriority(Priority.MEDIUM);
      request.setExecutor(DownloadExecutor.getExecutor());
      request.build().startDownload(new DownloadListener() {
        @Override
        public void onDownloadComplete() {
          // Must match the file name passed to download above; both come from buildTargetPath with
          // the same url and version.
          String zipPath = ImSdkManager.getInstance().getContext().getFilesDir() + File.separator + getTargetPath(url, version);
          try {
            HybridUnzipper.unzip(zipPath, targetDir.getAbsolutePath());
            // The package event fires only when unzipping succeeded; an unzip failure is logged
            // instead.
            PackageEvents.onPackageUnzipped(hyId);
          } catch (Exception exception) {
            LogUtil.logInfo("YodaHttpRequest", Log.getStackTraceString(exception));
            if (logger != null) {
              logger.logResult(ResultType.UNZIP_ERROR, exception.getMessage());
            }
          }

          // The downloaded archive is removed once it has been unpacked
          File file = new File(zipPath);
          // This runs after both a successful and a failed unzip, so the archive is deleted either
          // way, and its size in bytes is reported first.
          if (file.exists()) {
            if (logger != null) {
              logger.logTime(file.length());
            }
            file.delete();
          }
        }

        @Override
        public void onError(ANError error) {
          LogUtil.logError("YodaHttpRequest", "error message : " + error.getErrorDetail());
          if (logger != null)
            logger.logResult(ResultType.FETCH_URL_ERROR, error.getMessage());
        }
      });
    }
  }

  public static String buildTargetPath(String url, String version) {
    String fileName = url.substring(url.lastIndexOf('/') + 1);
    return version + fileName.substring(fileName.lastIndexOf('.'));
  }
}
