/*
 * Counts live and started activities and forwards lifecycle transitions to the AppInitManager. The
 * created count drives the first-activity and all-destroyed callbacks. The started count drives
 * foreground and background notifications, and isBackground makes each transition dispatch once.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callback.ActivityLifecycleAdapter;
import app.init.AppInitManager;

public final class ForegroundTracker extends ActivityLifecycleAdapter {
    public int createdCount = 0;
    public int startedCount = 0;
    public boolean isBackground = true;

    public AppInitManager listener;

    public ForegroundTracker(AppInitManager listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        listener.dispatchOnActivityCreated(activity);
        // Checked before incrementing, so only the activity that takes the count from 0 to 1
        // triggers the first-created callback.
        if (createdCount == 0)
            listener.dispatchOnFirstActivityCreated(activity);
        ++createdCount;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --createdCount;
        listener.dispatchOnActivityDestroyed(activity);
        if (createdCount == 0)
            listener.dispatchOnAllActivityDestroyed();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
        enterForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: starting A and B gives 2; stopping A leaves 1 with no dispatch, and stopping B
        // reaches 0 and enters background.
        if (--startedCount <= 0)
            enterBackground();
    }

    public final void enterForeground() {
        if (!isBackground)
            return;
        isBackground = false;
        listener.dispatchOnForeground();
    }

    public final void enterBackground() {
        if (isBackground)
            return;
        isBackground = true;
        listener.dispatchOnBackground();
    }
}
