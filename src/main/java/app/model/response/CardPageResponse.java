/*
 * Gson binds the "cardList" array into a Pageable of BannerCard items; hasMore always returns
 * false, so callers receive a single, final page.
 */
package app.model.response;

import app.model.content.BannerCard;
import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardPageResponse implements Pageable<BannerCard> {
    @SerializedName("cardList")
    public List<BannerCard> mCardLists;

    @Override
    public List<BannerCard> getItems() {
        // Null if "cardList" was absent.
        return mCardLists;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
