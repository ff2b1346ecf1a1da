/*
 * Mutable holder for two public values that share the same type T.
 */
package app.image.pair;

public class Pair<T> {
    public T first;
    public T second;
}
