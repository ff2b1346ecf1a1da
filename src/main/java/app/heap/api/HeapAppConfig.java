/*
 * Declares getters for an app version, maximum heap size, process name and timestamp.
 */
package app.heap.api;

public interface HeapAppConfig {
    String getAppVersion();

    long getMaxHeapSize();

    String getProcessName();

    long getTimestamp();
}
