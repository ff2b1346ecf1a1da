/*
 * Renders the video picker grid with three row types, chosen by comparing each item's reference to
 * MediaSources sentinels. VIDEO_SOURCE gives the shoot row, type 0. VIDEO_SOURCE_ALT and
 * VIDEO_SOURCE_LAST both give the duet row, type 2. Anything else is a video cell, type 1.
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
import video.preview.picker.DurationPresenter;
import video.preview.picker.MediaDimPresenter;
import video.preview.picker.PreviewClickPresenter;
import video.preview.picker.PreviewIconPresenter;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

public class VideoPickAdapter extends BaseItemAdapter<Media> {
    @Override
    public int getItemViewType(int position) {
        // 0-shoot type, 1-Media Cell, 2-Duet type
        Media m = getItem(position);
        // These are reference comparisons, so only the sentinel instances themselves match. An
        // equal copy falls through to a video cell.
        if (m == MediaSources.VIDEO_SOURCE) {
            return 0;
        } else if (m == MediaSources.VIDEO_SOURCE_ALT || m == MediaSources.VIDEO_SOURCE_LAST) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public ItemPresenter<Media> createPresenter(int viewType) {
        ItemPresenter<Media> presenter = new ItemPresenter<>();
        // Video cells add a duration view compared with photo cells. Types 0 and 2 share the same
        // entry presenters and differ only in layout.
        if (viewType == 1) {
            presenter.addChild(0, new PreviewClickPresenter());
            presenter.addChild(R.id.cover, new MediaGridCell());
            presenter.addChild(R.id.duration, new DurationPresenter());
            presenter.addChild(R.id.preview, new PreviewIconPresenter());
            presenter.addChild(R.id.dim, new MediaDimPresenter());
        } else {
            presenter.addChild(0, new RecordEntryPresenter());
            presenter.addChild(0, new MediaTypeCardPresenter());
        }
        return presenter;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Type 2 gets its own duet layout, even though its presenters are the same as the shoot
        // row's.
        if (viewType == 0)
            return ViewUtils.inflate(parent, R.layout.pick_list_shoot);
        else if (viewType == 2)
            return ViewUtils.inflate(parent, R.layout.pick_list_duet);
        else
            return ViewUtils.inflate(parent, R.layout.video_pick_list_item);
    }
}
