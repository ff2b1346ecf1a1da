/*
 * Hides the soft keyboard before an activity is created, and on destroy hides it again and
 * releases the input method, so that input state does not outlive the activity.
 */
package app.activity.defaults;

import android.app.Activity;

import app.activity.callback.ActivityWindowCallbacks;
import app.util2.InputMethodCleaner;
import app.util2.KeyboardUtils;

public final class DefaultActivityCallbacks extends ActivityWindowCallbacks {
    
    @Override
    public void onActivityPreCreated(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        // A failure here is printed and swallowed, so the destroy dispatch loop can go on to the
        // callbacks after this one.
        try {
            KeyboardUtils.hideKeyboard(activity);
            InputMethodCleaner.releaseInputMethod(activity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
