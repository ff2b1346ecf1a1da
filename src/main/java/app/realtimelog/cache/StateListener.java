/*
 * Callback contract for start, stop and integer state changes, marked deprecated.
 */
package app.realtimelog.cache;

@Deprecated
public interface StateListener {
    void onStart2();

    void onStop2();

    void onStateChanged(int state);
}
