/*
 * Callback that receives an activity, its saved state and a created flag.
 */
package app.debug.params;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityListener {
    void onActivityState(boolean created, Activity activity, Bundle savedInstanceState);
}
