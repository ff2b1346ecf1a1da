/*
 * Loads pages of music search results and takes tracking values through SearchTrackListener. The
 * callbacks only store values, so the keyword and page index take effect on the next request or
 * merge.
 */
package app.search.music.item;

import com.dalrario.kwik.model.Music;

import app.paging.PagedListLoader;
import app.model.response.MusicListResponse;
import app.search.listener.SearchTrackListener;
import app.search.result.SearchResultBuilder;
import search.service.SearchApi;
import app.network.rx.ResponseMapper;
import io.reactivex.Observable;

import java.util.List;

public class MusicDataSource extends PagedListLoader<MusicListResponse, Music> implements SearchTrackListener {
    public String keyword;
    public int pageIndex;

    @Override
    public Observable<MusicListResponse> createNetworkSource() {
        // The first page sends a null cursor, and each later page sends the cursor of the last
        // response.
        return SearchApi.getService().searchMusic(keyword, isFirstPage() ? null : getResponse().getCursor())
                .map(new ResponseMapper<>());
    }

    @Override
    public void mergeResponse(MusicListResponse response, List<Music> target) {
        super.mergeResponse(response, target);
        // Runs after the base merge so the builder gets the whole merged list, together with the
        // current keyword and page index.
        SearchResultBuilder.buildMusicResults(target, keyword, pageIndex);
    }

    @Override
    public int getTrackPosition() {
        return pageIndex;
    }

    @Override
    public void onTrackInputSource(String inputSource) {

    }

    @Override
    public void onTrackSuggestWord(String suggestWord) {
    }

    @Override
    public void onTrackInputMethod(int inputMethod) {
        // The input method value is stored as the page index, which getTrackPosition returns.
        this.pageIndex = inputMethod;
    }

    @Override
    public void onTrackKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean isAppendMode() {
        return false;
    }
}
