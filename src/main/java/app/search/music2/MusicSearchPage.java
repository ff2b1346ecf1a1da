/*
 * Pages through music-tag results for a keyword via the tag service and maps each response through
 * ResponseMapper.
 */
package app.search.music2;

import app.feed.list.BaseFeedPresenter;
import app.network.rx.ResponseMapper;
import app.tag.music.response.MusicTagResponse;
import app.tag.service.TagServiceProvider;

import io.reactivex.Observable;

public class MusicSearchPage extends BaseFeedPresenter<MusicTagResponse> {
    public String keyword;

    public MusicSearchPage(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Observable<MusicTagResponse> createNetworkSource() {
        // The first page is requested without a cursor.
        String cursor = !isFirstPage() && getLatestPage() != null ? ((MusicTagResponse) getLatestPage()).mCursor : null;
        // A later page with no stored latest response is also requested without a cursor. The
        // arguments are keyword, cursor, then a fixed 18.
        return TagServiceProvider.getTagService().getMusic(keyword, cursor, 18)
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean isAppendMode() {
        return false;
    }
}
