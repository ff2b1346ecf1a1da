/*
 * Adapts TagItem hashtag results: each row uses the common result layout with a
 * HashtagItemPresenter tagged "search_hashtag". setItems also stores the list as state slot 1,
 * where the presenter looks up a clicked tag's position for logging.
 */
package search.hashtag;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.search.R;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

import java.util.List;

public class HashtagAdapter extends BaseItemAdapter<TagItem> {

    @Override
    public void setItems(List<TagItem> items) {
        super.setItems(items);
        setState(1, items);
    }

    @Override
    public ItemPresenter<TagItem> createPresenter(int viewType) {
        return new HashtagItemPresenter("search_hashtag");
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.list_item_search_result_item_common);
    }
}
