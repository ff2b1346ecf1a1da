/*
 * Loads the combined search page and turns each response into the flat item list that
 * SearchAllAdapter renders. In search-all mode a single searchAll request returns every section at
 * once; in recommend mode, recommended tags are fetched page by page with a cursor. On a fresh
 * load, mergeResponse clears the list and builds the result sections in the order given by
 * SearchViews.getSearchTabs(); with no search data it builds a coloured placeholder, a no-result
 * tip and hot words instead. Recommended tags are appended for every page. keyword, pageNumber and
 * sessionId are filled through the SearchTrackListener callbacks, and the requests and loggers
 * read whatever those fields hold at the time.
 */
package search.all;

import android.text.TextUtils;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;

import app.feed.banner.tag.TagBundle;
import app.model.response.FeedListResponse;
import app.model.response.HostTagListResponse;
import app.model.response.HotWordPage;
import app.network.rx.ResponseMapper;
import app.paging.model.BasePagedModel;
import app.common.ui.ResourceUtils;
import app.util2.ObjectUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import search.service.SearchApi;
import app.search.listener.SearchTrackListener;
import app.search.result.SearchLogger;
import app.search.result.SearchResultBuilder;
import search.recommend.holder.item.BackgroundResHolder;
import search.recommend.holder.item.IntegerHolder;
import search.recommend.holder.item.RecommendTriple;
import search.recommend.holder.item.StringHolder;
import search.recommend.holder.item.TextHolder;
import search.recommend.holder.pair.PlaceholderHolder;
import app.search.util.SearchViews;

import java.util.List;

public class SearchAllPageList extends BasePagedModel<RecommendTriple, Object> implements SearchTrackListener {
    public String keyword;
    public int pageNumber;
    /**
     * The next hot-word page to request; reset to 1 on every network load and advanced by
     * createHotWordsRequest.
     */
    public int hotWordsPage = 1;
    /**
     * Selects the request that createNetworkSource builds; loadIfNeeded sets it to true, and
     * addRecommendTags sets it to false once tags are merged.
     */
    public boolean searchAllMode = true;
    public String sessionId;

    @Override
    public Observable<RecommendTriple> createNetworkSource() {
        // Reset here so that the first hot-word request after any load asks for page 1 again.
        hotWordsPage = 1;

        return searchAllMode ? createPagedSearchStream() : createRecommendStream();
    }

    public final void addEmptyPlaceholder(int colorId, List<Object> items) {
        items.add(new BackgroundResHolder(colorId));
    }

    public final void addNoResultTip(List<Object> items) {
        items.add(new StringHolder(keyword));
    }

    /**
     * Each list section has the same shape: a TextHolder title, IntegerHolder(0) for the rounded
     * top edge, the items, then IntegerHolder(2) for the rounded bottom edge; three effects
     * therefore produce six rows. A null or empty input adds nothing.
     */
    public final void addElreRixSection(List<ElreRix> faceMagics, List<Object> items) {
        if (ObjectUtils.isEmpty(faceMagics)) {
            return;
        }

        items.add(new TextHolder(ResourceUtils.getString(R.string.search_face_magic)));
        items.add(new IntegerHolder(0));
        items.addAll(faceMagics);
        items.add(new IntegerHolder(2));
    }

    public final void addHotSection(HotWordPage hotWords, List<Object> items) {
        if (hotWords == null || ObjectUtils.isEmpty(hotWords.getItems())) {
            return;
        }

        // The null PlaceholderHolder becomes the trending title row and is followed by the
        // HotWordPage row, which the fragment may later replace with a freshly fetched page.
        items.add(new PlaceholderHolder(null));
        items.add(hotWords);

        // Logged every time the section is built, which happens only on a fresh load with no
        // search data.
        SearchLogger.logShowTrendingWords("search_all", hotWords.getItems());
    }

    public final void addLocationSection(List<LocationTag> locations, List<Object> items) {
        if (ObjectUtils.isEmpty(locations)) {
            return;
        }

        items.add(new TextHolder(ResourceUtils.getString(R.string.search_location)));
        items.add(new IntegerHolder(0));
        items.addAll(locations);
        items.add(new IntegerHolder(2));
    }

    public final void addMusicSection(List<Music> musics, List<Object> items) {
        if (ObjectUtils.isEmpty(musics)) {
            return;
        }

        items.add(new TextHolder(ResourceUtils.getString(R.string.music)));
        items.add(new IntegerHolder(0));
        items.addAll(musics);
        items.add(new IntegerHolder(2));
    }

    public final void addRecommendTags(HostTagListResponse tags, List<Object> items) {
        if (tags == null || ObjectUtils.isEmpty(tags.mTags)) {
            return;
        }

        // Merging any tags switches to recommend mode, so the next page load calls
        // createRecommendStream with the stored cursor.
        setSearchAllMode(false);

        for (TagBundle tag : tags.mTags) {
            // Null bundles are skipped, so the number of rows added can be smaller than the size
            // of mTags.
            if (tag != null) {
                items.add(tag);
            }
        }
    }

    /**
     * Sections follow the order of types. Null, empty and unknown type names add nothing, and a
     * repeated name adds its section a second time.
     */
    public final void addResultsByType(FeedListResponse headerInfo, List<Object> items, List<String> types) {
        if (headerInfo == null || ObjectUtils.isEmpty(types)) {
            return;
        }

        for (String type : types) {
            if (TextUtils.isEmpty(type)) {
                continue;
            }

            switch (type) {
                case "tag":
                    addTagSection(headerInfo.mTags, items);
                    break;

                case "user":
                    addUserSection(headerInfo.mUsers, items);
                    break;

                case "music":
                    addMusicSection(headerInfo.mMusics, items);
                    break;

                case "photo":
                    addVideoSection(headerInfo.mFeeds, items);
                    break;

                case "location":
                    addLocationSection(headerInfo.mLocations, items);
                    break;

                case "face_magic":
                    addElreRixSection(headerInfo.mFaceMagics, items);
                    break;
            }
        }
    }

    public final void addTagSection(List<TagItem> tags, List<Object> items) {
        if (ObjectUtils.isEmpty(tags)) {
            return;
        }

        items.add(new TextHolder(ResourceUtils.getString(R.string.hash_tag)));
        items.add(new IntegerHolder(0));
        items.addAll(tags);
        items.add(new IntegerHolder(2));
    }

    public final void addUserSection(List<User> users, List<Object> items) {
        if (ObjectUtils.isEmpty(users)) {
            return;
        }

        items.add(new TextHolder(ResourceUtils.getString(R.string.user)));
        items.add(new IntegerHolder(0));
        items.addAll(users);
        items.add(new IntegerHolder(2));
    }

    /**
     * Unlike the other sections, the video section has a title but no rounded IntegerHolder rows
     * around it.
     */
    public final void addVideoSection(List<Feed> feeds, List<Object> items) {
        if (ObjectUtils.isEmpty(feeds)) {
            return;
        }

        items.add(new TextHolder(ResourceUtils.getString(R.string.video)));

        // Two feeds per row; an odd last feed gets a row of its own
        int index = 0;
        int size = feeds.size();
        // With 5 feeds, the loop adds (0,1) and (2,3) and stops at index 4; since 4 != 5, (4,null)
        // is added. With 4 feeds, index ends at 4 and nothing more is added. With 1 feed, the loop
        // never runs and (0,null) is the only row.
        while (index + 1 < size) {
            items.add(new android.util.Pair<>(feeds.get(index), feeds.get(index + 1)));
            index += 2;
        }

        if (index != size) {
            items.add(new android.util.Pair<>(feeds.get(size - 1), null));
        }
    }

    public final Observable<RecommendTriple> createPagedSearchStream() {
        return createSearchAllRequest()
                .flatMap(new Function<FeedListResponse, ObservableSource<RecommendTriple>>() {
                    @Override
                    public ObservableSource<RecommendTriple> apply(FeedListResponse response) throws Exception {
                        // The response is carried as headerInfo with no tags, so extractHasMore
                        // reports no further pages after a search-all load.
                        return Observable.just(new RecommendTriple(response, null, null));
                    }
                });
    }

    @Override
    public void loadIfNeeded() {
        // Every explicit load starts in search-all mode again, undoing any switch made by
        // addRecommendTags.
        setSearchAllMode(true);
        super.loadIfNeeded();
    }

    public final Observable<RecommendTriple> createRecommendStream() {
        return createRecommendRequest()
                .map(new Function<HostTagListResponse, RecommendTriple>() {
                    @Override
                    public RecommendTriple apply(HostTagListResponse response) throws Exception {
                        // Recommend pages carry only tags and leave headerInfo null, which is what
                        // allows more pages to follow.
                        return new RecommendTriple(null, null, response);
                    }
                });
    }

    @Override
    public boolean extractHasMore(RecommendTriple result) {
        // More pages exist only for recommend results: headerInfo must be null and the tags
        // response must report hasMore. A null result or null tags give false.
        return result != null && result.headerInfo == null && result.tags != null && result.tags.hasMore();
    }

    @Override
    public int getTrackPosition() {
        return pageNumber;
    }

    public final Observable<HostTagListResponse> createRecommendRequest() {
        // A fresh load sends no cursor; later pages continue from the cursor of the last stored
        // response, whose tags must therefore be set.
        String cursor = needsFetch() ? null : getResponse().tags.getCursor();
        return SearchApi.getService().getRecommendTags(cursor).map(new ResponseMapper<HostTagListResponse>());
    }

    public final Observable<FeedListResponse> createSearchAllRequest() {
        // Sends whatever keyword and sessionId were last set through the tracking callbacks.
        return SearchApi.getService().searchAll(keyword, sessionId).map(new ResponseMapper<FeedListResponse>());
    }

    @Override
    public void mergeResponse(RecommendTriple result, List<Object> items) {
        if (result == null) {
            return;
        }

        // On a fresh load the list is cleared and rebuilt; on later pages the existing rows are
        // kept and only tags are appended.
        if (needsFetch()) {
            items.clear();

            if (result.headerInfo != null) {
                addResultsByType(result.headerInfo, items, SearchViews.getSearchTabs());
                // Once the sections are built, the completed list is passed to buildMixedResults
                // together with the keyword and pageNumber.
                SearchResultBuilder.buildMixedResults(items, keyword, pageNumber);
            } else {
                // With no search data, the list starts with a placeholder painted with the
                // color_f5f5f5 resource, followed by the no-result tip that quotes the keyword,
                // then the hot-word section.
                addEmptyPlaceholder(R.color.color_f5f5f5, items);
                addNoResultTip(items);

                addHotSection(result.meta, items);
            }
        }

        // Runs for every page, fresh or not; a search-all result has null tags, so
        // addRecommendTags adds nothing for it.
        addRecommendTags(result.tags, items);
        SearchResultBuilder.buildSearchResults("search_all", result.tags, keyword, pageNumber, "search_no_results_recommend", false);
    }

    @Override
    public void onTrackKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onTrackInputSource(String inputSource) {

    }

    @Override
    public void onTrackInputMethod(int inputMethod) {
        // The input method value is stored as pageNumber, which getTrackPosition returns and the
        // result builders and SearchEvent receive.
        this.pageNumber = inputMethod;
    }

    public Observable<HotWordPage> createHotWordsRequest() {
        // Post-increment: the request uses the current page and the counter moves on, so after a
        // reset the first call asks for page 1 and the next for page 2.
        return SearchApi.getService().getHotWords(hotWordsPage++).map(new ResponseMapper<>());
    }

    public void setSearchAllMode(boolean searchAllMode) {
        this.searchAllMode = searchAllMode;
    }

    @Override
    public void onTrackSuggestWord(String suggestWord) {
        // The suggest word is stored as sessionId, which createSearchAllRequest sends with every
        // searchAll call.
        this.sessionId = suggestWord;
    }
}
