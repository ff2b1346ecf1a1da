/*
 * Hashtag tab of the search results page: it pairs a HashtagAdapter with a HashtagDataSource,
 * inflates the shared search recycler layout, and reports "tag" as its page tag.
 */
package search.hashtag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.search.R;

import app.search.music.SearchResultPage;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;

public class HashtagFragment extends SearchResultPage<TagItem> {

    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<TagItem> createAdapter() {
        return new HashtagAdapter();
    }

    @Override
    public PagedCollection<?, TagItem> newPageList() {
        // Returns a new source on each call, so no keyword or cursor carries over from an earlier
        // list.
        return new HashtagDataSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_recycler_fragment_layout, container, false);
    }

    @Override
    public String getPageTag() {
        return "tag";
    }
}
