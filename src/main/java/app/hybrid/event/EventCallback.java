/*
 * Native-side listener that notifyCallbacks calls with the type and data of each dispatched event
 * whose type is non-empty.
 */
package app.hybrid.event;

public interface EventCallback {

    void onEvent(String type, String data);
}
