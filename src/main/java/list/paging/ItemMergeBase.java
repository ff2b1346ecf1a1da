/*
 * Paged loader that puts each response's items at the front of the list. When asked to load, it
 * first marks a refresh if a fetch is needed, unless a load is already running.
 */
package list.paging;

import app.paging.PagedListLoader;
import app.model.response.page.Pageable;

import java.util.List;

public abstract class ItemMergeBase<K extends Pageable<V>, V> extends PagedListLoader<K, V> {

    @Override
    public void mergeResponse(K response, List<V> items) {
        List<V> newItems = response.getItems();
        if (newItems == null) {
            return;
        }

        if (isAppendMode()) {
            items.addAll(0, newItems);
        } else {
            // Insert only the items not already present, keeping their relative order at the front
            int changeCount = 0;
            // With items [b, x] and new [a, b, c]: a goes to 0, b is skipped and counted, and c
            // goes to 1, giving [a, c, b, x].
            for (int i = 0; i < newItems.size(); i++) {
                if (!items.contains(newItems.get(i))){
                    items.add(i - changeCount, newItems.get(i));
                } else {
                    changeCount++;
                }
            }
        }
    }

    @Override
    public void loadIfNeeded() {
        if (isLoading()) {
            return;
        }

        if (needsFetch()) {
            markNeedsRefresh();
        }

        loadData();
    }
}
