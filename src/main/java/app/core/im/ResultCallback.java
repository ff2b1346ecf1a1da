/*
 * Typed success callback plus onError; onPartialError defaults to doing nothing.
 */
package app.core.im;

public abstract class ResultCallback<T> implements ErrorListener {
    public abstract void onSuccess(T result);

    public void onPartialError(int code, String comment, T value) {}
}
