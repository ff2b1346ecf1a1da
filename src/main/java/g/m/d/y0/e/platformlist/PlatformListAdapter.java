/*
 * Adapter over ItemViewBinder items whose view and presenter factories both return null, so it
 * supplies no row views or presenters of its own.
 */
package g.m.d.y0.e.platformlist;

import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.model.content.ItemViewBinder;

public class PlatformListAdapter extends BaseItemAdapter<ItemViewBinder> {

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public ItemPresenter<ItemViewBinder> createPresenter(int viewType) {
        return null;
    }
}
