/*
 * Holds an int flag. Any nonzero value counts as set, and clear puts it back to zero.
 */
package detail.state;

import org.greenrobot.eventbus.EventBus;

public class ToggleState {
    public int value;

    public ToggleState(EventBus bus) {
    }

    public boolean isSet() { return this.value != 0; }

    public void setValue(int value) { this.value = value; }

    public void clear() { this.value = 0; }
}
