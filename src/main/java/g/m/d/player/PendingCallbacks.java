/*
 * Collects Runnables that runCallbacks executes in insertion order and clearCallbacks empties.
 * Running does not clear the list, so calling runCallbacks twice repeats every callback.
 */
package g.m.d.player;

import java.util.ArrayList;
import java.util.List;

public class PendingCallbacks implements VideoPlayer.Lifecycle2 {
    public final List<Runnable> callbacks = new ArrayList<>();

    public PendingCallbacks(VideoPlayer player) {

    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public void runCallbacks() {
        for (Runnable runnable : callbacks) {
            runnable.run();
        }
    }
}
