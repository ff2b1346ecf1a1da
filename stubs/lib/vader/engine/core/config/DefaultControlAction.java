package lib.vader.engine.core.config;

import com.kuaishou.android.vader.config.ControlAction;

/**
 * Stand-in for the log engine's default control action, used for a rule that names no action:
 * the log keeps its own channel and every log is kept.
 */
public class DefaultControlAction extends ControlAction {
    public DefaultControlAction() {
        channel = null;
        sampleRatio = 1.0f;
    }
}
