package app.follow.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ui.refresh.RefreshRecyclerFragment;

/**
 * A local search over the items a list has loaded: the list shows only the loaded items that match
 * the keyword, and all of them again when the keyword is empty. The loaded items stay as they are.
 */
public abstract class SearchFilter<T> {

    public abstract boolean matches(T model, String keyword);

    public void filter(RefreshRecyclerFragment<T> fragment, String keyword) {
        List<T> loaded = fragment.getPresenter().getItems();
        List<T> shown = new ArrayList<>();
        for (T item : loaded) {
            if (TextUtils.isEmpty(keyword) || matches(item, keyword)) {
                shown.add(item);
            }
        }
        fragment.getAdapter2().setItems(shown);
        fragment.getAdapter2().notifyDataSetChanged();
    }
}
