/*
 * Abstract contract for a debug overlay: visibility, QoS updates, app extra text and a reset to
 * defaults, with setDelay and setSummary doing nothing unless overridden.
 */
package app.debug.live;

import media.player.core.debug.model.LiveQosInfo;

public abstract class DebugPanel {
    public abstract boolean isShowing();

    public abstract void setShowing(boolean showing);

    public abstract void updateInfo(LiveQosInfo qos);

    public void setDelay(long delayMs) {

    }

    public void setSummary(String summary) {

    }

    public abstract void setExtraInfo(String appExtra);

    public abstract void showDefault();
}
