/*
 * Declares a single no-argument callback method, onComplete, that returns nothing.
 */
package app.heap.api;

public interface HeapCallback {
    void onComplete();
}
