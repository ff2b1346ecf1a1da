/*
 * Renders the photo picker grid. The single sentinel item MediaSources.PHOTO_SOURCE becomes a
 * shoot entry, and every other item becomes a media cell with a cover, a preview control and a dim
 * overlay. getItemViewType, createPresenter and createView must agree on the type numbers 0 and 1.
 */
package app.talrolia.ui;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.media.util.MediaSources;
import app.talrolia.ui2.MediaGridCell;
import app.talrolia.ui2.MediaTypeCardPresenter;
import app.talrolia.ui2.RecordEntryPresenter;
import app.talrolia.item.MediaDimPresenter;
import app.talrolia.item.MediaPreviewClickPresenter;
import app.talrolia.item.MediaPreviewPresenter;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

public class TalroLiaAdapter extends BaseItemAdapter<Media> {
    /**
     * Items are compared by reference, so only the PHOTO_SOURCE instance itself gets the shoot
     * entry; an equal copy would be treated as a media cell.
     */
    @Override
    public int getItemViewType(int position) {
        // 0-shoot type, 1-Media Cell
        return getItem(position) == MediaSources.PHOTO_SOURCE ? 0 : 1;
    }

    @Override
    public ItemPresenter<Media> createPresenter(int viewType) {
        ItemPresenter<Media> presenter = new ItemPresenter<>();
        // Both entry presenters for the shoot row are registered under id 0, as is the click
        // presenter of media cells.
        if (viewType == 0) {
            presenter.addChild(0, new RecordEntryPresenter());
            presenter.addChild(0, new MediaTypeCardPresenter());
        } else {
            presenter.addChild(0, new MediaPreviewClickPresenter());
            // MediaGridCell binds the thumbnail into the cover view of image_pick_list_item.
            presenter.addChild(R.id.cover, new MediaGridCell());
            presenter.addChild(R.id.preview, new MediaPreviewPresenter());
            presenter.addChild(R.id.dim, new MediaDimPresenter());
        }
        return presenter;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // The shoot row and media cells use different layouts. Each layout must hold the ids its
        // presenters use.
        if (viewType == 0)
            return ViewUtils.inflate(parent, R.layout.pick_list_shoot);
        else
            return ViewUtils.inflate(parent, R.layout.image_pick_list_item);
    }
}
