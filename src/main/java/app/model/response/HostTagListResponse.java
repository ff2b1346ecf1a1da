/*
 * Gson binds a page of TagBundle items from "recommend_tags" and returns them through getItems.
 * The "host-name" and "llsid" strings are kept beside the list.
 */
package app.model.response;

import app.feed.banner.tag.TagBundle;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostTagListResponse extends PagedResponse<TagBundle> {

    @SerializedName("host-name")
    public String mHostName;

    @SerializedName("recommend_tags")
    public List<TagBundle> mTags;

    @SerializedName("llsid")
    public String mLlsid;

    @Override
    public List<TagBundle> getItems() {
        return mTags;
    }
}
