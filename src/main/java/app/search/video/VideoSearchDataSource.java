/*
 * Pages video search results from SearchApi. It uses the keyword, session id, and page set through
 * the SearchTrackListener callbacks before loading. The first page sends a null cursor, and later
 * pages send the previous response's cursor. Whether more pages exist is taken straight from the
 * response. Each merged page's feeds go to SearchResultBuilder with the keyword and page.
 */
package app.search.video;

import app.feed.list.BaseFeedPresenter;
import app.model.response.FeedPage;
import app.network.rx.ResponseMapper;
import app.search.listener.SearchTrackListener;
import app.search.result.SearchResultBuilder;
import search.service.SearchApi;

import com.dalrario.kwik.model.Feed;

import io.reactivex.Observable;

import java.util.List;

public class VideoSearchDataSource extends BaseFeedPresenter<FeedPage> implements SearchTrackListener {

    public String keyword;
    public int page;
    public String sessionId;

    @Override
    public Observable<FeedPage> createNetworkSource() {
        return SearchApi.getService().searchPhoto(keyword, sessionId, 30, isFirstPage() || getResponse() == null ? null : getResponse().getCursor())
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean extractHasMore(FeedPage response) {
        return response.hasMore();
    }

    @Override
    public void mergeResponse(FeedPage data, List<Feed> items) {
        super.mergeResponse(data, items);
        // The builder receives data.getItems() from this response, not the items list passed in.
        SearchResultBuilder.buildPhotoResults(data.getItems(), keyword, page);
    }

    /**
     * Stores the session id here. The query keyword comes from onTrackKeyword, and
     * onTrackInputMethod sets page.
     */
    @Override
    public void onTrackInputSource(String inputSource) {
        this.sessionId = inputSource;
    }

    @Override
    public int getTrackPosition() {
        return page;
    }

    @Override
    public void onTrackInputMethod(int inputMethod) {
        this.page = inputMethod;
    }

    @Override
    public void onTrackKeyword(String keyword) {
        this.keyword = keyword;

    }

    /**
     * Video searches do not use the suggested word.
     */
    @Override
    public void onTrackSuggestWord(String suggestWord) {

    }
}
