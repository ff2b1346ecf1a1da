/*
 * Callback taking one value that may throw any checked exception.
 */
package app.bridge.error;

public interface ValueConsumer<T> {
    void accept(T value) throws Exception;
}
