/*
 * Shows log items in a list and treats a short tap anywhere on it as a click. addLog and clearLogs
 * change the shared logInfoItems list inside a Runnable handed to Preconditions.runOnUiThread,
 * then pass that same list to the adapter. Touch timing uses the lastDownTime field inherited from
 * TouchClickFrameLayout, whose performClick notifies the click listener.
 */
package app.bridge.error;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kwai.yoda.tool.LogInfoItem;

import common.util.Preconditions;

import java.util.List;

public class LogPanelView extends TouchClickFrameLayout {

    public List<LogInfoItem> logInfoItems;
    public LogListAdapter adapter;
    public View cancelButton;
    public RecyclerView recyclerView;

    public void addLog(final LogInfoItem log) {
        Preconditions.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logInfoItems.add(log);
                adapter.submitLogs(logInfoItems);
            }
        });
    }

    public void clearLogs() {
        Preconditions.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logInfoItems.clear();
                adapter.submitLogs(logInfoItems);
            }
        });
    }

    public View getCancelButton() {
        return cancelButton;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    // 按下到抬起少于 150ms 视为点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored; always returning true keeps this view receiving the rest
        // of the gesture.
        super.onTouchEvent(event);
        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastDownTime = SystemClock.elapsedRealtime();
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down at 1000 ms and up at 1120 ms gives 120, a click; up at 1150
                    // gives 150, no click.
                    if (SystemClock.elapsedRealtime() - lastDownTime < 150) {
                        performClick();
                    }
                    break;
            }
        }
        return true;
    }
}
