/*
 * Configures and starts the app's log manager at application creation. setupLogger fills a
 * LogConfig builder with the connect timeout, the device id as both app id and session id, the
 * allowed upload hosts, activity recording and an extra provider. It then builds the config and
 * hands it to LogManager.init, which comes last so the manager receives every setting.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.xyz.library.inject.module.ModuleManager;

import app.core.DeviceInfo;
import app.debug.params.ExtraProvider;
import app.debug.params.LogConfig;
import app.experiment.ExperimentManager;
import app.init.InitModule;
import app.evmero.log.LogManager;
import app.evmero.log.location.LocationInfo2;
import app.net.retrofit.NetworkServices;
import com.app.main.plugin.api.measurement.Measurement;
import com.app.main.plugin.api.measurement.MeasurementHost;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LogInitModule extends InitModule {

  /**
   * 10 seconds, i.e. 10000 ms, used as the log connect timeout.
   */
  public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10);

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    setupLogger();
  }

  public final void setupLogger() {
    LogConfig.LogConfigBuilder builder = LogConfig.defaultBuilder(app.tab.AppContext.getApplication());
    builder.setPriority(1);
    builder.setConnectTimeoutMs(timeoutMillis);
    builder.setAppId(DeviceInfo.getDeviceId());
    // The session id is supplied on demand and is the same device id used as the app id.
    builder.setSessionIdSupplier(() -> app.core.DeviceInfo.getDeviceId());
    // 只允许ULOG的域名
    builder.setHosts(NetworkServices.getTestSpeedService().getHostsByType(com.dalrario.router.RouterType.ULOG));
    builder.setRecordActivity(true);
    // Supplies location and extra key/value pairs for the logger.
    builder.setExtraProvider(new ExtraProvider() {
      @Override
      public LocationInfo2 getLogger() {
        // A new LocationInfo2 is built on every call; when no measurement is available its fields
        // keep their defaults.
        LocationInfo2 info = new LocationInfo2();
        Measurement measure = ModuleManager.getModule(MeasurementHost.class).getMeasurement();
        if(measure != null) {
          measure.getUnit();
          // The measurement holds the location as its width (latitude) and height (longitude).
          info.latitude = measure.getWidth();
          info.longitude = measure.getHeight();
        }
        return info;
      }

      @Override
      public Map<String, String> getExtras() {
        // Extras are the experiment manager's current config map.
        return ExperimentManager.getInstance().getConfigMap();
      }
    });
    // 制定 log 不过 compress、encrypt
    builder.setCompressed(false);
    builder.setEncrypted(false);
    // Realtime logging and the logger itself are switched off in this config.
    builder.setRealtimeEnabled(false);
    builder.setEnabled(Boolean.FALSE);

    LogConfig config = builder.build();

    LogManager.getInstance().init(app.tab.AppContext.getApplication(), config);
  }

}
