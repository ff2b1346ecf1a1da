package ui.recycler.observer;

/**
 * Single-method callback; AdapterObserver uses the value to find which list row changed.
 */
public interface Observer<T> {
    /**
     * Called when the data is changed.
     * @param value  The new data
     */
    void onChanged(T value);

}
