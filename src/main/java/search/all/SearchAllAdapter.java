/*
 * Turns the mixed search-result list into rows. getItemViewType maps each item's class to one of
 * the TYPE_ constants; createView then picks the layout for that type and createPresenter the
 * presenter that fills it. The three switches must agree: a type handled in one but not the others
 * falls back to a bare View or an empty ItemPresenter. Most non-user rows get a forced white
 * background through createWhiteItemView. The listener passed in is handed to the trending and
 * hot-word presenters.
 */
package search.all;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;

import app.feed.banner.tag.TagBundle;
import app.feed.banner.tag.TagUtilsKt;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.model.response.HotWordPage;
import app.common.ui.ResourceUtils;
import app.util2.ViewUtils;
import app.search.elrerix.ElreRixTagHolder;
import search.hashtag.HashtagItemPresenter;
import g.m.d.search.history.SearchHotWordsHolder;
import g.m.d.search.history.SearchTrendingHolder;
import app.search.listener.SearchActionListener;
import search.location.LocationItemPresenter;
import app.search.music.item.MusicPresenterGroup;
import search.recommend.holder.item.BackgroundResHolder;
import search.recommend.holder.item.EmptyStringHolder;
import search.recommend.holder.item.IntegerHolder;
import search.recommend.holder.item.StringHolder;
import search.recommend.holder.item.TextHolder;
import search.recommend.holder.pair.PlaceholderHolder;
import app.discover.tab.effects.EffectsTab;
import search.recommend.tag.hashtag.HashTagPresenter;
import app.discover.tab.list.ListTab;
import search.recommend.tag.music.MusicTagPresenter;
import app.search.user.UserSearchPresenters;
import app.search.util.SearchViews;
import app.search.video.VideoPairCardPresenter;
import app.feed.sponsored.SponsoredLabelPresenter;
import app.feed.sponsored.ViewAllPresenter;

import java.util.List;

public class SearchAllAdapter extends BaseItemAdapter {
    /**
     * View-type ids shared by createView, createPresenter and getItemViewType; 0 is not among them
     * and is what getItemViewType returns for an unrecognised item.
     */
    public final static int TYPE_TITLE = 1;
    public final static int TYPE_USER = 2;
    public final static int TYPE_MUSIC = 3;
    public final static int TYPE_TAG = 4;
    public final static int TYPE_VIDEO = 5;
    public final static int TYPE_LOCATION_TAIL = 6;
    public final static int TYPE_DIVIDER = 7;
    public final static int TYPE_LOCATION = 8;
    public final static int TYPE_FACE_MAGIC = 9;
    public final static int TYPE_NOTHING = 21;
    public final static int TYPE_TOP_DIVIDER = 22;
    public final static int TYPE_TRENDING = 23;
    public final static int TYPE_HOT_WORDS = 24;
    public final static int TYPE_RECOMMEND_TAG = 25;
    public final static int TYPE_MUSIC_TAG = 26;
    public final static int TYPE_LIST = 27;
    public final static int TYPE_EFFECT = 28;
    /**
     * Set once in the constructor and passed to SearchTrendingHolder and SearchHotWordsHolder when
     * those presenters are created.
     */
    public SearchActionListener fragment;

    public SearchAllAdapter(SearchActionListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setItems(List items) {
        // The base adapter takes the list first; setState is then given state 1 together with the
        // same list.
        super.setItems(items);
        setState(1, items);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USER:
                // User rows keep whatever background the inflated layout declares, unlike the
                // white rows built by createWhiteItemView.
                return ViewUtils.inflate3(parent, R.layout.list_item_result_all_user_layout);

            case TYPE_TAG:
            case TYPE_MUSIC:
            case TYPE_LOCATION:
            case TYPE_FACE_MAGIC:
                // Four result types share one common row layout; the presenter chosen in
                // createPresenter decides how each fills it.
                return createWhiteItemView(parent, R.layout.list_item_result_all_common_layout);

            case TYPE_DIVIDER:
                return ViewUtils.inflate3(parent, R.layout.list_item_search_result_item_general_divider);

            case TYPE_LOCATION_TAIL:
                return ViewUtils.inflate3(parent, R.layout.list_item_search_result_item_general_tail);

            case TYPE_TOP_DIVIDER:
                return ViewUtils.inflate3(parent, R.layout.divider_search_result_start);

            case TYPE_TITLE:
                return ViewUtils.inflate3(parent, R.layout.list_item_search_result_item_general_title);

            case TYPE_NOTHING:
                return createWhiteItemView(parent, R.layout.list_item_search_result_item_empty);

            case TYPE_VIDEO:
                // Both the layout and the extra height below follow SkinManager's black mode at
                // creation time, so rows already created keep their look if the mode changes.
                View view = ViewUtils.inflate3(parent, SkinManager.INSTANCE.isBlackMode() ? R.layout.list_item_search_result_item_video
                        : R.layout.list_item_search_result_item_video_white);

                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Height is four-thirds of SearchViews.getDividerHeight() plus a skin-dependent
                // dimension; a divider height of 300 px gives 400 px plus that dimension, and the
                // int cast truncates the float, so 301 gives 401.
                params.height = (int) (SearchViews.getDividerHeight() * 4.0F / 3.0F)
                        + ResourceUtils.getDimensionPixelSize(SkinManager.INSTANCE.isBlackMode()
                        ? R.dimen.search_photo_divider_height : R.dimen.search_photo_divider_height_white);
                view.setLayoutParams(params);
                return view;

            case TYPE_TRENDING:
                return createWhiteItemView(parent, R.layout.list_item_search_history_item_title);

            case TYPE_HOT_WORDS:
                return createWhiteItemView(parent, R.layout.list_item_search_history_item_content);

            case TYPE_RECOMMEND_TAG:
            case TYPE_LIST:
            case TYPE_EFFECT:
            case TYPE_MUSIC_TAG:
                return createWhiteItemView(parent, R.layout.list_item_recommend_tag);

        }
        // Covers type 0 and any other unknown type, so the list still gets a row to bind.
        return new View(parent.getContext());
    }

    /**
     * Inflates the layout and then replaces its background with the platform white colour, hiding
     * any background the layout itself sets.
     */
    public final View createWhiteItemView(ViewGroup parent, int resId) {
        View view = ViewUtils.inflate3(parent, resId);
        view.setBackgroundResource(android.R.color.white);
        return view;
    }

    @Override
    public ItemPresenter createPresenter(int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new SearchTitleHolder();

            case TYPE_MUSIC:
                return new MusicPresenterGroup("search_all");

            case TYPE_USER:
                return new UserSearchPresenters("search_all");

            case TYPE_TAG:
                return new HashtagItemPresenter("search_all");

            case TYPE_VIDEO:
                // A video row is built from presenters placed on the left and right card views,
                // with each pair of presenters given 0 for the left view and 1 for the right view.
                ItemPresenter presenterGroup = new ItemPresenter<>();
                presenterGroup.addChild(R.id.item_left_video, new VideoPairCardPresenter(0));
                presenterGroup.addChild(R.id.item_right_video, new VideoPairCardPresenter(1));

                // VideoComparePresenter is attached with id 0 rather than one of the card view ids
                // its siblings use.
                presenterGroup.addChild(0, new VideoComparePresenter());
                presenterGroup.addChild(R.id.item_left_video, new ViewAllPresenter(0));
                presenterGroup.addChild(R.id.item_right_video, new ViewAllPresenter(1));

                presenterGroup.addChild(R.id.item_left_video, new SponsoredLabelPresenter(0));
                presenterGroup.addChild(R.id.item_right_video, new SponsoredLabelPresenter(1));
                return presenterGroup;

            case TYPE_LOCATION_TAIL:
                return new SearchSeeAllHolder();

            case TYPE_NOTHING:
                return new SearchNoResultHolder();

            case TYPE_TOP_DIVIDER:
                return new SearchBackgroundHolder();

            case TYPE_LOCATION:
                return new LocationItemPresenter("search_all");

            case TYPE_FACE_MAGIC:
                return new ElreRixTagHolder("search_all");

            case TYPE_TRENDING:
                // The trending title and the hot-word content rows both report to the fragment
                // listener; the hot-word row's HotWordPage may later be swapped in place by
                // SearchAllFragment.onSearchStart.
                return new SearchTrendingHolder(fragment);

            case TYPE_HOT_WORDS:
                return new SearchHotWordsHolder("search_all", fragment);

            case TYPE_RECOMMEND_TAG:
                return new HashTagPresenter();

            case TYPE_DIVIDER:
                // IntegerHolder rows use the divider layout, and SearchRoundedHolder rounds the
                // divider's corners based on the held value.
                return new SearchRoundedHolder();

            case TYPE_LIST:
                return new ListTab();

            case TYPE_EFFECT:
                return new EffectsTab();

            case TYPE_MUSIC_TAG:
                return new MusicTagPresenter();
        }

        // Unknown types get an empty presenter, matching the bare View from createView.
        return new ItemPresenter<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first matching class wins, so the order decides the type
        // for any item that matches more than one check.
        Object item = getItems2().get(position);

        if (item instanceof TextHolder) {
            return TYPE_TITLE;
        }

        if (item instanceof User) {
            return TYPE_USER;
        }

        if (item instanceof Music) {
            return TYPE_MUSIC;
        }

        if (item instanceof TagItem) {
            return TYPE_TAG;
        }

        if (item instanceof LocationTag) {
            return TYPE_LOCATION;
        }

        if (item instanceof ElreRix) {
            return TYPE_FACE_MAGIC;
        }

        if (item instanceof EmptyStringHolder) {
            return TYPE_LOCATION_TAIL;
        }

        if (item instanceof IntegerHolder) {
            return TYPE_DIVIDER;
        }

        // Any android.util.Pair is treated as a video row; SearchAllPageList builds these only
        // from Feed objects, and the second feed may be null.
        if (item instanceof Pair) {
            return TYPE_VIDEO;
        }

        if (item instanceof StringHolder) {
            return TYPE_NOTHING;
        }

        if (item instanceof PlaceholderHolder) {
            return TYPE_TRENDING;
        }

        if (item instanceof HotWordPage) {
            return TYPE_HOT_WORDS;
        }

        // TagBundles are split further, checking location first, then music, then ElreRix, with
        // anything else becoming TYPE_RECOMMEND_TAG; all four types share the recommend-tag
        // layout.
        if (item instanceof TagBundle) {
            TagBundle tagBundle = (TagBundle) item;

            if (TagUtilsKt.isLocationType(tagBundle)) {
                return TYPE_LIST;
            }

            if (TagUtilsKt.isMusicType(tagBundle)) {
                return TYPE_MUSIC_TAG;
            }

            if (TagUtilsKt.isElreRixType(tagBundle)) {
                return TYPE_EFFECT;
            }

            return TYPE_RECOMMEND_TAG;
        }

        // This holder is the coloured placeholder that opens the no-result list.
        if (item instanceof BackgroundResHolder) {
            return TYPE_TOP_DIVIDER;
        }

        // Zero matches no case in createView or createPresenter, so the item still gets a row, but
        // it is a bare View with an empty presenter.
        return 0;
    }
}
