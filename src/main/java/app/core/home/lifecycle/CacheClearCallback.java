/*
 * Calls PageStateStore.clearStates when the activity it is attached to is destroyed, dropping
 * saved page state at that point.
 */
package app.core.home.lifecycle;

import android.app.Activity;

import app.activity.callback.ActivityWindowCallbacks;
import home.tab.state.PageStateStore;

public final class CacheClearCallback extends ActivityWindowCallbacks {
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        PageStateStore.clearStates();
    }
}
