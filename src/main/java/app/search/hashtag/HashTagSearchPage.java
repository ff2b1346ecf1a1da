/*
 * Pages through hashtag results for a tag and sub-tag via the tag service and maps each response
 * through ResponseMapper.
 */
package app.search.hashtag;

import app.feed.list.BaseFeedPresenter;
import app.network.rx.ResponseMapper;
import app.tag.service.TagServiceProvider;
import hashtag.response.HashTagResponse;

import io.reactivex.Observable;

public class HashTagSearchPage extends BaseFeedPresenter<HashTagResponse> {
    public String tag;
    public String subTag;

    public HashTagSearchPage(String tag, String subTag) {
        this.tag = tag;
        this.subTag = subTag;
    }

    @Override
    public Observable<HashTagResponse> createNetworkSource() {
        // The first page is requested without a cursor.
        String cursor = !isFirstPage() && getLatestPage() != null ? ((HashTagResponse) getLatestPage()).mCursor : null;
        // A later page with no stored latest response is also requested without a cursor. Here the
        // cursor comes first, followed by tag, subTag and a fixed 18.
        return TagServiceProvider.getTagService().getHashTag(cursor, tag, subTag, 18)
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean isAppendMode() {
        return false;
    }
}
