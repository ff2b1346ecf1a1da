/*
 * Handles the cancel and done buttons of the trim screen. Done runs finishTrim, which returns the
 * chosen clip to the caller as it is, exports a trimmed copy first, or passes the source on to a
 * follow-up page and relays that page's result. Each exit logs a trim result through TrimStats,
 * with the time cost measured from startTimeMs. Cancel is caught by a page observer, which also
 * deletes any temp file.
 */
package g.m.d.k0.e.trim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import video.trim.stats.TrimStats;
import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;
import app.edit.intent.VideoIntentFactory;
import app.page.ThemedPageActivity;
import app.media.util.MediaUtils;
import app.ui.loading.LoadingTransformer;
import app.network.scheduler.RxSchedulers;
import app.search.model.Holder;
import app.util2.TouchFeedback;
import app.storage.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

public final class ActionPresenter extends TrimPresenter {
  public View cancelView;
  public View doneView;
  public int outWidth;
  public int outHeight;
  /**
   * Set on each done press; every result report uses elapsedRealtime minus this value as its time
   * cost.
   */
  public long startTimeMs;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    cancelView = findChildView(R.id.cancel_view);
    doneView = findChildView(R.id.done_view);
  }

  @SuppressLint("CheckResult")
  public void finishTrim() {
    TrimStats.reportNextClick();
    startTimeMs = SystemClock.elapsedRealtime();
    TrimParams params = getModel();
    ThemedPageActivity activity = getCallerContext().activity;

    if (params.returnClip) {
      // Clips under 1000 ms are rejected with a toast and result type 8. For example, a 0.8 s
      // selection ends here and the page stays open.
      if (params.clipResult.getDuration() < 1000) {
        ToastUtil.normal(R.string.fail_to_clip_video);
        TrimStats.reportTrimResult(
            8,
            params,
            outWidth,
            outHeight,
            SystemClock.elapsedRealtime() - startTimeMs,
            "code: -1, msg: clip too short");
        return;
      }
      // With needsExport the path goes through startExport, which writes a trimmed file before
      // finishing. Otherwise the clip bounds are returned as they are.
      if (params.needsExport) {
        startExport(activity);
      } else {
        TrimStats.reportTrimResult(
            7,
            params,
            outWidth,
            outHeight,
            SystemClock.elapsedRealtime() - startTimeMs,
            null);
        Intent data = new Intent();
        data.putExtra("android.intent.extra.RETURN_RESULT", params.clipResult);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      }
    } else {
      // When no clip is to be returned, the source path, pass-through params and clip go to the
      // next page. Its OK result is forwarded, and this page closes either way.
      Intent intent = ModuleManager.getModule(VideoIntentFactory.class)
          .createPassThroughIntent(
              new String[] {params.sourcePath}, params.passThroughParams, params.clipResult);

      activity.startResultActivity(intent, 0, (requestCode, resultCode, data) -> {
        if (resultCode == Activity.RESULT_OK) {
          activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
      });
    }
  }

  @Override
  public void onBind2(TrimParams model, TrimPresenterHolder context) {
    super.onBind2(model, context);
    // Returns before installing listeners when isModelBound reports true, so the click handlers
    // and the page observer are not added twice on a rebind.
    if (isModelBound()) return;

    cancelView.setOnClickListener(v -> context.activity.onBackPressed());
    TouchFeedback.applyBounce(cancelView);
    doneView.setOnClickListener(v -> finishTrim());
    TouchFeedback.applyBounce(doneView);
    // On page exit, a non-empty tempFilePath is deleted and a cancel result of type 9 is logged.
    context.activity.addPageObserver(() -> {
      if (!TextUtils.isEmpty(getModel().tempFilePath)) {
        FileUtils.deleteFile(new File(getModel().tempFilePath));
      }
      TrimStats.reportTrimResult(
          9,
          getModel(),
          outWidth,
          outHeight,
          SystemClock.elapsedRealtime() - startTimeMs,
          "code: -2, msg: user canceled");
      return false;
    });
  }

  @SuppressLint("CheckResult")
  public final void startExport(final ThemedPageActivity activity) {
    // The holder lets the cancel listener reach the disposable, which is assigned only after the
    // chain below is built.
    final Holder<Disposable> holder = new Holder<>();
    LoadingTransformer.Builder builder = new LoadingTransformer.Builder(activity);
    builder.setCancelOnTouchOutside(true);
    builder.setCancelListener(dialog -> {
      holder.value.dispose();
      ToastUtil.normal(R.string.cancelled);
      getCallerContext().previewManager.resume();
    });
    builder.setMessageRes(R.string.processing_and_wait);
    builder.setTitleRes(100);
    builder.setDimBackground(false);
    // Preview is paused for the export and resumed on cancel or error. On success the page
    // finishes instead.
    getCallerContext().previewManager.pause();
    // trimVideo gets the start and a length, so start 2000 and end 7000 give 5000. Items without a
    // path are filtered out, and a non-null path becomes clipFilePath in the returned result.
    holder.value = MediaUtils.trimVideo(
        getModel().sourcePath,
        getModel().clipResult.clipStartTime,
        getModel().clipResult.clipEndTime - getModel().clipResult.clipStartTime)
        .compose(new LoadingTransformer<>(builder))
        .filter(cmd -> cmd.value.value != null)
        .map(cmd -> cmd.value.value)
        .subscribeOn(RxSchedulers.IoScheduler)
        .observeOn(RxSchedulers.AppSchedulers)
        .subscribe(newFilePath -> {
                      Intent data = new Intent();
                      getModel().clipResult.clipFilePath = newFilePath;
                      data.putExtra("android.intent.extra.RETURN_RESULT", getModel().clipResult);
                      activity.setResult(Activity.RESULT_OK, data);
                      activity.finish();
                    },
            e -> {
              ToastUtil.error(R.string.fail_to_split_video);
              getCallerContext().previewManager.resume();
            });
  }
}
