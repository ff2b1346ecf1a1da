/*
 * Search result page for the user tab, combining UserSearchAdapter, a new UserSearchDataSource for
 * each page list, and 8dp spacing passed to the row decoration. getKeyword returns the fixed
 * string "user", not the typed query; this is the value the user row presenters read when they
 * log. onCreateView inflates the shared recycler layout and adds 16dp of left and right padding,
 * with none at the top or bottom.
 */
package app.search.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.decoration.LinearSpacingDecoration;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;
import app.search.music.SearchResultPage;
import app.util2.ViewUtils;

import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.search.R;

public class UserSearchFragment extends SearchResultPage<User> {

    public static final int gridSpacing = DensityUtils.dpToPx(8f);
    public static final int edgePadding = DensityUtils.dpToPx(16f);

    @Override
    @androidx.annotation.NonNull
    public BaseItemAdapter<User> createAdapter() {
        return new UserSearchAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearSpacingDecoration(gridSpacing, gridSpacing);
    }

    @Override
    public String getKeyword() {
        return "user";
    }

    @Override
    public PagedCollection<?, User> newPageList() {
        return new UserSearchDataSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = ViewUtils.inflate3(container, R.layout.search_recycler_fragment_layout);
        itemView.setPadding(edgePadding,
                0,
                edgePadding,
                0);

        return itemView;
    }
}
