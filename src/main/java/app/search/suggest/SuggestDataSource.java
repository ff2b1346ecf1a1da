/*
 * Loads suggestion pages for the current query and sort type from SearchApi. It logs each merged
 * page of words against the query that page was requested for.
 */
package app.search.suggest;

import android.text.TextUtils;

import app.model.response.SuggestPage;
import app.network.rx.ResponseMapper;
import app.paging.PagedListLoader;
import app.search.result.SearchLogger;

import io.reactivex.Observable;

import java.util.List;

import search.service.SearchApi;

public class SuggestDataSource extends PagedListLoader<SuggestPage, String> {
    public String query;
    public String lastQuery;
    /**
     * Falls back to combine whenever setSortType gets null or empty text.
     */
    public String sortType = "combine";

    @Override
    public Observable<SuggestPage> createNetworkSource() {
        // Snapshot of the query this request uses. mergeResponse then logs the query the page was
        // fetched for, even if setQuery has changed it since.
        lastQuery = query;
        return SearchApi.getService().getSearchSuggests(query, sortType).map(new ResponseMapper<>());
    }

    @Override
    public void mergeResponse(SuggestPage data, List<String> page) {
        super.mergeResponse(data, page);
        SearchLogger.logShowAssociative(lastQuery, page);
    }


    public void setQuery(String query) {
        this.query = query;
    }

    public void setSortType(String sortType) {
        this.sortType = TextUtils.isEmpty(sortType) ? "combine" : sortType;
    }

    @Override
    public void loadIfNeeded() {
        // Calls dispose before each load is handed to the base loader, so a load for a newer query
        // starts only after the earlier one has been disposed of.
        dispose();
        super.loadIfNeeded();
    }
}
