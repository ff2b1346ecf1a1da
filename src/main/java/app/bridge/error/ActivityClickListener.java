/*
 * Click handler passing its activity to overlay.attach; overlay must be set before a click, but
 * activity may be null.
 */
package app.bridge.error;

import android.app.Activity;
import android.view.View;

public class ActivityClickListener implements View.OnClickListener {

    public Activity activity;
    public LogOverlayManager overlay;

    @Override
    public void onClick(View v) {
        overlay.attach(activity);
    }
}
