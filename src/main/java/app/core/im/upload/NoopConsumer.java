package app.core.im.upload;

import io.reactivex.functions.Consumer;

/**
 * Ignores every value, for subscriptions that need a success consumer.
 */
public class NoopConsumer<T> implements Consumer<T> {
    @Override
    public void accept(T value) {
    }
}
