/*
 * Runs a network diagnosis when a push signal registered as Push.Network.Detector arrives, then
 * logs the result. The signal payload is decoded as UTF-8 JSON into a DetectConfig on the IO
 * scheduler. NetworkDetector then runs with that config on the app scheduler, and its single
 * result is moved back to the IO scheduler and reported. reportDetectResult wraps the config id,
 * task results and session id in a NetworkFeedbackDetectResult, serialises it with Gson and
 * submits it as a legacy task event.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.sdk.signal.KwaiSignalListener;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.debug.params.ExposureParams;
import app.init.InitModule;
import app.evmero.log.LogManager;
import app.net.retrofit.GsonProvider;
import app.netdetect.NetworkDetector;
import app.netdetect.model.DetectConfig;
import app.netdetect.model.DetectResult;
import app.netdetect.model.DetectTaskResult;
import app.network.scheduler.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.concurrent.Callable;

public class NetworkDetectorInitModule extends InitModule {

  /**
   * Charset for decoding signal payloads; UTF-8 is a charset every Java platform must support, so
   * the lookup does not fail.
   */
  public static final Charset utf8Charset = Charset.forName("UTF-8");

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    KwaiSignalManager.getInstance().registerSignalListener(new KwaiSignalListener() {
      @Override
      public void onSignalReceive(String key, String type, byte[] data) {
        // Signals without a payload are ignored, which keeps runNetworkDetect's @NonNull contract.
        if (data != null) {
          NetworkDetectorInitModule.this.runNetworkDetect(data);
        }
      }
    }, "Push.Network.Detector");
  }

  public final void runNetworkDetect(@NonNull final byte[] data) {
    Observable.fromCallable(new Callable<DetectConfig>() {
      @Override
      public DetectConfig call() throws Exception {
        // A malformed payload makes Gson throw, which ends the chain with an error before any
        // detection starts.
        return GsonProvider.GSON.fromJson(new String(data, utf8Charset), DetectConfig.class);
      }
    }).subscribeOn(RxSchedulers.IoScheduler)
      .observeOn(RxSchedulers.AppSchedulers)
      .flatMap(new Function<DetectConfig, ObservableSource<DetectResult>>() {
        @Override
        public ObservableSource<DetectResult> apply(final DetectConfig config) {
          return Observable.create(new ObservableOnSubscribe<DetectResult>() {
            @Override
            public void subscribe(final ObservableEmitter<DetectResult> emitter) {
              // The callback becomes a one-shot Observable: a result is emitted once and completes
              // the stream, while an error code becomes an IllegalStateException carrying that
              // code in its message.
              NetworkDetector.getInstance().detect(config, new NetworkDetector.Callback() {
                @Override
                public void onResult(DetectResult result) {
                  emitter.onNext(result);
                  emitter.onComplete();
                }

                @Override
                public void onError(int resultCode) {
                  emitter.onError(new IllegalStateException("Network detect failed: " + resultCode));
                }
              });
            }
          });
        }
      }).observeOn(RxSchedulers.IoScheduler)
      .subscribe(new Consumer<DetectResult>() {
        @Override
        public void accept(DetectResult detectResult) {
          // Signal-triggered runs report with no session id. With only this success consumer, a
          // decode or detection error goes to RxJava's global error handler and nothing is
          // reported.
          reportDetectResult(detectResult, null);
        }
      });
  }

  public final void reportDetectResult(DetectResult result, String sessionId) {
    NetworkFeedbackDetectResult feedbackDetectResult = new NetworkFeedbackDetectResult();
    // result.config is read without a null check, so the result must carry the config it was run
    // with.
    feedbackDetectResult.mConfigId = result.config.mId;
    // The results field stays null when the task map is null or empty.
    if (result.taskResults != null && !result.taskResults.isEmpty()) {
      feedbackDetectResult.mNetworkDetectTaskResults = result.taskResults.values();
    }
    feedbackDetectResult.mSessionId = sessionId;
    ExposureParams.ExposureParamsBuilder paramsBuilder = ExposureParams.defaultBuilder();
    paramsBuilder.setTitle(GsonProvider.GSON.toJson(feedbackDetectResult));
    // The exposure session id is the fixed tag NETWORK_DETECT_DETAIL, separate from mSessionId
    // inside the JSON title.
    paramsBuilder.setSessionId("NETWORK_DETECT_DETAIL");
    ExposureParams params = paramsBuilder.build();
    LogManager.getInstance().addTaskEventLegacy(params);
  }

  /**
   * JSON payload of a detection report, with keys configId, results and sessionId; the private
   * constructor limits direct construction to the enclosing class.
   */
  public static class NetworkFeedbackDetectResult {
    @SerializedName("configId")
    public String mConfigId;

    @SerializedName("results")
    public Collection<DetectTaskResult> mNetworkDetectTaskResults;

    @SerializedName("sessionId")
    public String mSessionId;

    private NetworkFeedbackDetectResult() {}
  }
}
