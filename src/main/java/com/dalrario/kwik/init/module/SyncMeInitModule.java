/*
 * Keeps the current user's settings and following count in step with the server and with follow
 * events. Registering with EventBus at application creation lets onEvent receive UserResult posts
 * on the main thread. User settings are fetched in tasks queued after the home activity loads and
 * after each login, and logout clears the stored bind phone.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Application;

import com.dalrario.kwik.entity.UserSettings;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.params.UserSettingOption;

import app.base.core.events.ProfileHeaderChangedEvent;
import app.core.ModelPreferenceHelper;
import app.feed.model.UserResult;
import app.init.InitModule;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.user.util.UserPropertiesKt;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.ThreadMode;

public final class SyncMeInitModule extends InitModule {

  @SuppressLint("CheckResult")
  public static void syncUserSettings() {
    // The fetch goes ahead only when hasNoServiceToken() returns true.
    if (!Me.getInstance().hasNoServiceToken()) {
      return;
    }
    NetworkServices.getApiService()
        .getUserSettings()
        .map(new ResponseMapper<UserSettings>())
        .doOnNext(new Consumer<UserSettings>() {
          @Override
          public void accept(UserSettings userSettings) {
            UserSettingOption userSettingOption = userSettings.mUserSettingOption;

            Me me = Me.getInstance();
            // The three settings are written as one batch between flushEdits and commitEdits.
            me.flushEdits();
            me.setPrivacyUser(userSettingOption.getPrivacyUser()); // 是否是私密用户
            // The server flag denies comments, so it is inverted to give the allowed flag.
            me.setCommentAllowed(!userSettingOption.getCommentDenied()); // 是否允许别人评论
            me.setMessagePrivacy(userSettingOption.getMessagePrivacy()); // 设置别人给自己发消息的隐私设置
            me.commitEdits();
          }
        })
        .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            // Fetch failures are only printed.
            throwable.printStackTrace();
          }
        });
  }
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // Registration is what lets onEvent receive UserResult posts.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onHomeActivityLoadFinished10s() {
    super.onHomeActivityLoadFinished10s();
    post(new Runnable() {
      @Override
      public void run() {
        syncUserSettings();
      }
    });
  }

  @Override
  public void onLoginFinished() {
    super.onLoginFinished();
    post(new Runnable() {
      @Override
      public void run() {
        syncUserSettings();
      }
    });
  }

  @Override
  public void onLogoutFinished() {
    super.onLogoutFinished();

    // Logout resets the stored bind phone to an empty string.
    ModelPreferenceHelper.setBindPhone("");

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserResult event) {
    // Events without a user leave the count unchanged.
    if (event.user == null) {
      return;
    }
    // Each event moves the count by one: from 10 following, isFollowing true gives 11 and false
    // gives 9.
    final int followCountIncrease = event.user.isFollowing ? 1 : -1;
    Me.getInstance().setFollow(UserPropertiesKt.getNumFollowing(Me.getInstance()) + followCountIncrease);
    // the Me tab's header shows the new count when it is next shown
    EventBus.getDefault().post(new ProfileHeaderChangedEvent());
  }

}
