/*
 * Adds empty pre-create, post-create and window-focus hooks to the lifecycle adapter, so
 * subclasses override only the events they need.
 */
package app.activity.callback;

import android.app.Activity;

public abstract class ActivityWindowCallbacks extends ActivityLifecycleAdapter {
    
    public void onActivityPreCreated(Activity activity) {
    }
    
    public void onActivityPostCreated(Activity activity) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
