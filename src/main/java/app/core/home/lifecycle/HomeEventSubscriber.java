/*
 * Subscribes to EventBus while the home activity exists and sends the activity back to the home
 * page on logout or when publishing starts. Registration happens in onActivityCreated and is
 * undone in onActivityDestroyed. The activity reference is kept for the event handlers, which run
 * on the main thread.
 */
package app.core.home.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.dalrario.kwik.homepage.HomeActivity;

import app.activity.callback.ActivityWindowCallbacks;
import app.feed.model.PublishStartedEvent;
import app.feed.model.UserLoggedOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeEventSubscriber extends ActivityWindowCallbacks {
    public HomeActivity activity;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any activity other than HomeActivity would fail this cast with ClassCastException.
        this.activity = (HomeActivity) activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        EventBus.getDefault().unregister(this);
    }

    /**
     * UserLoggedOutEvent and PublishStartedEvent both return the activity to the home page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoggedOutEvent event) {
        activity.navigate("home");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishStartedEvent event) {
        activity.navigate("home");
    }
}
