/*
 * Music tab of the search results page: it supplies a MusicAdapter and a MusicDataSource, inflates
 * the shared search recycler layout and reports "music" as its tag. It posts an EmptyMarker on the
 * default EventBus when the tab is hidden or shown and when a page of results is ready. It also
 * resets the shared music player each time the tab becomes visible.
 */
package app.search.music.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.search.R;

import app.player.core.MusicPlayer;
import app.search.music.SearchResultPage;
import app.user.placeholder.EmptyMarker;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;
import org.greenrobot.eventbus.EventBus;

public class MusicFragment extends SearchResultPage<Music> {
    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<Music> createAdapter() {
        return new MusicAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_recycler_fragment_layout, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        EventBus.getDefault().post(new EmptyMarker());
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser, boolean fromUser) {
        super.onVisibilityChanged(visibleToUser, fromUser);
        if (visibleToUser) {
            // Runs only when the tab becomes visible; hiding the tab leaves the player as it is.
            MusicPlayer.getInstance().resetPlayer();
        }
    }

    @Override
    public String getPageTag() {
        return "music";
    }

    @Override
    public PagedCollection<?, Music> newPageList() {
        return new MusicDataSource();
    }

    @Override
    public void onPageReady() {
        super.onPageReady();
        EventBus.getDefault().post(new EmptyMarker());
    }
}
