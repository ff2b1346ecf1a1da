/*
 * Supplies a value of type T on demand through get.
 */
package app.util2;

public interface Provider<T> {
    T get();
}
