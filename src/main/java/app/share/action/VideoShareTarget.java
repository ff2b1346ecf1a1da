/*
 * Shares a stored video file to installed third-party apps. The chooser lists platform ids found
 * by asking the package manager which apps accept the file's MIME type. A selection requests
 * permission, checks that the app is installed and the file exists, copies the file into the
 * movies directory and passes the copy to the handler.
 */
package app.share.action;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import app.core.AppDirs;
import app.page.ThemedPageActivity;
import app.user.util.UserPropertiesKt;
import app.share.platform3.ShareTracker.Callback;
import app.profile.upload.VideoFileUtil;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.SharePanelFactory;
import app.share.flow.SharePlatforms;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ShareHandler;
import app.media.util.PermissionHelper;
import app.util2.MimeUtils;
import app.util.file.FileNameUtils;
import app.storage.FileTypes;
import app.storage.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Video share target. */
public class VideoShareTarget extends BaseSharer<Video> {
  public VideoShareTarget(ThemedPageActivity activity, Video video) {
    super(activity, video);
    report.withToken(UserPropertiesKt.getUserId(video.mAuthor));
    report.withText(video.mId);
    // Video and GIF files both count as 2, GIFs with the reason "gif"; any other file counts as 3.
    if (FileTypes.isVideo(VideoFileUtil.getVideoFilePath(video))) {
      report.withCount(2);
    } else if (FileTypes.isGif(VideoFileUtil.getVideoFilePath(video))) {
      report.withCount(2);
      report.withReason("gif");
    } else {
      report.withCount(3);
    }
  }

  @Override
  public void onResult(int type, int platformId, Callback cb) {
    // The platform id is recorded before the null check, so it is stored even when the method
    // returns early.
    setPlatformId(platformId);
    final ShareHandler handler = PlatformFactory.create(type, host);
    if (handler == null || payload == null) {
      return;
    }
    report.setPlatformId(handler.getType());
    report.withCode(getPlatformId());
    reportSuccess(handler, "");

    PermissionHelper.requestShareWithFallback(
        host,
        () -> shareToApp(handler),
        () -> reportError(null, null, "no permission"));
  }

  @Override
  public ShareDialogFragment createChooserDialog() {
    List<Integer> items = findInstalledPlatformIds();
    SharePlatforms.sortPlatforms(items);
    // "More" is appended after sorting, so it always stays last.
    items.add(R.id.platform_id_more);

    return SharePanelFactory.createSharePanel(items);
  }

  /**
   * Find installed apps that can receive the video.
   *
   * @return platform ids of the installed apps.
   */
  public final List<Integer> findInstalledPlatformIds() {
    List<Integer> entryIds = new ArrayList<>();
    List<String> pkgNames = new ArrayList<>();
    PackageManager packageManager = host.getPackageManager();
    String videoPath = VideoFileUtil.getVideoFilePath(payload);
    String mimeType = MimeUtils.getMimeType(new File(videoPath).getAbsolutePath());
    // The intent carries only a MIME type, no action, so the query matches any activity that
    // declares that type.
    Intent it = new Intent();
    it.setType(mimeType);

    List<ResolveInfo> apps = packageManager.queryIntentActivities(it, 0);
    for (ResolveInfo info : apps) {
      // Process names are collected without duplicates. Each known package name then adds its
      // platform id in fixed order, so the list may be empty.
      if (!pkgNames.contains(info.activityInfo.processName)) {
        pkgNames.add(info.activityInfo.processName);
      }
    }

    if (pkgNames.contains("com.facebook.katana")) {
      entryIds.add(R.id.platform_id_facebook);
    }
    if (pkgNames.contains("com.whatsapp")) {
      entryIds.add(R.id.platform_id_whatsapp);
    }
    if (pkgNames.contains("com.facebook.orca")) {
      entryIds.add(R.id.platform_id_messenger);
    }
    if (pkgNames.contains("com.lenovo.anyshare")) {
      entryIds.add(R.id.platform_id_shareit);
    }
    if (pkgNames.contains("com.instagram.android")) {
      entryIds.add(R.id.platform_id_instagram);
    }

    return entryIds;
  }

  public final File copyToShareFile(File file) {
    // The target name is built from a fixed prefix, the default locale's country code and the name
    // FileNameUtils derives from the source path. The same source and locale always map to the
    // same target file.
    File childFile = new File(AppDirs.getMoviesDir(),
        "uvideo__" + Locale.getDefault().getCountry() + "_" + FileNameUtils.getName(file.getPath()));
    FileUtils.copyFile(file, childFile);
    return childFile;
  }

  /**
   * Share video to third party apps.
   */
  public void shareToApp(ShareHandler handler) {

    if (!handler.isInstalled()) {
      ToastUtil.error(R.string.share_not_install);
      reportError(null, null, "app not install");
      return;
    }
    String videoPath = VideoFileUtil.getVideoFilePath(payload);
    File videoFile = new File(videoPath);
    if (!videoFile.exists()) {
      reportError(null, null, "file not exist");
      return;
    }
    ShareHandler.SharePayload shareContent = new ShareHandler.SharePayload();
    // The copy, not the original file, is what the handler receives.
    shareContent.file = copyToShareFile(videoFile);
    String videoId = payload.mId;
    handler.shareFileOnly(shareContent, null);
    // Complete is reported right after the handler call. No callback is passed, so the handler's
    // outcome is not awaited.
    reportComplete(handler, "");
  }

  @Override
  public int getDefaultPlatformId() {
    return 8;
  }
}
