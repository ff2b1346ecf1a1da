/*
 * Wraps VideoExporter runs as Rx streams: exportProgress emits raw progress values, and
 * addWatermarkToFile runs a watermarked export and yields the output path once. Each stream sets
 * the exporter's listener and starts export(context) on subscription on IoScheduler. SDK callbacks
 * map to onNext, onComplete or onError, and disposing the subscription cancels the exporter. A
 * missing output defaults to a cache file keyed by the input path, and an existing non-empty file
 * there is returned without exporting.
 */
package app.media.util;

import android.content.Context;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.util.exception.CancelException;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.common.ui.ResourceUtils;
import app.core.AppDirs;
import app.export.VideoExporter;
import app.network.scheduler.RxSchedulers;
import app.util.file.FileNameUtils;
import app.ui.loading.LoadingTransformer;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

public final class WatermarkExporter {

  /**
   * The caller builds and configures the exporter, and subscribing starts it; progress values pass
   * straight through from the SDK, and finishing emits 1 and then completes.
   */
  public static Observable<Double> exportProgress(final Context context, final VideoExporter exporter) {
    return Observable.<Double>create(emitter -> {
      exporter.setListener(new ExportEventListener() {
        @Override
        public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
          emitter.onNext(1d);
          emitter.onComplete();
        }

        @Override
        public void onError(ExportTask exportTask) {
          emitter.onError(new RuntimeException(exportTask.getError().message));
        }

        @Override
        public void onCancelled(ExportTask exportTask) {
          // Cancellation surfaces as a CancelException, which ErrorHandler.isCancelError
          // recognizes, so showError stays silent.
          emitter.onError(new CancelException("add watermark canceled"));
        }

        @Override
        public void onProgress(ExportTask exportTask, double progress) {
          emitter.onNext(progress);
        }
      });
      exporter.export(context);
    }).subscribeOn(RxSchedulers.IoScheduler)
        .doOnDispose(() -> {
          exporter.cancel();
        });
  }

  /**
   * user may be null, as addWatermarkToFileNoUser passes; the Single succeeds with the absolute
   * output path or fails with the export error.
   */
  public static Single<String> addWatermarkToFile(final Context context,
                                                  final File inputFile,
                                                  File outputFile,
                                                  final User user,
                                                  LoadingTransformer.Builder loadingBuilder,
                                                  int bitrate) {
    if (outputFile == null) {
      outputFile = getWatermarkCachePath(inputFile);
    }
    // A non-empty file already at the output path counts as done; an empty one is exported over.
    if (outputFile.exists() && outputFile.length() > 0) {
      return Single.just(outputFile.getAbsolutePath());
    }
    // One event object is reused for every emission; it carries the output file and the latest
    // progress.
    final LoadingTransformer.ProgressEvent<File> event = new LoadingTransformer.ProgressEvent<>(outputFile);
    final VideoExporter exporter = new VideoExporter(inputFile,
        outputFile,
        ResourceUtils.getString3(R.string.watermark_title),
        user,
        false,
        bitrate);

    Observable<LoadingTransformer.ProgressEvent<File>> result = Observable.<LoadingTransformer.ProgressEvent<File>>create(emitter -> {
      exporter.setListener(new ExportEventListener() {
        @Override
        public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
          emitter.onNext(event);
          emitter.onComplete();
        }

        @Override
        public void onError(ExportTask exportTask) {
          emitter.onError(new RuntimeException(exportTask.getError().message));
        }

        @Override
        public void onCancelled(ExportTask exportTask) {
          // Unlike exportProgress, cancellation here is a plain RuntimeException, so
          // ErrorHandler.isCancelError does not match it.
          emitter.onError(new RuntimeException("add watermark canceled"));
        }

        @Override
        public void onProgress(ExportTask exportTask, double progress) {
          // Progress is read from the exporter rather than from the callback's argument.
          event.progress = exporter.getProgress();
          emitter.onNext(event);
        }
      });
      exporter.export(context);
    }).subscribeOn(RxSchedulers.IoScheduler);

    // When a builder is given, LoadingTransformer sees every progress event before the filter
    // below drops them.
    if (loadingBuilder != null) {
      result = result.compose(new LoadingTransformer<>(loadingBuilder));
    }

    // An effectively final copy is needed because outputFile is reassigned above and the lambda
    // below uses it.
    File finalOutputFile = outputFile;
    // Only an event that arrives after the exporter reports finished passes the filter, and
    // firstOrError takes it and maps it to the path. Errors and disposal both cancel the exporter;
    // if the stream completes without a finished event, firstOrError fails with
    // NoSuchElementException.
    return result.observeOn(RxSchedulers.AppSchedulers)
        .doOnDispose(() -> {
          exporter.cancel();
        })
        .doOnError(throwable -> exporter.cancel())
        .filter(event1 -> exporter.isFinished())
        .map(event12 -> finalOutputFile.getAbsolutePath())
        .firstOrError();
  }

  public static Single<String> addWatermarkToFileNoUser(final Context context,
                                                        final File inputFile,
                                                        File outputFile,
                                                        LoadingTransformer.Builder loadingBuilder,
                                                        int bitrate) {
    return addWatermarkToFile(context, inputFile, outputFile, null, loadingBuilder, bitrate);
  }


  /**
   * The cache name puts the hash of the input's absolute path before its file name, so inputs with
   * the same name in different folders get different cache files.
   */
  public static File getWatermarkCachePath(File originalFile) {
    return new File(AppDirs.getFilesDir2(), originalFile.getAbsolutePath().hashCode() + "_" + FileNameUtils.getName(originalFile.getPath()));
  }

}
