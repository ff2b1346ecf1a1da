/*
 * Clears TransitionRegistry when the activity it is attached to is destroyed.
 */
package app.core.home.lifecycle;

import android.app.Activity;

import app.activity.callback.ActivityWindowCallbacks;
import app.util.anim.TransitionRegistry;

public final class ReleaseOnDestroyCallback extends ActivityWindowCallbacks {
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        TransitionRegistry.clear();
    }
}
