/*
 * Ties the PublishStatusNotifier singleton's registration to the activity's lifetime: it registers
 * on creation and unregisters on destruction, keeping the two calls paired for each activity
 * instance.
 */
package app.core.home.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callback.ActivityWindowCallbacks;
import app.publish.status.PublishStatusNotifier;

public final class FeedLifecycleCallback extends ActivityWindowCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        PublishStatusNotifier.getInstance().register();
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        PublishStatusNotifier.getInstance().unregister();
    }
}
