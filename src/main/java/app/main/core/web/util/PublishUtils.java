package app.main.core.web.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.main.plugin.api.publish.PublishModule;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.xyz.library.inject.module.ModuleManager;

import app.core.AppDirs;
import app.download.DownloadListenerAdapter;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.main.core.base.KwaiApp;
import app.util.file.FileNameUtils;
import app.util2.ThreadUtils;

import java.io.File;

/** Publishing for the legacy web page screen's bridge. */
public final class PublishUtils {

  /**
   * Publishes an image a page names by url: it is downloaded into the app's files, then the
   * publish page opens with it (from the screen on top), where the user posts it.
   */
  public static void publishImage(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    File destFile = new File(AppDirs.getFilesDir2(), url.hashCode() + "." + FileNameUtils.getExtension(url));
    DownloadTask.DownloadTaskBuilder builder = new DownloadTask.DownloadTaskBuilder(url);
    builder.destinationDir = destFile.getParent();
    builder.destinationFileName = destFile.getName();
    builder.allowedNetworkTypes = 3;
    DownloadManager.getInstance().createTask(builder, new DownloadListenerAdapter() {
      // The download manager's success callback.
      @Override
      public void onPending(DownloadTask task) {
        DownloadManager.getInstance().removeTask(task);
        ThreadUtils.runOnUiThread(() -> openPublishPage(task.getFilePath()));
      }
    });
  }

  static void openPublishPage(String filePath) {
    Activity activity = KwaiApp.getCurrentActivity();
    if (activity == null) {
      return;
    }
    PublishIntentParams params = new PublishIntentParams(new File(filePath));
    params.position = 2;
    PassThroughParams passThroughParams = new PassThroughParams("web");
    passThroughParams.mediaType = "image";
    params.passThroughParams = passThroughParams;
    Intent intent = ModuleManager.getModule(PublishModule.class).createPublishIntent(params);
    if (intent != null) {
      activity.startActivity(intent);
    }
  }
}
