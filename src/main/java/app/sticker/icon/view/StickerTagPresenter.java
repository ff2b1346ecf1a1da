/*
 * Shows a sticker's image as a tag cover. A tap posts a KeywordModel carrying the tag text, and
 * that text comes from the holder context rather than from the sticker model.
 */
package app.sticker.icon.view;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.sticker.icon.model.KeywordModel;
import app.util2.view.ViewClickHelper;

import org.greenrobot.eventbus.EventBus;

public class StickerTagPresenter extends ItemPresenter<StickerInfo> {
    public KwaiImageView coverView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        coverView = (KwaiImageView) findChildView(R.id.sticker_cover);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBind(StickerInfo model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        coverView.setUriImage(Uri.parse(model.imageUri));
        ViewClickHelper.setClickListener(coverView, v -> postTagEvent());
    }

    public final void postTagEvent() {
        EventBus.getDefault().post(new KeywordModel(getStickerTag()));
    }

    public final String getStickerTag() {
        // Read at tap time from the holder context's state under key 100 and cast to String.
        return (String) getContext3().getState(100);
    }
}
