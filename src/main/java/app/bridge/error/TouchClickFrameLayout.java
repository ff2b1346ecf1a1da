/*
 * FrameLayout base holding a touch-down time for subclasses; performClick calls clickListener,
 * when set, before the normal handling.
 */
package app.bridge.error;

import android.widget.FrameLayout;

public abstract class TouchClickFrameLayout extends FrameLayout {
    public long lastDownTime;
    public ClickListener clickListener;

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }

    protected TouchClickFrameLayout() {
        super(null);
    }
}
