/*
 * Cursor-paged list of Feed items read from the contents key; getItems returns null if that key is
 * absent.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Feed;

import java.util.List;

public class FeedPage extends PagedResponse<Feed> {
    @SerializedName(value = "contents")
    public List<Feed> mFeeds;

    @Override
    public List<Feed> getItems() {
        return mFeeds;
    }
}
