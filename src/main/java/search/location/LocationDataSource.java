/*
 * Loads pages of location search results, 30 per request, using the tracked keyword and location
 * code. The suggest word is ignored, and pageIndex is only reported back through getTrackPosition.
 */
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
 * The request keyword comes from onTrackKeyword, locationCode from onTrackInputSource, and
 * pageIndex from onTrackInputMethod.
 */
public class LocationDataSource extends PagedListLoader<LocationPage, LocationTag>
        implements SearchTrackListener {
    public String keyword;
    public String locationCode;
    public int pageIndex;
    @Override
    public Observable<LocationPage> createNetworkSource() {
        // The first page sends a null cursor; later pages read the cursor from the last response.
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
    public void onTrackInputSource(String inputSource) {
        // The input source string is kept as the location code sent with each request.
        this.locationCode = inputSource;
    }

    @Override
    public int getTrackPosition() {
        return pageIndex;
    }

    @Override
    public void onTrackSuggestWord(String suggestWord) {

    }

    @Override
    public void onTrackInputMethod(int inputMethod) {
        // Stored only so that getTrackPosition can return it.
        this.pageIndex = inputMethod;
    }

    @Override
    public void onTrackKeyword(String keyword) {
        this.keyword = keyword;
    }
}
