/*
 * Adds, removes and relayouts a floating view in a window; FloatingViewManager implements it per
 * Activity.
 */
package app.floating;

import android.view.View;
import android.view.ViewGroup;

/**
 * 悬浮窗的添加、移除和布局更新
 */

public interface ViewWindowHost {
    void addView(View view, ViewGroup.LayoutParams params);

    void removeView(View view);

    void updateViewLayout(View view, ViewGroup.LayoutParams params);
}
