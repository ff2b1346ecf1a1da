/*
 * Feeds Music search results into a list: rows are inflated from the music result layout,
 * presented by a MusicPresenterGroup tagged "search_music", keyed by music id, and logged once on
 * first bind rather than on every bind.
 */
package app.search.music.item;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.search.R;

import app.util.StringUtils2;
import app.search.result.SearchLogger;
import app.list.adapter.ItemPresenter;
import app.list.adapter.UniqueKeyAdapter;
import app.util2.ViewUtils;

import java.util.List;

public class MusicAdapter extends UniqueKeyAdapter<Music> {
    @Override
    public void setItems(List<Music> items) {
        super.setItems(items);
        // Keeps the full list in state slot 1, which item presenters read back to find a clicked
        // item's position for logging.
        setState(1, items);
    }

    @Override
    public ItemPresenter<Music> createPresenter(int viewType) {
        return new MusicPresenterGroup("search_music");
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.list_item_search_result_item_music);
    }

    @Override
    public String getUniqueKey(Music item, int position) {
        return StringUtils2.nullToEmpty(item.id);
    }

    @Override
    public void onFirstBind(Music item, int position) {
        SearchLogger.logMusicItemShow(item);
    }
}
