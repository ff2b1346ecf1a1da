/*
 * Observer that redraws the adapter row holding a changed value.
 */
package home.tab.prefetch;

import app.list.adapter.BaseItemAdapter;
import ui.recycler.observer.Observer;

public class ItemRefresher<T> implements Observer<T> {

    public BaseItemAdapter adapter;

    public ItemRefresher(BaseItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(T value) {
        BaseItemAdapter adapter = this.adapter;

        if (adapter == null) {
            return;
        }

        // indexOf compares with equals, and a value that is not in the list gives -1, so nothing
        // is redrawn.
        int index = adapter.getItems2().indexOf(value);

        if (index != -1) {
            this.adapter.notifyItemChanged(index);
        }
    }
}
