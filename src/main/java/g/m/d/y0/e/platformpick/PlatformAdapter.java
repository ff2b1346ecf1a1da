/*
 * Lists platform entries. Each row inflates platform_layout and gets a plain ItemPresenter whose
 * only child, a PlatformItemHolder attached at id 0, does all the binding.
 */
package g.m.d.y0.e.platformpick;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.follow.R;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.model.content.ItemViewBinder;
import app.util2.ViewUtils;

public class PlatformAdapter extends BaseItemAdapter<ItemViewBinder> {
    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.platform_layout);
    }

    @Override
    public ItemPresenter<ItemViewBinder> createPresenter(int viewType) {
        ItemPresenter<ItemViewBinder> presenter = new ItemPresenter<>();
        presenter.addChild(0, new PlatformItemHolder());
        return presenter;
    }
}
