/*
 * Callback with a single no-argument notification that some action has finished.
 */
package app.core.im.upload.store;

public interface ActionCallback {
    void onDone();
}
