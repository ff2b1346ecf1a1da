/*
 * Listener for a share that either fails with an exception or finishes.
 */
package share.callback;

public interface ShareListener {
    void onError(Exception error);

    void onFinish();
}
