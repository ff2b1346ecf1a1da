package com.dalrario.kwik.init.module;

import android.app.Application;

import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.init.InitModule;
import app.perf.DefaultConfig;
import app.perf.PerfConfig;
import app.perf.PerfSdkInitializer;
import kuaishou.perf.sdk.DefaultInitilizer;
import perf.common.ConfigPrefs;
import perf.init.PerfInitializer;

/**
 * Starts the performance monitoring SDK with the app's settings: the SDK is handed the app's perf
 * config (which its start-up settings read), then the monitors are prepared with their ratios,
 * those the sample ratio picks are started and their status is reported. The sample ratio is the
 * stored switch ratio of the block monitor (its default until one is stored).
 */
public class PerformanceInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    ConfigPrefs.init(application);
    DefaultInitilizer.b = new PerfConfig.PerfConfigBuilder()
        .setApplication(application)
        .setDeviceId(DeviceInfo.getDeviceId())
        .setAppVersion(ConfigModuleManager.getInstance().getVersionName())
        .setChannel(ConfigModuleManager.getInstance().getChannel())
        .setSampleRatio(ConfigPrefs.getBlockMonitorSwitchRatio())
        .build();
    PerfInitializer.init();
    PerfSdkInitializer perf = PerfSdkInitializer.getInstance();
    // the monitors are the process's: once started, an application made again in it keeps them
    if (!perf.initStarted) {
      perf.initWithConfig(new DefaultConfig(DefaultInitilizer.b));
      perf.init();
      perf.startMonitors();
    }
  }
}
