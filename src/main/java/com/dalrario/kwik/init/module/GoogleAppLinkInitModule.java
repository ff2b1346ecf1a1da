package com.dalrario.kwik.init.module;

import android.app.Application;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.core.AppSession;
import app.init.InitModule;

/**
 * On the first launch, asks the store's install referrer service where the app was installed from
 * and keeps the referrer, as the campaign receiver keeps the one the store broadcasts.
 */
public final class GoogleAppLinkInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // Like the Facebook link, only a launch count of 0 asks, so later launches never query.
    if (AppSession.getLaunchCount() != 0) {
      return;
    }
    final InstallReferrerClient client = InstallReferrerClient.newBuilder(application).build();
    try {
      client.startConnection(new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
          try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
              String referrer = client.getInstallReferrer().getInstallReferrer();
              if (!TextUtils.isEmpty(referrer)) {
                AppSession.setReferrer(referrer);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            client.endConnection();
          }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
      });
    } catch (Exception e) {
      // No store on the device: nothing to ask.
      e.printStackTrace();
    }
  }
}
