/*
 * Caches the row's root view on attach; each bind then sets that view's background to the Integer
 * resource held in the item. A null value leaves the current background, which on a reused row may
 * come from an earlier bind.
 */
package search.all;

import android.view.View;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import search.recommend.holder.item.BackgroundResHolder;

/**
 * Paints the row's background from a BackgroundResHolder.
 */
public class SearchBackgroundHolder extends ItemPresenter<BackgroundResHolder> {

    public View backgroundView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        backgroundView = getView();
    }

    @Override
    public void bindItem(BackgroundResHolder item, ItemViewHolder.HolderContext context) {
        super.bindItem(item, context);

        Object value = item.value;
        if (value != null) {
            backgroundView.setBackgroundResource((Integer) value);
        }
    }
}
