/*
 * Reads and changes the on-screen x/y of a view shown as its own window through its
 * WindowManager.LayoutParams, and pushes changes via a ViewWindowHost; the view must carry
 * WindowManager.LayoutParams.
 */
package app.floating;

import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗位置调节
 */

public class FloatingPositioner {
    private final ViewWindowHost windowHost;
    private final View view;

    public FloatingPositioner(ViewWindowHost windowHost, View view) {
        this.view = view;
        this.windowHost = windowHost;
    }

    public int getX() {
        return ((WindowManager.LayoutParams) view.getLayoutParams()).x;
    }

    public int getY() {
        return ((WindowManager.LayoutParams) view.getLayoutParams()).y;
    }

    public void moveTo(int x, int y) {
        WindowManager.LayoutParams lp = ((WindowManager.LayoutParams) view.getLayoutParams());
        lp.x = x;
        lp.y = y;
        // A detached view keeps the new x/y in its params and takes them when next added.
        if (view.getWindowToken() == null || view.getParent() == null) {
            return;
        }
        windowHost.updateViewLayout(view, lp);
    }

    public int getWidth() {
        return view.getWidth();
    }
}
