/*
 * Forwards each emitted value to a result callback's success method and does nothing when no
 * callback is set.
 */
package app.core.im.upload;

import app.core.im.ResultCallback;

import io.reactivex.functions.Consumer;

public class CallbackConsumer<T> implements Consumer<T> {

    public ResultCallback<T> callback;

    public CallbackConsumer(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(T value) {
        // The field is public and mutable, so it is read once into a local before the null check
        // and the call.
        ResultCallback<T> callback = this.callback;
        if (callback != null) {
            callback.onSuccess(value);
        }
    }
}
