/*
 * Shows a downloaded sticker's cover and, on tap, hands the sticker to the editor. Each tap
 * reports the selection first. It then acts only if the cover's image-set tag is true;
 * StickerCoverPresenter sets that tag to false on bind and to true once the final image is shown.
 * The sticker's file must also exist in StickerCache before a StickerInfoModel is posted on the
 * default EventBus.
 */
package app.sticker.icon.view;

import android.annotation.SuppressLint;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.sticker.cache.StickerCache;
import app.sticker.icon.model.StickerInfoModel;
import app.sticker.report.StickerReporter;
import app.util2.view.ViewClickHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadedStickerPresenter extends ItemPresenter<StickerInfo> {
    public KwaiImageView coverView;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        coverView = (KwaiImageView) findChildView(R.id.sticker_cover);
    }

    public void onCoverClick() {
        StickerInfo info = getModel();
        StickerReporter.reportStickerSelect(info.id, getPosition(), false, (Integer) getExtra2(99));

        Boolean isStickerDownloaded = (Boolean) coverView.getTag(R.id.is_image_set_tag);
        // Until the cover image has finished loading, the tap is reported but nothing is posted.
        if (!isStickerDownloaded) {
            return;
        }

        // The type picks the cache file's extension: type 2 gives "gif", any other type, such as
        // 0, gives "png".
        String imageTypeName = info.type == 2 ? "gif" : "png";
        File file = StickerCache.getInstance().getFile(info.imageUri, imageTypeName);
        if (!file.exists()) {
            StickerCache.getInstance().downloadFile(info.imageUri, imageTypeName);
        }

        // Checked again after the download call, so the event goes out only if the file is on disk
        // by now.
        if (!file.exists()) {
            return;
        }

        EventBus.getDefault().post(new StickerInfoModel(info));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBind(StickerInfo model, ItemViewHolder.HolderContext context) {
        super.onBind(model, context);
        ViewClickHelper.setClickListener(coverView, v -> onCoverClick());
    }
}
