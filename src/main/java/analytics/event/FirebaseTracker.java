/*
 * Sends analytics events to Firebase Analytics and keeps its user identity current. logEvent hands
 * the name and bundle to FirebaseAnalytics unchanged. init runs only in the main process. It turns
 * collection on and sets the user id, the "did" device property and a session timeout. It then
 * fetches the advertising id on the IO scheduler, caches it in shared preferences and sets it as
 * the "GAID" property. Last, it registers on the default EventBus, so login and logout events
 * later reset the user id.
 */
package analytics.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrario.kwik.model.user.Me;

import app.network.scheduler.RxSchedulers;
import app.core.DeviceInfo;
import app.tab.AppContext;
import app.feed.model.UserLoggedInEvent;
import app.feed.model.UserLoggedOutEvent;
import app.util2.ProcessUtil;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FirebaseTracker implements EventSink {

    /**
     * 30 minutes converted to milliseconds, that is, 1,800,000.
     */
    public static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(30);

    private static final class InstanceHolder {
        public static final FirebaseTracker instance = new FirebaseTracker();
    }

    private FirebaseTracker() {
    }

    public static FirebaseTracker getInstance() {
        return InstanceHolder.instance;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void logEvent(String eventName, Bundle eventArgs) {
        Context context = AppContext.getContext();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(eventName, eventArgs);
    }

    @SuppressLint({"MissingPermission", "CheckResult"})
    public void init(final Context context) {
        if (!ProcessUtil.isMainProcess()) {
            return;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setUserId(Me.getInstance().getUserId());
        firebaseAnalytics.setUserProperty("did", DeviceInfo.getAndroidId());
        firebaseAnalytics.setSessionTimeoutDuration(SESSION_TIMEOUT_MILLIS);

        // The Callable reads the cached id from the "BeU" preferences first. Only when that value
        // is empty does it call AdvertisingIdClient and store the result, so later launches skip
        // the lookup.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                SharedPreferences preferences = context.getSharedPreferences("BeU", Context.MODE_PRIVATE);
                String value = preferences.getString("GAID", "");
                if (TextUtils.isEmpty(value)) {
                    // getAdvertisingIdInfo blocks and must not run on the main thread, which is
                    // why the chain subscribes on the IO scheduler.
                    value = AdvertisingIdClient.getAdvertisingIdInfo(FacebookSdk.getApplicationContext()).getId();
                    // commit() writes to disk synchronously. That is acceptable here only because
                    // this code runs on the IO thread.
                    preferences.edit().putString("GAID", value).commit();
                }
                return value;
            }
        })
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribeOn(RxSchedulers.IoScheduler)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String gaid)  {
                        firebaseAnalytics.setUserProperty("GAID", gaid);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // EventBus throws if the same subscriber registers twice, so init must run only once per
        // process.
        EventBus.getDefault().register(this);
    }

    /**
     * A UserLoggedInEvent refreshes the user id from Me on the main thread; a UserLoggedOutEvent clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("MissingPermission")
    public void onEvent(UserLoggedInEvent event) {
        Context context = AppContext.getContext();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(Me.getInstance().getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("MissingPermission")
    public void onEvent(UserLoggedOutEvent event) {
        Context context = AppContext.getContext();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(null);
    }
}
