/*
 * Single page of SearchHistoryItem entries read from the list key; hasMore always returns false,
 * and getItems is null when the key is absent.
 */
package app.model.response;

import app.model.content.SearchHistoryItem;
import app.model.response.page.Pageable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotWordPage implements Pageable<SearchHistoryItem> {
    @SerializedName(value = "list")
    public List<SearchHistoryItem> mHotWords;

    @Override
    public List<SearchHistoryItem> getItems() {
        return mHotWords;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
