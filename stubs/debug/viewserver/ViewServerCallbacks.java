package debug.viewserver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the view server's activity hook (a debug tool that serves the window hierarchy to a
 * desktop hierarchy viewer). It keeps the windows of the open activities and the focused one, as
 * the view server does; no socket is opened and nothing is served.
 */
public class ViewServerCallbacks implements Application.ActivityLifecycleCallbacks {
    private final List<View> windows = new ArrayList<>();
    private View focusedWindow;

    public synchronized List<View> getWindows() {
        return new ArrayList<>(windows);
    }

    public synchronized View getFocusedWindow() {
        return focusedWindow;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        View decor = activity.getWindow().getDecorView();
        if (!windows.contains(decor)) {
            windows.add(decor);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        focusedWindow = activity.getWindow().getDecorView();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        windows.remove(decor);
        if (focusedWindow == decor) {
            focusedWindow = null;
        }
    }
}
