/*
 * Adapter for video search results that shows two videos per row. setItems rejects a null list and
 * rebuilds the adapter's own items into pairs in order. Each row's height comes from the divider
 * height plus a dimension that depends on the theme. Each row's presenter combines the two cards,
 * the pair click handler, and a view-all child and a sponsored-label child for each side.
 */
package app.search.video;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.common.ui.ResourceUtils;
import app.feed.sponsored.SponsoredLabelPresenter;
import app.feed.sponsored.ViewAllPresenter;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.search.util.SearchViews;
import app.util2.ViewUtils;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.search.R;

import java.util.List;

public class VideoSearchAdapter extends BaseItemAdapter<Object> {


    @Override
    public void setItems(List<Object> items) {
        if (items == null) {
            throw new IllegalArgumentException("can not set null list");
        }
        // 把两张视频组成1条数据
        List<Object> videoPairs = getItems2();
        videoPairs.clear();
        int index = 0;
        int size = items.size();
        while (index + 1 < size) {
            videoPairs.add(new Pair<>(items.get(index), items.get(index + 1)));
            index += 2;
        }
        if (index != size) {
            videoPairs.add(new Pair<Object, Object>(items.get(size - 1), null));
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        View itemView = ViewUtils.inflate3(parent,
                SkinManager.INSTANCE.isBlackMode() ? R.layout.list_item_search_result_item_video : R.layout.list_item_search_result_item_video_white);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The height is four thirds of SearchViews.getDividerHeight(), truncated to int, plus the
        // theme's photo divider dimension. Black mode also picks a different layout.
        int height = (int) (SearchViews.getDividerHeight() * 4 / 3.0f) + ResourceUtils.getDimensionPixelSize2(
                SkinManager.INSTANCE.isBlackMode() ?  R.dimen.search_photo_divider_height: R.dimen.search_photo_divider_height_white);
        layoutParams.height = height;
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    @Override
    public ItemPresenter<Object> createPresenter(int viewType) {
        ItemPresenter videoPresenter = new ItemPresenter();
        // Child side values 0 and 1 match the first and second feed of each pair, as selectFeed
        // reads them.
        videoPresenter.addChild(R.id.item_left_video, new VideoPairCardPresenter(0));
        videoPresenter.addChild(R.id.item_right_video, new VideoPairCardPresenter(1));
        videoPresenter.addChild(0, new VideoPairPresenter());
        // ViewAll“浮层”展示
        videoPresenter.addChild(R.id.item_left_video,new ViewAllPresenter(0));
        videoPresenter.addChild(R.id.item_right_video,new ViewAllPresenter(1));
        // 广告label展示
        videoPresenter.addChild(R.id.item_left_video,new SponsoredLabelPresenter(0));
        videoPresenter.addChild(R.id.item_right_video,new SponsoredLabelPresenter(1));
        return videoPresenter;
    }


}
