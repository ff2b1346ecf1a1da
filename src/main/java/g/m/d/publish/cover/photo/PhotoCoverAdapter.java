/*
 * Shows a list of photos as a row of square thumbnails. Each row's presenter loads the item's file
 * at coverSize, draws a border when the item is selected and forwards taps to the listener. The
 * selection state lives in the items and is changed by that listener, not by the adapter.
 */
package g.m.d.publish.cover.photo;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.PicItem;
import com.dalrario.kwik.publish.R;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.ViewUtils;

import java.io.File;
import java.util.List;

public class PhotoCoverAdapter extends BaseItemAdapter<PicItem> {
    /**
     * 38 dp converted to pixels once, when the class loads.
     */
    public static final int coverSize = DensityUtils.dpToPx(38.0F);
    public PhotoSelectListener listener;

    /**
     * The listener is stored before setItems, so every presenter created for these items gets it.
     */
    public PhotoCoverAdapter(List<PicItem> items, int selectIndex, PhotoSelectListener listener) {
        this.listener = listener;
        setItems(items);
    }

    @Override
    public ItemPresenter<PicItem> createPresenter(int viewType) {
        return new PhotoCoverViewHolder(listener);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.item_photo_cover);
    }

    public static class PhotoCoverViewHolder extends ItemPresenter<PicItem> {
        public KwaiImageView coverImage;
        public PhotoSelectListener listener;

        public PhotoCoverViewHolder(PhotoSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            // Looked up once per attached view so onBind can reuse it.
            coverImage = findViewById(R.id.cover_image);
        }

        @Override
        public void onBind(PicItem item, ItemViewHolder.HolderContext context) {
            super.onBind(item, context);
            File coverFile = new File(item.path);
            // When the file does not exist, this hides the row's image and clears its background
            // and click listener, then returns.
            if (!coverFile.exists()) {
                coverImage.setVisibility(View.INVISIBLE);
                coverImage.setBackground(null);
                coverImage.setOnClickListener(null);
                return;
            }
            // Visibility is restored here because a reused row may have been hidden for a missing
            // file.
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setFileImage(new File(item.path), coverSize, coverSize);
            if (item.isSelected) {
                // The background is set or cleared on every bind, since reused rows keep their
                // previous background.
                coverImage.setBackground(ResourceUtils.getDrawable(R.drawable.publish_photo_cover_border));
            } else {
                coverImage.setBackground(null);
            }
            // A new listener is set on each bind so a tap reports the item bound right now.
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhotoClick(item);
                    }
                }
            });
        }
    }

    public interface PhotoSelectListener {
        void onPhotoClick(PicItem item);
    }
}
