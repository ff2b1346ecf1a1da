/*
 * Builds and sends trim statistics. These are a show event with the preview's size, duration and
 * frame-rate figures, a result event describing the original and trimmed video with an outcome
 * code, and a NEXT task event. The show and result reports assemble their data on the IO scheduler
 * and hand JSON strings to LogManager as custom stat events. Errors go to ErrorHandler.
 */
package video.trim.stats;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import g.m.d.k0.e.trim.model.TrimParams;
import app.net.retrofit.GsonProvider;
import app.realtimelog.cache.JsonParams;
import app.media.util.ErrorHandler;
import app.evmero.log.LogManager;
import app.debug.params.EventPayload;
import app.network.scheduler.RxSchedulers;
import app.util2.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import app.logproto.client.ContentPackage;
import app.logproto.client.VideoInfoPackage;
import app.logproto.client.VideoPreviewPackage;
import app.logproto.client.VideoTrimPackage;
import app.logproto.client.TaskResultPackage;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public final class TrimStats {
  @SuppressLint("CheckResult")
  public static void reportTrimShow(PreviewPlayer player, long timeCost) {
    // The first element of the pair is filled in later, and the player is read only after a 1500
    // ms delay.
    Observable<Pair<ContentPackage, TaskResultPackage>> observable =
        Observable.fromCallable(
                () -> {
                  ContentPackage wrapper = new ContentPackage();
                  TaskResultPackage event = new TaskResultPackage();
                  event.timeCost = timeCost;
                  return Pair.create(wrapper, event);
                })
            .delay(1500L, TimeUnit.MILLISECONDS);
    observable.doOnNext(
            (p) -> {
              EditorSdk2.VideoEditorProject project = player.mProject;
              // Without a project the preview package stays unset, and the subscriber below
              // returns without logging.
              if (project == null) {
                return;
              }
              VideoInfoPackage trimShow = new VideoInfoPackage();
              EditorSdk2.PerfEntry fps = player.getFpsStats();
              trimShow.duration = (long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
              trimShow.width = EditorSdk2Utils.getComputedWidth(project);
              trimShow.height = EditorSdk2Utils.getComputedHeight(project);
              // Without fps stats, the average falls back to the probed frame rate, which can be 0
              // or -1, and max and min become 0.
              trimShow.avgFps = (float) (fps != null ? fps.average : getProjectFrameRate(project));
              trimShow.maxFps = (float) (fps != null ? fps.maxValue : 0);
              trimShow.minFps = (float) (fps != null ? fps.minValue : 0);
              VideoPreviewPackage wrapper = new VideoPreviewPackage();
              wrapper.videoInfo = trimShow;
              ((ContentPackage) p.first).videoPreviewPackage = wrapper;
            }).subscribeOn(RxSchedulers.IoScheduler)
        .subscribe(
          (pair) -> {
            // Null when doOnNext found no project, in which case nothing is logged.
            VideoPreviewPackage preview = ((ContentPackage) pair.first).videoPreviewPackage;
            if (preview == null) {
              return;
            }
            VideoInfoPackage trimShow = preview.videoInfo;
            JsonParams.Builder builder = JsonParams.newBuilder();
            builder.put("timeCost", ((TaskResultPackage) pair.second).timeCost);
            builder.put("duration", trimShow.duration);
            builder.put("width", trimShow.width);
            builder.put("height", trimShow.height);
            builder.put("avgFps", trimShow.avgFps);
            builder.put("maxFps", trimShow.maxFps);
            builder.put("minFps", trimShow.minFps);
            // The JSON string goes into the event type field, under the fixed target
            // VIDEO_TRIM_SHOW.
            String result = builder.build().toString();
            LogManager logger = LogManager.getInstance();
            EventPayload.EventPayloadBuilder customEvent = EventPayload.defaultBuilder();
            customEvent.setTarget("VIDEO_TRIM_SHOW");
            customEvent.setEventType(result);
            logger.addCustomStatEvent(customEvent.build());
          }, ErrorHandler::showError);
  }

  @SuppressLint("CheckResult")
  public static void reportTrimResult(
      int trimEndToastType,
      TrimParams params,
      int outputWidth,
      int outputHeight,
      long timeCost,
      String errMsg) {
    Observable<Boolean> observable =
        Observable.fromCallable(
            () -> {
              EditorSdk2.VideoEditorProject project = params.project;

              int width = EditorSdk2Utils.getComputedWidth(project);
              int height = EditorSdk2Utils.getComputedHeight(project);
              int duration = (int) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils
                  .getComputedDuration(project));

              ContentPackage wrapper = new ContentPackage();
              VideoTrimPackage trimResult = new VideoTrimPackage();
              // Trimmed means the clip length in ms differs from the project length. For example,
              // a 10000 ms project with a 6000 ms clip gives true.
              trimResult.isTrimmed = duration != params.clipResult.getDuration();
              trimResult.isTranscoded = false;
              VideoInfoPackage origin = new VideoInfoPackage();
              origin.width = width;
              origin.height = height;
              origin.duration = duration;
              trimResult.originInfo = origin;
              VideoInfoPackage trimmed = new VideoInfoPackage();
              // A zero output size falls back to the project's size.
              trimmed.width = outputWidth == 0 ? width : outputWidth;
              trimmed.height = outputHeight == 0 ? height : outputHeight;
              trimmed.duration = params.clipResult.getDuration();
              trimResult.trimmedInfo = trimmed;
              wrapper.videoTrimPackage = trimResult;

              TaskResultPackage event = new TaskResultPackage();
              // Only type 7 counts as success and gets code 0; the other types used, 8 and 9, map
              // to -1.
              event.code = trimEndToastType == 7 ? 0 : -1;
              event.timeCost = timeCost;
              event.message = errMsg;
              event.type = 3;

              // The logged payload is TrimResult serialized by Gson under its SerializedName keys,
              // such as is_clipped and time_cost.
              TrimResult result = new TrimResult();
              result.mCode = event.code;
              result.mMessage = event.message;
              result.mTimeCost = event.timeCost;
              result.mIsTrimmed = trimResult.isTrimmed;
              VideoInfo originInfo = new VideoInfo();
              originInfo.mWidth = trimResult.originInfo.width;
              originInfo.mHeight = trimResult.originInfo.height;
              originInfo.mDuration = trimResult.originInfo.duration;
              result.mOriginVideoInfo = originInfo;
              VideoInfo trimmedInfo = new VideoInfo();
              trimmedInfo.mWidth = trimResult.trimmedInfo.width;
              trimmedInfo.mHeight = trimResult.trimmedInfo.height;
              trimmedInfo.mDuration = trimResult.trimmedInfo.duration;
              result.mTrimmedVideoInfo = trimmedInfo;

              LogManager logger = LogManager.getInstance();
              EventPayload.EventPayloadBuilder customEvent = EventPayload.defaultBuilder();
              customEvent.setTarget("VIDEO_TRIM_RESULT");
              customEvent.setEventType(GsonProvider.GSON.toJson(result));
              logger.addCustomStatEvent(customEvent.build());
              return true;
            });
    // Subscribing on the IO scheduler runs the callable and the logging there. The emitted value
    // is ignored.
    observable.subscribeOn(RxSchedulers.IoScheduler).subscribe(Functions.emptyConsumer(), ErrorHandler::showError);
  }

  public static void reportNextClick() {
    LogManager.getInstance().addTaskEventName("NEXT");
  }

  /**
   * Returns the average frame rate of the first track's probed video stream as num/den, so
   * 30000/1001 gives about 29.97. Returns 0 for a null project, and -1 when a piece is missing or
   * the rational is not positive.
   */
  public static double getProjectFrameRate(EditorSdk2.VideoEditorProject project) {
    if (project == null) {
      return 0;
    }
    EditorSdk2.TrackAsset asset =
        project == null || ObjectUtils.isEmpty3(project.trackAssets)
            ? null : project.trackAssets[0];
    EditorSdk2.ProbedStream[] streams =
        asset == null || asset.probedAssetFile == null
            ? null : asset.probedAssetFile.streams;
    int videoStreamIndex =
        asset == null || asset.probedAssetFile == null
            ? -1 : asset.probedAssetFile.videoStreamIndex;
    EditorSdk2.ProbedStream stream =
        streams == null || videoStreamIndex < 0 || videoStreamIndex >= streams.length
            ? null : streams[videoStreamIndex];
    EditorSdk2.Rational rational = stream != null ? stream.avgFrameRate : null;
    if (rational != null && rational.den > 0 && rational.num > 0) {
      return (double) rational.num / (double) rational.den;
    }
    return -1;
  }

  /**
   * 打点结果的时候，需要使用的 trim 相关信息结构体。
   */
  public static final class TrimResult {
    @SerializedName("code")
    public int    mCode;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("time_cost")
    public long   mTimeCost;

    @SerializedName("is_clipped")
    public boolean mIsTrimmed;

    @SerializedName("trimmed")
    public VideoInfo mTrimmedVideoInfo;

    @SerializedName("origin")
    public VideoInfo mOriginVideoInfo;
  }

  /**
   * Width, height and duration in ms for one side of the result, nested under origin or trimmed.
   */
  public static final class VideoInfo {
    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("duration")
    public long mDuration;
  }
}
