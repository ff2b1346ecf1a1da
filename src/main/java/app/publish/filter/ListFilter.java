/*
 * Narrows a refresh list to the items a subclass's match test accepts. The full list always comes
 * from the presenter, and the result replaces the adapter's items, so each new pattern filters
 * from the full set.
 */
package app.publish.filter;

import android.text.TextUtils;

import app.util2.ObjectUtils;
import ui.refresh.RefreshRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFilter<T> {
    public void filter(RefreshRecyclerFragment view, String pattern) {
        List<T> source = view.getPresenter().getItems();
        // An empty or missing source leaves the adapter untouched.
        if (ObjectUtils.isEmpty3(source)) {
            return;
        }

        List<T> filtered = source;
        // An empty pattern passes the presenter's own list object to the adapter. Any other
        // pattern builds a new list of matches in source order.
        if (!TextUtils.isEmpty(pattern)) {
            filtered = new ArrayList<T>();
            for (T item : source) {
                if (matches(item, pattern)) {
                    filtered.add(item);
                }
            }
        }

       view.getAdapter2().setItems(filtered);
       view.getAdapter2().notifyDataSetChanged();
    }

    public abstract boolean matches(T item, String pattern);
}
