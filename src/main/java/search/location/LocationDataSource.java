package search.location;

import com.dalrario.kwik.model.tag.LocationTag;

import app.paging.PagedListLoader;
import app.model.response.LocationPage;
import app.search.listener.SearchTrackListener;
import search.service.SearchApi;
import app.network.rx.ResponseMapper;
import io.reactivex.Observable;

import java.util.List;

/**
 * The request keyword comes from onTrackType, locationCode from onTrackKeyword, and pageIndex from
 * onTrackTab.
 */
public class LocationDataSource extends PagedListLoader<LocationPage, LocationTag>
        implements SearchTrackListener {
    public String keyword;
    public String locationCode;
    public int pageIndex;
    @Override
    public Observable<LocationPage> createNetworkSource() {
        // Asks for 30 items. The first page sends a null cursor, and later pages send the latest
        // page's cursor.
        return SearchApi.getService().searchLocation(keyword, locationCode, 30,
                isFirstPage() ? null : getResponse().getCursor())
                .map(new ResponseMapper<LocationPage>());
    }

    @Override
    public void mergeResponse(LocationPage response, List<LocationTag> target) {
        super.mergeResponse(response, target);
        String sessionId = response.mUssid;
    }

    @Override
    public void onTrackKeyword(String keyword) {
        this.locationCode = keyword;
    }

    @Override
    public int getTrackPosition() {
        return pageIndex;
    }

    @Override
    public void onTrackName(String name) {

    }

    @Override
    public void onTrackTab(int tabPosition) {
        this.pageIndex = tabPosition;
    }

    @Override
    public void onTrackType(String type) {
        this.keyword = type;
    }
}
