/*
 * Fetches the cold and hot startup configs from the HTTPS service and applies them across the app.
 * Each fetch runs its request synchronously inside fromCallable on the IO scheduler, applies the
 * response in doOnNext, then posts an EventBus event. Errors end the chain and are dropped by an
 * empty error consumer. The cold fetch runs once after the home activity finishes loading, guarded
 * by initialized, and again after every login; the hot fetch runs on every one of those triggers.
 */
package com.dalrario.kwik.init.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.model.FloatingViewConfig;
import com.dalrario.kwik.model.LikeAnimConfig;
import com.dalrario.kwik.model.user.Me;
import com.xyz.library.inject.module.ModuleManager;

import app.core.AppSession;
import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.core.ModelPreferenceHelper;
import app.init.InitModule;
import com.app.main.plugin.api.login.LoginModule;
import app.media.util.PermissionHelper2;
import app.media.util.SignatureVerifier;
import app.memory.MemoryKt;
import app.model.response.AppConfig;
import app.model.response.HotStartupConfig;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.tab.AppContext;
import app.util2.ScreenSize;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class StartupConfigInitModule extends InitModule {

  /**
   * Set on the first home-loaded callback so later ones fetch only the hot config; logins neither
   * check nor change it.
   */
  public boolean initialized;

  @Override
  public void onHomeActivityLoadFinished10s() {
    super.onHomeActivityLoadFinished10s();
    if (!initialized) {
      initialized = true;
      fetchColdStartupConfig();
    }
    // Home-loaded fetches pass false and login fetches pass true; the flag travels on in
    // HotStartConfigUpdateEvent.
    fetchHotStartupConfig(false);
  }

  @Override
  public void onLoginFinished() {
    super.onLoginFinished();
    fetchColdStartupConfig();
    fetchHotStartupConfig(true);
  }

  @SuppressLint("CheckResult")
  public final void fetchColdStartupConfig() {
    Observable.fromCallable(new Callable<AppConfig>() {
      @Override
      public AppConfig call() throws Exception {
        final String sessionId = String.valueOf(AppSession.getSessionId());
        final String source = ModuleManager.getModule(LoginModule.class).getSessionToken();

        // blockingFirst waits for the first response on this IO thread, and any request or mapping
        // failure is thrown out of call() into the chain.
        return NetworkServices.getHttpsService().
            getColdStartupConfig(
                DeviceInfo.getDeviceId(),
                DeviceInfo.getDeviceModel(),
                sessionId,
                DeviceInfo.getBrand(),
                AppSession.getChannel(),
                source,
                "1",
                SignatureVerifier.getSignatureMd5(app.tab.AppContext.getApplication()),
                String.valueOf(ScreenSize.getScreenWidth()),
                String.valueOf(ScreenSize.getScreenHeight()),
                PermissionHelper2.hasPermission(app.tab.AppContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION),
                "",
                "",
                MemoryKt.getTotalMemorySafe()
            )
            .map(new ResponseMapper<AppConfig>())
            .blockingFirst();
      }
    })
        .doOnNext(new Consumer<AppConfig>() {
          @Override
          public void accept(AppConfig config) throws Exception {
            // Bind phone tips are stored only when non-empty and the build is debuggable.
            String bindPhoneTips = config.mBindPhoneTips;
            if (!TextUtils.isEmpty(bindPhoneTips)) {
              if (AppContext.isDebuggable()) {
                AppSession.setBindPhoneTips(bindPhoneTips);
              }
            }
            // The config is saved and the version set before the event is posted, so subscribers
            // to ColdStartConfigUpdateEvent read the new values.
            ModelPreferenceHelper.saveConfig(config);
            AppSession.setAppVersion(ConfigModuleManager.getInstance().getVersionName());
            EventBus.getDefault().post(new ColdStartConfigUpdateEvent());
          }
        })
        .subscribeOn(RxSchedulers.IoScheduler)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
  }

  @SuppressLint("CheckResult")
  public final void fetchHotStartupConfig(final boolean fromHotStart) {
    Observable.fromCallable(new Callable<HotStartupConfig>() {
      @Override
      public HotStartupConfig call() throws Exception {
        final String sessionId = String.valueOf(AppSession.getSessionId());
        final String source = ModuleManager.getModule(LoginModule.class).getSessionToken();

        return NetworkServices.getHttpsService().
            getHotStartupConfig(
                DeviceInfo.getDeviceId(),
                DeviceInfo.getDeviceModel(),
                sessionId,
                DeviceInfo.getBrand(),
                AppSession.getChannel(),
                source,
                "1",
                SignatureVerifier.getSignatureMd5(app.tab.AppContext.getApplication()),
                String.valueOf(ScreenSize.getScreenWidth()),
                String.valueOf(ScreenSize.getScreenHeight()),
                "",
                ""
            )
            .map(new ResponseMapper<HotStartupConfig>())
            .blockingFirst();
      }
    })
        .doOnNext(new Consumer<HotStartupConfig>() {
          @Override
          public void accept(HotStartupConfig config) throws Exception {
            // A missing like animation config is replaced by a default LikeAnimConfig, so a
            // previously saved one is overwritten.
            if (config.mLikeAnimConfig == null) {
              ModelPreferenceHelper.saveLikeAnimConfig(new LikeAnimConfig());
            } else {
              ModelPreferenceHelper.saveLikeAnimConfig(config.mLikeAnimConfig);
            }

            Me.getInstance().updateFromResponse(config);
            app.main.core.FeedbackConfig.setFeedbackChannel(config.mFeedbackPlatform);
            // mHosts is dereferenced here; a response without it throws, skipping every later step
            // and the event, and the error is dropped.
            app.webutil.HostConfig.setHostName(config.mHosts.h5Urls);

            // set idc net config
            app.net.config.IdcConfig idcConfig = new app.net.config.IdcConfig();
            // The IDC config copies the host lists and speed test order from the response and
            // fixes a 200 ms good-IDC threshold and a 3000 ms speed test timeout.
            idcConfig.mHosts = config.mHosts;
            idcConfig.mSslHosts = config.mSslHosts;
            idcConfig.mServerIdcOnly = config.mServerIdcOnly;
            idcConfig.mSpeedTestTypeAndOrder = config.mSpeedTestTypeAndOrder;
            idcConfig.mGoodIdcThresholdMs = 200;
            idcConfig.mTestSpeedTimeoutMs = 3000;
            NetworkServices.getTestSpeedService().setIdcConfig(idcConfig);

            NetworkServices.getDeviceService().updateConfig(config.mResolveConfig);

            // Posted last, after every setting above has been applied.
            EventBus.getDefault().post(new HotStartConfigUpdateEvent(config.mFloatingViewConfig, fromHotStart));
          }
        })
        .subscribeOn(RxSchedulers.IoScheduler)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
  }

  /**
   * Carries no data; it only signals that the cold config has been saved.
   */
  public static class ColdStartConfigUpdateEvent {
    public ColdStartConfigUpdateEvent() {

    }
  }

  /**
   * Carries the floating view config from the hot response and fromHotStart, which is true when
   * onLoginFinished triggered the fetch.
   */
  public static class HotStartConfigUpdateEvent {
    public final FloatingViewConfig floatingViewConfig;
    public final boolean fromHotStart;

    public HotStartConfigUpdateEvent(FloatingViewConfig floatingViewConfig, boolean fromHotStart) {
      this.floatingViewConfig = floatingViewConfig;
      this.fromHotStart = fromHotStart;
    }
  }
}
