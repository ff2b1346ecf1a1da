/*
 * Runs the key pair verification once, in a task queued through post() when the first activity is
 * created.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.init.InitModule;
import app.page.KeyPairProvider;
import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;

public class VerifyKeyInitModule extends InitModule {

  @Override
  @SuppressLint("CheckResult")
  public void onFirstActivityCreated(Activity activity) {
    super.onFirstActivityCreated(activity);
    post(new Runnable() {
      @Override
      public void run() {
        // The success value is ignored and errors are only printed, so the verification outcome
        // does not affect the activity.
        KeyPairProvider.verify().subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
      }
    });
  }

}
