/*
 * Pages through results for a location via the tag service and maps each response through
 * ResponseMapper.
 */
package app.search.location;

import app.feed.list.BaseFeedPresenter;
import app.network.rx.ResponseMapper;
import app.tag.service.TagServiceProvider;
import location.tag.response.LocationTagResponse;

import io.reactivex.Observable;

public class LocationSearchPage extends BaseFeedPresenter<LocationTagResponse> {
    public String location;

    public LocationSearchPage(String location) {
        this.location = location;
    }

    @Override
    public Observable<LocationTagResponse> createNetworkSource() {
        // The first page is requested without a cursor.
        String cursor = !isFirstPage() && getLatestPage() != null ? ((LocationTagResponse) getLatestPage()).mCursor : null;
        // A later page with no stored latest response is also requested without a cursor. The
        // cursor comes first here, followed by the location and a fixed 18.
        return TagServiceProvider.getTagService().getLocation(cursor, location, 18)
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean isAppendMode() {
        return false;
    }
}
