/*
 * Pages through ElreRix results for a keyword via the tag service and maps each response through
 * ResponseMapper.
 */
package app.search.elrerix2;

import app.feed.list.BaseFeedPresenter;
import app.network.rx.ResponseMapper;
import g.m.d.l2.j.model.ElreRixResponse;
import app.tag.service.TagServiceProvider;

import io.reactivex.Observable;

public class ElreRixSearchPage extends BaseFeedPresenter<ElreRixResponse> {
    public String keyword;

    public ElreRixSearchPage(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Observable<ElreRixResponse> createNetworkSource() {
        // The first page is requested without a cursor.
        String cursor = !isFirstPage() && getLatestPage() != null ? ((ElreRixResponse) getLatestPage()).mCursor : null;
        // A later page with no stored latest response is also requested without a cursor;
        // otherwise the last response's mCursor continues the list. The arguments are keyword,
        // cursor, then a fixed 18.
        return TagServiceProvider.getTagService()
                .getElreRix(keyword, cursor, 18)
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean isAppendMode() {
        return false;
    }
}
