/*
 * Chooses between two row kinds for tag search results. A selected item gets view type 1, the
 * create layout and a TagCreatePresenter. Any other item gets type 0, the result layout and a
 * TagResultPresenter. createPresenter and createView must use the same numbering.
 */
package g.m.d.publish.hashtag;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.publish.R;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

import g.m.d.y1.a1.tag.TagCreatePresenter;
import g.m.d.y1.a1.tag.TagResultPresenter;

public class HashtagSearchAdapter extends BaseItemAdapter<TagItem> {

    @Override
    public int getItemViewType(int position) {
        TagItem model = getItem(position);
        if (model != null) {
            // A null item uses the base view type, which is treated as a result row unless it
            // equals 1.
            return model.isSelected ? 1 : 0;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public ItemPresenter<TagItem> createPresenter(int viewType) {
        ItemPresenter<TagItem> presenter = new ItemPresenter<>();
        if (viewType == 1) {
            // The create or result presenter is the single child of a plain ItemPresenter.
            presenter.addChild(0, new TagCreatePresenter());
        } else {
            presenter.addChild(0, new TagResultPresenter());
        }

        return presenter;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return ViewUtils.inflate(parent, R.layout.publish_hash_search_create_item);
        } else {
            return ViewUtils.inflate(parent, R.layout.publish_hash_search_result_item);
        }
    }
}
