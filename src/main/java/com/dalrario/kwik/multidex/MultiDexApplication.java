package com.dalrario.kwik.multidex;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * A subclass of {@link Application} which installs multidex
 * support very early.
 */
public class MultiDexApplication extends Application {
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs after super has attached the base context, and before the application's onCreate.
    MultiDex.install(this);
  }
}
