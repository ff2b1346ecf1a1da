/*
 * Keeps one process-wide manager that routes log lines into a panel view and tracks the activity
 * it was last attached to. addLog wraps text with its level and forwards it to the panel. attach
 * clears the panel and detaches it from that activity's content layout. The public logPanel,
 * container and activity fields are shared state, and nothing in this class assigns logPanel, so
 * while it is null addLog and the panel steps of attach do nothing.
 */
package app.bridge.error;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.kwai.yoda.tool.LogInfoItem;

import androidx.core.view.ViewCompat;

public class LogOverlayManager {

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates INSTANCE lazily
     * and exactly once.
     */
    public static class InstanceHolder {
        public static final LogOverlayManager INSTANCE = new LogOverlayManager();
    }

    public LogOverlayManager() {
    }

    public LogPanelView logPanel;

    public FrameLayout container;

    public Activity activity;

    public static LogOverlayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addLog(int level, String log) {
        if (logPanel != null) {
            logPanel.addLog(new LogInfoItem(log, level));
        }
    }

    /**
     * Clears the panel, stores the activity, then removes the panel from that activity's content
     * layout when ViewCompat.isAttachedToWindow(logPanel) holds.
     */
    public void attach(Activity activity) {
        if (logPanel != null) {
            logPanel.clearLogs();
        }
        this.activity = activity;
        FrameLayout container = findContentLayout(activity);
        if (logPanel != null) {
            if (container != null && ViewCompat.isAttachedToWindow(logPanel)) {
                container.removeView(logPanel);
            }
        }
        // Clears the stored container field when it equals the layout just found.
        if (this.container == container) {
            this.container = null;
        }
    }

    public final FrameLayout findContentLayout(Activity activity) {
        if (activity == null) {
            return null;
        }

        FrameLayout layout;
        try {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            layout = decor.findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            layout = null;
        }
        return layout;
    }
}
