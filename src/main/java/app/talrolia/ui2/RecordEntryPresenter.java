/*
 * Handles taps on the record and duet entry cards by building RecordIntentParams and launching the
 * record screen for a result. For the duet card with a network video URL, the video first has to
 * be in a file under the app files directory named from the URL's MD5. An existing file is reused;
 * otherwise the video is exported from the video cache when fully cached, or downloaded. Only then
 * does startDuetRecord launch recording. downloadTaskId and loadingDialog are shared by the
 * download listener, the fragment lifecycle listener and the dialog helpers.
 */
package app.talrolia.ui2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.record.DuetParams;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.util.ToastUtil;
import com.facebook.common.util.UriUtil;
import com.kwai.video.cache.CacheTask;
import com.xyz.library.inject.module.ModuleManager;

import androidx.annotation.NonNull;

import app.page.FragmentHostActivity;
import app.page.ThemedPageActivity;
import app.common.ui.DialogHelper;
import app.core.AppDirs;
import app.download.DownloadListenerAdapter;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.fragment.LoadingDialog;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.media.util.MediaSources;
import app.media.util.MediaUtils;
import app.talrolia.action.TalroLiaNavigator;
import g.m.d.h1.analytics.AlbumAnalytics;
import app.talrolia.model.TalroLiaState;
import app.module.api.record.RecordModuleApi;
import g.m.d.player.VideoCacheUtils;
import app.media.cache.CacheKeys;
import app.util2.Dimension;
import app.util2.Md5Utils;
import app.util2.ThreadUtils;
import app.util2.TouchFeedback;
import app.util2.UrlUtils;
import app.util.file.FileNameUtils;

import java.io.File;

public class RecordEntryPresenter extends ItemPresenter<Media> {

  public LoadingDialog loadingDialog;
  /**
   * -1 means no download in progress. The fragment callbacks check it, and the download listener
   * resets it.
   */
  public int downloadTaskId = -1;

  @Override
  public void onBind2(@NonNull Media data, @NonNull ItemViewHolder.HolderContext context) {
    super.onBind2(data, context);
    getView2().setOnClickListener(this::onClick);
    TouchFeedback.applyBounce(getView2());

    // The fragment lifecycle listener is added only for the duet card and only on an unbound pass.
    if (!isModelBound() && data == MediaSources.VIDEO_SOURCE_ALT) {
      ((FragmentHostActivity) getActivity3()).addFragmentListener(new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPaused(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
          super.onFragmentPaused(manager, fragment);
          // Pausing any fragment starts the tracked download, and resuming any fragment pauses it;
          // the callbacks do not check which fragment fired.
          if (getDownloadTaskId(RecordEntryPresenter.this) != -1) {
            DownloadManager.getInstance().start(getDownloadTaskId(RecordEntryPresenter.this));
          }
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
          super.onFragmentResumed(manager, fragment);
          if (getDownloadTaskId(RecordEntryPresenter.this) != -1) {
            DownloadManager.getInstance().pause(getDownloadTaskId(RecordEntryPresenter.this));
          }
        }
      });
    }
  }

  public void onClick(View v) {
    final TalroLiaState state = (TalroLiaState) getFragment().getProject();
    AlbumAnalytics.trackShootClick(state.sourceTag);
    final ThemedPageActivity activity = (ThemedPageActivity) getActivity3();

    boolean isPhoto = (getModel() == MediaSources.PHOTO_SOURCE);

    // Cleared before the params are built, because startDuetRecord writes duetParams through
    // params.passThroughParams.
    state.passThroughParams.duetParams = null;
    final RecordIntentParams params = new RecordIntentParams(state.passThroughParams);
    // width is set to 1 for the photo card and to 2 for every other card.
    params.width = isPhoto ? 1 : 2;
    // Source 1 (the mv picker) limits the recording to 15000 ms.
    if (state.pickOption.getSource() == 1) {
      params.height = 15000;
    }

    if (getModel() == MediaSources.VIDEO_SOURCE_ALT) {
      // The duet video URL is read from the video tab's caption. An empty caption stops here with
      // an error toast.
      String videoUrl = state.pickOption.getVideoTabOption().getCaption();
      if (TextUtils.isEmpty(videoUrl)) {
        ToastUtil.error(R.string.media_pick_duet_unsupport);
        return;
      }
      // A duet URL that is not a network URI falls through to the plain record launch below,
      // without duet params.
      if (UriUtil.isNetworkUri(Uri.parse(videoUrl))) {
        // Example: a URL ending in clip.mp4 maps to duet_video_ plus the URL's MD5 plus .mp4, so
        // the same URL always maps to the same file.
        File target = new File(AppDirs.getFilesDir2(), "duet_video_" + Md5Utils.stringMd5(videoUrl) + "."
            + FileNameUtils.getExtension(videoUrl));
        if (target.exists()) {
          startDuetRecord(params, target.getPath());
        } else {
          String videoKey = CacheKeys.getCacheKey(videoUrl);
          if (VideoCacheUtils.isFullyCached(videoKey)) {
            cacheThenRecord(target, videoKey, videoUrl, params);
          } else {
            downloadThenRecord(target, videoUrl, params);
          }
        }
        // The network duet path always returns here. Recording starts later from startDuetRecord,
        // either at once or from a cache or download callback.
        return;
      }
    }

    Intent intent = ModuleManager.getModule(RecordModuleApi.class).createRecordIntent(params);
    // startDuetRecord uses the same request code, 18.
    activity.startResultActivity(intent, 18, (requestCode, resultCode, data) -> {
      if (resultCode == Activity.RESULT_OK) {
        PickedMedia pickedMedia = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
        // A photo result is added to the picker only when the image tab's max count is 2.
        // Otherwise, and for every non-photo result, the record result is passed straight back and
        // the picker finishes.
        if (isPhoto) {
          if (state.pickOption.getImageTabOption().getMaxCount() == 2) {
            TalroLiaNavigator.addOrReplaceMedia(activity, pickedMedia);
          } else {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
          }
        } else {
          activity.setResult(Activity.RESULT_OK, data);
          activity.finish();
        }
      }
    });
  }

  public final void downloadThenRecord(File target, String videoUrl, RecordIntentParams params) {
    DownloadTask.DownloadTaskBuilder downloadTaskBuilder = new DownloadTask.DownloadTaskBuilder(videoUrl);
    // The file is written straight to the target path, so a later tap finds it through
    // target.exists() and skips the download.
    downloadTaskBuilder.setNoNeedAutoRestore(true);
    downloadTaskBuilder.setDestinationDir(target.getParent());
    downloadTaskBuilder.setDestinationFileName(target.getName());

    downloadTaskId = DownloadManager.getInstance().createTask(downloadTaskBuilder, new DownloadListenerAdapter() {
      @Override
      public void onPending(DownloadTask downloadTask) {
        // On onPending, the listener resets the task id, closes the dialog, cancels and removes
        // the task, then starts recording from the target path.
        super.onPending(downloadTask);
        setDownloadTaskId(RecordEntryPresenter.this, -1);
        dismissLoadingOf(RecordEntryPresenter.this);
        DownloadManager.getInstance().cancelTask(downloadTask);
        DownloadManager.getInstance().cancel(downloadTask.getTaskId());
        startDuetRecordOf(RecordEntryPresenter.this, params, target.getPath());
      }

      @Override
      public void onConnected(DownloadTask downloadTask, long alreadyDownloadedBytes, long totalBytes) {
        super.onConnected(downloadTask, alreadyDownloadedBytes, totalBytes);
        // Progress is scaled to the dialog's 0 to 1000 range, so 5 MB of 20 MB gives 250. If
        // totalBytes is 0, the float-to-int cast gives 0 when nothing has been downloaded and
        // Integer.MAX_VALUE otherwise.
        setLoadingProgressOf(RecordEntryPresenter.this, (int) (alreadyDownloadedBytes * 1.f / totalBytes * 1000f));
      }

      @Override
      public void onStopped(DownloadTask downloadTask) {
        super.onStopped(downloadTask);
        // The task is cancelled and removed and the id reset, so the fragment callbacks stop
        // starting or pausing it.
        DownloadManager.getInstance().cancelTask(downloadTask);
        DownloadManager.getInstance().cancel(downloadTask.getTaskId());
        setDownloadTaskId(RecordEntryPresenter.this, -1);
      }
    });

    // The dialog appears after the task is created and shows a determinate progress bar.
    showProgress(true, videoUrl);
  }

  public final void cacheThenRecord(File target, String videoKey, String videoUrl, RecordIntentParams params) {
    // Builds an export of the cached video identified by videoKey into the target path.
    CacheTask task = VideoCacheUtils.newExportTask(videoUrl, videoKey, UrlUtils.extractHost(videoUrl), target.getPath());
    // The dialog is shown without a progress range, because this path never calls
    // setLoadingProgress.
    showProgress(false, videoUrl);
    task.run(new CacheTask.CacheTaskListener() {
      @Override
      public void onFailed(int i) {
        task.releaseAsync();
        dismissLoadingOf(RecordEntryPresenter.this);
      }

      @Override
      public void onCancelled() {
        task.releaseAsync();
        dismissLoadingOf(RecordEntryPresenter.this);
      }

      @Override
      public void onSuccessful() {
        task.releaseAsync();
        dismissLoadingOf(RecordEntryPresenter.this);
        startDuetRecordOf(RecordEntryPresenter.this, params, target.getPath());
      }
    });
  }

  public final void showProgress(boolean withProgress, String videoUrl) {
    // Any earlier dialog is dismissed before a new one is created, so loadingDialog refers to at
    // most one dialog.
    dismissLoading();
    ThreadUtils.runOnMain(() -> {
      loadingDialog = new LoadingDialog();
      if (withProgress) {
        loadingDialog.setProgressRange(0, 1000);
        loadingDialog.setKeepAnimating(false);
      }
      loadingDialog.setLabelRes(R.string.loading);
      // Cancelling stops the download task that the manager maps to this URL. The same listener is
      // set on both the download and the cache paths.
      loadingDialog.setCancelListener(dialog -> DownloadManager.getInstance().stop(DownloadManager.getInstance().getTaskId(videoUrl)));
      DialogHelper.showDialog((FragmentActivity) getActivity3(), loadingDialog);
    });
  }

  public final void setLoadingProgress(int progress) {
    ThreadUtils.runOnMain(() -> {
      // Progress that arrives after dismissal finds loadingDialog null and is dropped.
      if (loadingDialog != null) {
        loadingDialog.setProgress(progress);
      }
    });
  }

  public final void dismissLoading() {
    ThreadUtils.runOnMain(() -> {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    });
  }

  public final void startDuetRecord(RecordIntentParams params, String path) {
    // The duet size comes from the file's oriented dimensions. params.height is overwritten with
    // the video's duration in ms, replacing the 15000 limit that onClick may have set.
    Dimension dimension = MediaUtils.probeSizeOriented(path, false);
    DuetParams duetParams = new DuetParams(dimension.width, dimension.height, path);
    params.passThroughParams.duetParams = duetParams;
    params.height = (int) MediaUtils.getVideoDurationMs(path);
    ThemedPageActivity activity = (ThemedPageActivity) getActivity3();
    Intent intent = ModuleManager.getModule(RecordModuleApi.class).createRecordIntent(params);
    // An OK result is passed back to the caller and the picker finishes; any other result leaves
    // the picker open.
    activity.startResultActivity(intent, 18, (requestCode, resultCode, data) -> {
      if (resultCode == Activity.RESULT_OK) {
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      }
    });
  }

  /**
   * These static helpers let the anonymous listeners reach this presenter's field and methods
   * through an explicit instance.
   */
  public static int getDownloadTaskId(RecordEntryPresenter presenter) {
    return presenter.downloadTaskId;
  }

  public static int setDownloadTaskId(RecordEntryPresenter presenter, int value) {
    presenter.downloadTaskId = value;
    return value;
  }

  public static void dismissLoadingOf(RecordEntryPresenter presenter) {
    presenter.dismissLoading();
  }

  public static void startDuetRecordOf(RecordEntryPresenter presenter, RecordIntentParams params, String path) {
    presenter.startDuetRecord(params, path);
  }

  public static void setLoadingProgressOf(RecordEntryPresenter presenter, int value) {
    presenter.setLoadingProgress(value);
  }
}
