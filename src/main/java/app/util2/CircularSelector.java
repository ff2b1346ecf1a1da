/*
 * Holds a list of items and a current position. next moves the position forward and wraps to the
 * first item after the last one.
 */
package app.util2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CircularSelector<T> {
    @NonNull
    public final List<T> items = new ArrayList<T>();
    public int currentIndex;

    public void addItems(@NonNull List<T> elements) {
        if (elements.isEmpty()) {
            throw new IllegalArgumentException("elements can not be empty");
        }
        this.items.addAll(elements);
    }

    @NonNull
    public T getCurrent() {
        return this.items.get(this.currentIndex);
    }

    public T next() {
        // The modulo wraps the index: with three items, index 2 moves to 0. On an empty list the
        // modulo by zero throws ArithmeticException.
        this.currentIndex = (this.currentIndex + 1) % this.items.size();
        return getCurrent();
    }

    public void setCurrent(T item) {
        if (item == null) {
            return;
        }
        // An item that is not in the list resets the position to the first entry.
        this.currentIndex = items.indexOf(item);
        if (currentIndex < 0) {
            this.currentIndex = 0;
        }
    }
}
