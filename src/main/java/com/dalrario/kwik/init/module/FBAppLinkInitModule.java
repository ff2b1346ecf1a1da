/*
 * On the first launch only, fetches deferred app link data and, if its target URI uses the app's
 * own scheme, opens a video screen for it and sends the URI to the server. reportDeepLinkStat is
 * the shared reporting path. It logs a JSON payload of start, end, cost and state under a session
 * id string: state 0 on the success paths and -1 on the failure paths.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.facebook.applinks.AppLinkData;
import com.xyz.library.inject.module.ModuleManager;

import app.core.AppSession;
import app.core.ConfigModuleManager;
import app.debug.params.ExposureParams;
import app.init.InitModule;
import app.evmero.log.LogManager;
import app.net.retrofit.NetworkServices;
import app.realtimelog.cache.JsonParams;
import app.share.intent2.ShareIntentFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class FBAppLinkInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);

    // Two clocks are kept: elapsedRealtime for the local cost strings and wall-clock time for the
    // timestamps sent in stats.
    final long startMillis = SystemClock.elapsedRealtime();
    final long startSystemTime = System.currentTimeMillis();

    final Context applicationContext = application.getApplicationContext();
    try {
      // A launch count of 0 gates the fetch, so later launches never request deferred link data.
      if (AppSession.getLaunchCount() == 0) {
        AppLinkData.fetchDeferredAppLinkData(
            applicationContext,
            object -> {
              // endSystemTime is taken as soon as the callback runs, so the FB_DEEP_LINK_REQUEST
              // cost covers only the fetch. A null result or null target URI falls through to the
              // -1 report at the end.
              final long endSystemTime = System.currentTimeMillis();
              if (object != null && object.getTargetUri() != null) {
                String scheme = object.getTargetUri().getScheme();

                // A scheme mismatch returns without reporting any stat. equals is called on the
                // configured scheme, so a null scheme simply fails to match.
                if (!ConfigModuleManager.getInstance().getAppScheme().equals(scheme)) {
                  final String reason =
                      "fetched data's target scheme can't pass through " + scheme;
                  return;
                }
                final Uri targetUri = object.getTargetUri();
                final String success =
                    "fetched data is " + object + "\n uri is " + targetUri;

                final Intent videoIntent =
                    ModuleManager.getModule(ShareIntentFactory.class)
                            .createVideoIntent(applicationContext, targetUri, true);
                // If no intent can be built, the method returns before any stat is reported.
                if (videoIntent == null) {
                  return;
                }
                // NEW_TASK is required because the activity is started from an application context
                // rather than from an Activity.
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(videoIntent);
                reportDeepLinkStat(
                    "FB_DEEP_LINK_REQUEST", startSystemTime, endSystemTime, 0);

                final String luckyStickerPath = targetUri.toString();
                final String eventTime =
                    "FBAppLinkInitModule fetch cost time "
                        + (SystemClock.elapsedRealtime() - startMillis);

                final long startServerSystemTime = System.currentTimeMillis();
                // 深度唤醒链接，服务端收集
                NetworkServices.getHttpsService()
                    .sendDeepLinkTargetUri(luckyStickerPath, 0)
                    .retry(2)
                    .doOnNext(
                        new Consumer<Object>() {
                          @Override
                          public void accept(Object response) {
                            reportDeepLinkStat(
                                "SERVER_DEEP_LINK_COLLECT_REQUEST",
                                startServerSystemTime,
                                System.currentTimeMillis(),
                                0);
                          }
                        })
                    .doOnError(
                        new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) {
                            reportDeepLinkStat(
                                "SERVER_DEEP_LINK_COLLECT_REQUEST",
                                startServerSystemTime,
                                System.currentTimeMillis(),
                                -1);
                          }
                        })
                      .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                // This return keeps the success path from falling through to the -1 report below.
                return;
              }
              reportDeepLinkStat(
                  "FB_DEEP_LINK_REQUEST", startSystemTime, endSystemTime, -1);
            });
        final String onFetchInvokeFinished =
            "FBAppLinkInitModule cost time "
                + (SystemClock.elapsedRealtime() - startMillis);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Cost is end minus start, so a start of 1000 and an end of 1350 give a cost of 350.
   */
  public final void reportDeepLinkStat(
      String sessionId, long startSystemTime, long endSystemTime, int status) {
    ExposureParams.ExposureParamsBuilder logParamsBuilder = ExposureParams.defaultBuilder();
    logParamsBuilder.setSessionId(sessionId);

    JsonParams.Builder json = JsonParams.newBuilder();
    json.put("start", startSystemTime);
    json.put("end", endSystemTime);
    json.put("cost", endSystemTime - startSystemTime);
    json.put("state", status);
    logParamsBuilder.setExtrasJson(json.toString());

    ExposureParams logParams = logParamsBuilder.build();
    LogManager.getInstance().addTaskEventLegacy(logParams);
  }
}
