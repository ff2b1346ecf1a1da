package home.tab.state;

import android.os.Bundle;

import app.paging.model.ItemCollection;
import app.paging.model.PagedCollection;
import app.util2.ObjectUtils;
import ui.recycler.condition.Condition;

/**
 * Determines if a page list should be restored
 */
public class PageListCondition implements Condition {

    public StateKeyProvider keyProvider;

    public Bundle state;

    public PageListCondition(Bundle state, StateKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
        this.state = state;
    }

    @Override
    public boolean test(int cellPosition) {
        // The stored value must be a PagedCollection or this cast throws.
        ItemCollection items = (PagedCollection) PageStateStore.getStateValue(keyProvider.getStateKey(), "pageList");

        return cellPosition == 1
                && PageStateStore.hasPageList(state, keyProvider.getStateKey()) // bundle contains key for saved state
                && items != null

                // only restore state if the saved list has at least one item
                && !ObjectUtils.isEmpty3(items.getItems());
    }
}
