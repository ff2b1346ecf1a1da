/*
 * Single-method source of a value, obtained by calling get with no arguments.
 */
package app.debug.params;

public interface Supplier2<T> {

    T get();
}
