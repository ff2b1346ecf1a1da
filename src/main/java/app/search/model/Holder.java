/*
 * Mutable generic box with one public value field, null by default.
 */
package app.search.model;

public class Holder<T> {
    public T value;
    public Holder() {
    }
    public Holder(T value) {
        this.value = value;
    }
}
