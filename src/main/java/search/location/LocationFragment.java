/*
 * Location tab of the search results page: it pairs a LocationAdapter with a LocationDataSource,
 * inflates the shared search recycler layout, and reports "location" as its page tag.
 */
package search.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.search.R;

import app.search.music.SearchResultPage;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;

public class LocationFragment extends SearchResultPage<LocationTag> {

    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<LocationTag> createAdapter() {
        return new LocationAdapter();
    }

    @Override
    public PagedCollection<?, LocationTag> newPageList() {
        // Returns a new source for each list, so its keyword and cursor start unset.
        return new LocationDataSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_recycler_fragment_layout, container, false);
    }

    @Override
    public String getPageTag() {
        return "location";
    }
}
