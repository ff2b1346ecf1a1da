/*
 * Gson binds one page of results in which only the "contents" feeds are the paged items that
 * getItems returns. Tags, locations, users, musics and face magic lists come in the same response
 * as side data. The result code, "ussid" and host name are read as plain fields.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.tag.LocationTag;
import com.dalrario.kwik.model.user.User;

import java.util.List;

public class FeedListResponse extends PagedResponse<Feed> {

    /**
     * Raw integer from the "result" key; nothing in this class checks it.
     */
    @SerializedName("result")
    public int mResultCode;

    @SerializedName("contents")
    public List<Feed> mFeeds;

    @SerializedName("tags")
    public List<TagItem> mTags;

    @SerializedName("locations")
    public List<LocationTag> mLocations;

    @SerializedName("users")
    public List<User> mUsers;

    @SerializedName("musics")
    public List<Music> mMusics;

    @SerializedName("face_magics")
    public List<ElreRix> mFaceMagics;

    @SerializedName("ussid")
    public String mUssid;

    @SerializedName("host-name")
    public String mHostName;

    /**
     * Returns mCursor, which is not declared here and so comes from the PagedResponse base.
     */
    @Override
    public String getCursor() {
        return mCursor;
    }

    @Override
    public List<Feed> getItems() {
        return mFeeds;
    }
}
