package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;

import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds RxJava's scheduler pools, and the pool factory's purge thread that trims them, on an init
 * thread, so the first Rx call on the main thread does not pay for building them.
 */
public class SchedulerPoolFactoryHelperInitManager extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    post(() -> {
      SchedulerPoolFactory.start();
      Schedulers.io();
      Schedulers.computation();
    });
  }
}
