/*
 * Holds one StickerInfo in a final field set by the constructor.
 */
package app.sticker.icon.model;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

public class StickerInfoModel {
    public final StickerInfo stickerInfo;

    public StickerInfoModel(StickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
    }
}
