/*
 * Base page loader for responses that carry an item list and a has-more flag. A refresh is valid
 * only when it returns a non-empty list, and later pages always pass. Merging clears the stored
 * list when needsFetch() is true, then appends the page's items. If a subclass turns off append
 * mode, it adds only the items not already present.
 */
package app.paging;

import app.model.response.page.Pageable;
import app.paging.model.BasePagedModel;
import app.util2.ObjectUtils;

import java.util.List;

public abstract class PagedListLoader<RESPONSE extends Pageable<MODEL>, MODEL> extends BasePagedModel<RESPONSE, MODEL> {

    @Override
    public boolean isValid(boolean refreshing, RESPONSE response) {
        return !refreshing || (response != null && !ObjectUtils.isEmpty3(response.getItems()));
    }

    @Override
    public boolean extractHasMore(RESPONSE response) {
        return response.hasMore();
    }

    public boolean isAppendMode() {
        return true;
    }

    @Override
    public void mergeResponse(RESPONSE response, List<MODEL> allRawData) {
        if (needsFetch()) {
            allRawData.clear();
        }
        List<MODEL> items = response.getItems();
        if (items == null) {
            return;
        }
        if (isAppendMode()) {
            allRawData.addAll(items);
        } else {
            for (MODEL model : items) {
                if (!allRawData.contains(model)) {
                    allRawData.add(model);
                }
            }
        }
    }


}
