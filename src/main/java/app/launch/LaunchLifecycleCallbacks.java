/*
 * Passes activity creation, with the activity's own intent and saved state bundle, and activity
 * destruction on to the shared LaunchTracker singleton.
 */
package app.launch;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callback.ActivityLifecycleAdapter;

public class LaunchLifecycleCallbacks extends ActivityLifecycleAdapter {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LaunchTracker.getInstance().onActivityCreated(activity, activity.getIntent(), bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LaunchTracker.getInstance().onActivityDestroyed(activity);
    }
}
