package emoji.response;

import app.model.response.PagedResponse;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import g.i.e.t.c_2;

import java.util.List;

/**
 * Returns the stickers field itself, not a copy; it is null until assigned.
 */
public final class StickerList extends PagedResponse<StickerInfo> {

    @c_2("stickers")
    public List<StickerInfo> mStickers;

    @Override
    public List<StickerInfo> getItems() {
        return mStickers;
    }

}
