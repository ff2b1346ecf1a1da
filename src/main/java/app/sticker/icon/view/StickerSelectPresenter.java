/*
 * Makes the whole cell clickable. Each tap reports the selection with the cell's position, then
 * posts an EmojiTapEvent carrying the sticker's id and type.
 */
package app.sticker.icon.view;

import androidx.annotation.NonNull;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.sticker.icon.model.EmojiTapEvent;
import app.sticker.report.StickerReporter;

import org.greenrobot.eventbus.EventBus;

public class StickerSelectPresenter extends ItemPresenter<StickerInfo> {
    @Override
    public void onBind(@NonNull StickerInfo model, @NonNull ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        getView2().setOnClickListener(v -> {
            // Each bind sets a new listener, which replaces the previous one and captures the
            // newly bound model.
            StickerReporter.reportStickerSelect(model.id, getPosition(), false, (Integer) getExtra2(99));
            EventBus.getDefault().post(new EmojiTapEvent(model.id, model.type));
        });
    }
}
