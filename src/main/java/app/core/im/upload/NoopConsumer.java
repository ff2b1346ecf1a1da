package app.core.im.upload;

import i.a.c0.g_2;

/**
 * Used where a result must be consumed but nothing needs to react.
 */
public class NoopConsumer<T> implements g_2<T> {
    @Override
    public void a(T value) {
    }
}
