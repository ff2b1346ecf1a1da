/*
 * Cover image cell that posts a StickerUpdateEvent carrying its sticker on the default EventBus
 * when tapped. The cover view is found once when the view attaches, and its click listener is set
 * again on each bind.
 */
package app.sticker.icon.view;

import androidx.annotation.NonNull;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.sticker.icon.model.StickerUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class StickerDetailPresenter extends ItemPresenter<StickerInfo> {
    public KwaiImageView coverView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        coverView = (KwaiImageView) findChildView(R.id.sticker_cover);
    }

    @Override
    public void onBind(@NonNull StickerInfo model, @NonNull ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        coverView.setOnClickListener(v -> onCoverClick());
    }

    public void onCoverClick() {
        // The model is read when the tap happens, so the event carries whichever sticker is bound
        // at that moment.
        EventBus.getDefault().post(new StickerUpdateEvent(getModel()));
    }
}
