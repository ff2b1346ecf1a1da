/*
 * Checks the app's signature each time any activity resumes, and closes that activity when the
 * check fails. Verification runs on the IO scheduler and its Boolean result is handled on the app
 * scheduler. A new resume can therefore start a fresh check while an earlier one is still running.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import app.activity.callback.ActivityLifecycleAdapter;
import app.init.InitModule;
import app.media.util.SignatureVerifier;
import app.network.scheduler.RxSchedulers;
import io.reactivex.functions.Consumer;

public final class KwaiOfficialCheckInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    app.tab.AppContext.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
      @SuppressLint("CheckResult")
      @Override
      public void onActivityResumed(final Activity activity) {
        SignatureVerifier.verifySignature()
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean verified) {
                // A false result finishes the resumed activity only if it is not already
                // finishing, so a late or repeated failure does not finish it twice.
                if (!verified && !activity.isFinishing()) {
                  activity.finish();
                }
              }
            });
      }
    });
  }
}
