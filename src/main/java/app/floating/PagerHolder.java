/*
 * Holds a view together with its floating positioner and visibility controller.
 */
package app.floating;

import android.view.View;

public class PagerHolder {
    public View view;
    public FloatingPositioner adapter;
    public VisibilityController listener;
}
