/*
 * Collects cancel listeners and calls each one in the order it was added when cancelAll runs;
 * listeners are never removed.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;

public final class CancelDispatcher {
    public interface OnCancelListener {
        void onCancel();
    }

    public final List<OnCancelListener> listeners = new ArrayList<>();

    public CancelDispatcher() {
    }

    /**
     * contains compares with equals, so adding a listener that is already present does nothing.
     */
    public void addListener(OnCancelListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void cancelAll() {
        for (OnCancelListener l : listeners) {
            l.onCancel();
        }
    }
}
