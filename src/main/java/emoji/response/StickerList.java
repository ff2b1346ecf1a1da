/*
 * Gson-filled response page whose "stickers" array becomes mStickers, which getItems hands to
 * PagedResponse; the list is null when absent.
 */
package emoji.response;

import app.model.response.PagedResponse;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StickerList extends PagedResponse<StickerInfo> {

    @SerializedName("stickers")
    public List<StickerInfo> mStickers;

    @Override
    public List<StickerInfo> getItems() {
        return mStickers;
    }

}
