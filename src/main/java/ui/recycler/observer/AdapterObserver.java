/*
 * Observer that looks up a changed value in the adapter's items and refreshes only that row.
 */
package ui.recycler.observer;

import app.list.adapter.BaseItemAdapter;

public class AdapterObserver<T> implements Observer<T> {

    public BaseItemAdapter<T> adapter;

    public AdapterObserver(BaseItemAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(T value) {
        // With a null adapter, every change is ignored.
        if (adapter == null) {
            return;
        }

        int index = adapter.getItems2().indexOf(value);
        // A value not in the list (-1) triggers no notification.
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }
}
