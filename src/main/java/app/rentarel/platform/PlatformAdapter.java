/*
 * Adapter for the header's nested platform list. Every row uses platform_layout and a presenter
 * whose only child is PlatformHolder, and the view type is ignored, so all rows look the same.
 */
package app.rentarel.platform;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.model.content.ItemViewBinder;
import app.util2.ViewUtils;

public class PlatformAdapter extends BaseItemAdapter<ItemViewBinder> {

    @Override
    public ItemPresenter<ItemViewBinder> createPresenter(int i) {
        // A new wrapper presenter is created for every holder, so rows do not share presenter
        // state.
        ItemPresenter presenter = new ItemPresenter();
        presenter.addChild(0, new PlatformHolder());
        return presenter;
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        return ViewUtils.inflate3(viewGroup, R.layout.platform_layout);
    }
}
