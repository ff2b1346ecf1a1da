package app.lazy;

/**
 * A value made on first use, once, by the given factory; later gets return the same one. Safe to
 * share between threads.
 */
public final class LazyValue<T> {

    /** Makes the value. */
    public interface Factory<T> {
        T create();
    }

    public final Factory<T> factory;
    public volatile T value;

    public LazyValue(Factory<T> factory) {
        this.factory = factory;
    }

    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = factory.create();
                    value = result;
                }
            }
        }
        return result;
    }
}
