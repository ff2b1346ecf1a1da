package app.network.rx;


import app.network.scheduler.RxSchedulers;

import io.reactivex.functions.Consumer;

/**
 * Wrapper that hands each value to the wrapped callback through
 * {@link RxSchedulers#IoScheduler}.
 * 
 * <p>Exceptions thrown by the wrapped callback are caught and printed.</p>
 * 
 * @param <T> The type of data passed to the callback
 */
public final class AsyncObserver<T> implements Consumer<T> {

    public final Consumer<T> delegate;

    /**
     * Creates a wrapper around the given callback.
     * 
     * @param delegate The original callback to wrap
     */
    public AsyncObserver(Consumer<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Creates a new AsyncObserver that wraps the provided callback.
     * 
     * @param delegate The original callback to wrap
     * @param <T> The type of data passed to the callback
     * @return A new AsyncObserver that wraps the provided callback
     */
    public static <T> AsyncObserver<T> wrap(Consumer<T> delegate) {
        return new AsyncObserver<>(delegate);
    }

    @Override
    public void accept(T v) {
        // The delegate runs inside the lambda passed to IoScheduler.c. Exceptions it throws are
        // printed and not rethrown; Errors are not caught.
        RxSchedulers.IoScheduler.scheduleDirect(() -> {
            try {
                delegate.accept(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
