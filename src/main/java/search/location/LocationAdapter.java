/*
 * Adapts LocationTag results: rows use the common result layout with a LocationItemPresenter
 * tagged "search_location". setItems also stores the list as state slot 1, next to the base
 * adapter's items.
 */
package search.location;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.search.R;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

import java.util.List;

public class LocationAdapter extends BaseItemAdapter<LocationTag> {

    @Override
    public void setItems(List<LocationTag> items) {
        super.setItems(items);
        setState(1, items);
    }


    @Override
    public ItemPresenter<LocationTag> createPresenter(int viewType) {
        return new LocationItemPresenter("search_location");
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.list_item_search_result_item_common);
    }
}
