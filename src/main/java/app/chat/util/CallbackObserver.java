/*
 * Adapts a one-argument callback to RxJava's ObservableEmitter. Each onNext value goes to the
 * callback. Errors, completion, disposables and cancellables are accepted and ignored, isDisposed
 * always reports false, and serialize returns this same instance.
 */
package app.chat.util;

public final class CallbackObserver<T> implements io.reactivex.ObservableEmitter<T> {

    public final Callback<T> callback;

    public CallbackObserver(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        // With a null callback, every emission does nothing.
        if (callback != null) {
            callback.onResult(t);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean tryOnError(Throwable e) {
        return false;
    }

    @Override
    public void setDisposable(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void setCancellable(io.reactivex.functions.Cancellable c) {
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public io.reactivex.ObservableEmitter<T> serialize() {
        return this;
    }

    public interface Callback<T> {
        void onResult(T t);
    }

}
