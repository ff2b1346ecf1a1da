/*
 * Tracks whether the app is in the foreground by counting started activities, and ties EventBus
 * registration and a periodic sync to that state. Entering the foreground registers this object,
 * posts ForegroundEvent(true) and tries to start polling; leaving it unregisters, posts
 * ForegroundEvent(false) and cancels polling. Polling runs ImSubBizManager.syncAllKeys on an Rx
 * interval held in the shared subscription field, and starts only while logged in with a positive
 * configured interval; login and logout events reach it only while registered.
 */
package app.core.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import androidx.annotation.NonNull;

import app.core.im.upload.ImSubBizManager;
import app.core.im.upload.event.ForegroundEvent;
import app.core.im.upload.event.LoginEvent;
import app.core.im.upload.event.LogoutEvent;
import app.core.im.upload.store.MessageSDKClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Polls while the app is in the foreground and the user is logged in.
 */
public class PollingManager {
  public static PollingManager instance = new PollingManager();

  public static PollingManager getInstance() {
    return instance;
  }

  // polling
  public Disposable subscription;

  /**
   * Call before any activity starts: the counter begins at 0 and sees only later onActivityStarted
   * calls.
   */
  public void register(@NonNull Application application) {

    // count started activities to detect foreground / background
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      // Start and stop are counted rather than resume and pause because, when activity A opens B,
      // B starts before A stops, so the count goes 1, 2, 1 and no background transition fires.
      public int startedActivities = 0;

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1) {
          // enter foreground
          registerBus();
          // The bus is registered first, so a LoginEvent posted later in this foreground session
          // still reaches onEvent if no polling starts here.
          schedulePolling();
        }
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
          // enter background
          unregisterBus();
          cancelPolling();
        }
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }

  /**
   * register subscribe
   * called when activity become foreground
   */
  public void registerBus() {
    // register EventBus
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // notify foreground state
    EventBus.getDefault().post(new ForegroundEvent(true));
  }

  /**
   * unregister subscribe
   * called when activity become background
   */
  public void unregisterBus() {
    // unregister EventBus
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // notify foreground state
    EventBus.getDefault().post(new ForegroundEvent(false));
  }

  /**
   * start polling
   */
  private void schedulePolling() {
    // start only if no polling is running
    if (subscription == null || subscription.isDisposed()) {
      // The interval is read once here, so a config change applies only after polling is cancelled
      // and restarted; with pollingInterval 30 the sync runs at 0, 30, 60 seconds. With no config
      // or an interval of 0 or less, nothing starts until a later foreground or LoginEvent.
      if (KwaiSignalManager.getInstance().getClientUserInfo().isLogin() && MessageSDKClient.getConfig() != null && MessageSDKClient.getConfig().pollingInterval > 0) {
        // start polling immediately, then repeat at the configured interval
        subscription = Observable.interval(0L, MessageSDKClient.getConfig().pollingInterval, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                  @Override
                  public void accept(Long along) throws Exception {
                    ImSubBizManager.syncAllKeys();
                  }
                }, Functions.emptyConsumer());
      }
    }
  }

  /**
   * stop polling
   */
  private void cancelPolling() {
    if (subscription != null) {
      subscription.dispose();
      subscription = null;
    }
  }

  // login, start polling
  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(LoginEvent event) {
    schedulePolling();
  }

  // logout, stop polling
  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(LogoutEvent event) {
    cancelPolling();
  }
}
