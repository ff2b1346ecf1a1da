/*
 * Loads pages of hashtag search results, up to 30 per request, and passes the merged list to
 * SearchResultBuilder with the tracked keyword and page index. The tracking callbacks only store
 * values, which take effect on the next request or merge.
 */
package search.hashtag;

import android.text.TextUtils;

import com.dalrario.kwik.entity.TagItem;

import app.net.retrofit.NetworkServices;
import app.paging.PagedListLoader;
import app.model.response.TagPage;
import app.search.listener.SearchTrackListener;
import app.search.result.SearchResultBuilder;
import app.network.rx.ResponseMapper;
import io.reactivex.Observable;

import java.util.List;

/**
 * The request keyword comes from onTrackKeyword, sortOrder from onTrackInputSource, extraKeyword
 * from onTrackSuggestWord, and pageIndex from onTrackInputMethod.
 */
public class HashtagDataSource extends PagedListLoader<TagPage, TagItem>
        implements SearchTrackListener {

    public String extraKeyword;
    public String keyword;
    public String sortOrder;
    public int pageIndex;

    @Override
    public Observable<TagPage> createNetworkSource() {
        return NetworkServices.getApiService()
                .searchTag(keyword,sortOrder, TextUtils.isEmpty(extraKeyword) ? null : extraKeyword,
                        30, isFirstPage() || getResponse() == null ? null : getResponse().getCursor())
                .map(new ResponseMapper<TagPage>());
    }

    @Override
    public void mergeResponse(TagPage response, List<TagItem> target) {
        super.mergeResponse(response, target);

        // Called with the whole merged target, not just the new page.
        SearchResultBuilder.buildTopicResults(target, keyword, pageIndex);
    }

    @Override
    public void onTrackSuggestWord(String suggestWord) {
        this.extraKeyword = suggestWord;
    }
    @Override
    public void onTrackInputMethod(int inputMethod) {
        this.pageIndex=inputMethod;
    }
    @Override
    public void onTrackKeyword(String keyword) {
          this.keyword=keyword;
    }

    @Override
    public void onTrackInputSource(String inputSource) {
        this.sortOrder=inputSource;
    }

    @Override
    public int getTrackPosition() {
        return pageIndex;
    }
}
