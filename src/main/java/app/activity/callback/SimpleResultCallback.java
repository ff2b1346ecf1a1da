/*
 * Splits an activity result by result code into a success handler that subclasses must implement
 * and a failure handler that does nothing unless overridden.
 */
package app.activity.callback;

import android.app.Activity;
import android.content.Intent;

public abstract class SimpleResultCallback implements ResultCallback {
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any code other than RESULT_OK, such as RESULT_CANCELED or a custom code, goes to the
        // failure handler.
        if (resultCode == Activity.RESULT_OK) {
            onActivityResultOk(data);
        } else {
            onActivityResultFailed(data);
        }
    }
    
    public abstract void onActivityResultOk(Intent data);
    
    public void onActivityResultFailed(Intent data) {
        // Override this if needed
    }
}
