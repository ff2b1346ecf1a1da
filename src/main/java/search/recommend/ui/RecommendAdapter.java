/*
 * Maps each item of the recommend list to a numeric view type, then builds a view and a presenter
 * for that type. getItemViewType picks the type from the model's class, and for tags from the
 * TagUtilsKt checks. createView and createPresenter must agree on the same numbers 1 to 7, and 0
 * stands for any unknown model. The four tag types share one layout and differ only in their
 * presenter.
 */
package search.recommend.ui;

import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.ItemPresenter;
import app.list.adapter.StableIdAdapter;
import app.feed.banner.tag.TagBundle;
import app.feed.banner.tag.TagUtilsKt;
import app.model.response.BannerPageResponse;
import app.model.response.CardPageResponse;
import app.model.response.RecommendUserPageResponse;
import search.recommend.ui.banner.BannerCarousel;
import search.recommend.card.RecommendCardListPresenter;
import search.recommend.tag.hashtag.HashTagPresenter;
import app.discover.tab.list.ListTab;
import app.discover.tab.effects.EffectsTab;
import search.recommend.tag.music.MusicTagPresenter;
import app.search.recommend.RecommendUserPresenter;
import app.util2.ViewUtils;

import com.dalrario.kwik.search.R;

public class RecommendAdapter extends StableIdAdapter {

    /**
     * Tags are keyed by their tag id, so they keep their identity when they move. Every other item
     * is keyed by its view type.
     */
    @Override
    public String getStableKey(int type, Object model) {
        // A banner is keyed "1", a user page "2" and a card page "7", so two items of the same
        // non-tag type would share a key. mergeResponse avoids this by adding at most one of each.
        return model instanceof TagBundle
                ? TagUtilsKt.getTagId((TagBundle) model)
                : String.valueOf(type);
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = this.getItems2().get(position);
        // A model that matches none of the checks below keeps type 0. createView turns that into a
        // bare View, and createPresenter into a presenter with no child.
        int index = 0;
        if (obj instanceof BannerPageResponse) {
            index = 1;
        } else if (obj instanceof RecommendUserPageResponse) {
            index = 2;
        } else if (obj instanceof CardPageResponse) {
            index = 7;
        } else if (obj instanceof TagBundle) {
            // The tag checks run in this order, so a tag that is both a location and a music type
            // gets 4. Only tags that match none of them fall back to 3.
            TagBundle tag = (TagBundle) obj;
            if (TagUtilsKt.isLocationType(tag)) {
                index = 4;
            } else if (TagUtilsKt.isMusicType(tag)) {
                index = 5;
            } else if (TagUtilsKt.isElreRixType(tag)) {
                index = 6;
            } else {
                index = 3;
            }
        }
        return index;
    }

    @Override
    public ItemPresenter createPresenter(int viewType) {
        ItemPresenter itemPresenter = new ItemPresenter<>();
        // These type numbers must match getItemViewType and createView. A new type needs a case in
        // all three methods.
        switch (viewType) {
            case 1:
                // 横幅组件
                itemPresenter.addChild(0, new BannerCarousel());
                break;
            case 2:
                // 推荐用户组件
                itemPresenter.addChild(0, new RecommendUserPresenter());
                break;
            case 3:
                // 普通标签的组件
                itemPresenter.addChild(0, new HashTagPresenter());
                break;
            case 4:
                // 地点标签的组件
                itemPresenter.addChild(0, new ListTab());
                break;
            case 5:
                itemPresenter.addChild(0, new MusicTagPresenter());
                break;
            case 6:
                // 特效标签的组件
                itemPresenter.addChild(0, new EffectsTab());
                break;
            case 7:
                itemPresenter.addChild(0, new RecommendCardListPresenter());
                break;
        }
        return itemPresenter;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        int layoutId;
        // Types 3 to 6 share the tag layout, so the kinds of tag differ only in the presenter
        // created for them.
        switch (viewType) {
            case 1:
                layoutId = R.layout.list_item_recommend_banner;
                return ViewUtils.inflate3(parent, layoutId);
            case 2:
                layoutId = R.layout.list_item_recommend_user;
                return ViewUtils.inflate3(parent, layoutId);
            case 3:
            case 4:
            case 5:
            case 6:
                layoutId = R.layout.list_item_recommend_tag;
                return ViewUtils.inflate3(parent, layoutId);
            case 7:
                layoutId = R.layout.list_item_recommend_card;
                return ViewUtils.inflate3(parent, layoutId);
            default:
                // Type 0 gets a plain View built from the parent's context, with no layout
                // inflated.
                return new View(parent.getContext());
        }
    }
}
