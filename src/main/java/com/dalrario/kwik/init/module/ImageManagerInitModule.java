/*
 * Initialises ImageManager synchronously with the application during application creation.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.imagestats.ImageManager;
import app.init.InitModule;

public class ImageManagerInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    ImageManager.init(application);
  }
}
