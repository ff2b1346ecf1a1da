/*
 * Interface that each analytics backend implements to receive an event name and its parameters.
 */
package analytics.event;

import android.os.Bundle;

public interface EventSink {
    void logEvent(String eventName, Bundle eventArgs);
}
