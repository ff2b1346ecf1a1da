/*
 * Abstract adapter base for profile album lists. It starts in state 1 with an empty list and
 * inflates list_item_album_profile for every view type.
 */
package app.profile.album;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.profile.R;

import app.list.adapter.BaseItemAdapter;
import app.util2.ViewUtils;

import java.util.ArrayList;

public abstract class AlbumListAdapter<T> extends BaseItemAdapter<T> {

    public AlbumListAdapter() {
        setState(1, new ArrayList<>());
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.list_item_album_profile);
    }
}
