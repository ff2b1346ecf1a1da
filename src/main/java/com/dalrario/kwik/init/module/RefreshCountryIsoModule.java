/*
 * Reads the country ISO code in a task queued through post() and stores it in the app session.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.text.TextUtils;

import app.core.AppSession;
import app.init.InitModule;
import app.media.util.CountryCodeThread;

/**
 * 初始化CountryIso
 */
public class RefreshCountryIsoModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    post(new Runnable() {
      @Override
      public void run() {
        refreshCountryIso();
      }
    });
  }

  public void refreshCountryIso() {
    String countryIso = null;
    try {
      countryIso = CountryCodeThread.getCountryIso();
      // An empty or null code leaves the stored value unchanged.
      if (!TextUtils.isEmpty(countryIso)) {
        AppSession.setCountryIso(countryIso);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
