/*
 * Cursor-paged TagItem list from the tags key, carrying an extra ussid string that the paging
 * methods do not use.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.entity.TagItem;

import java.util.List;

public class TagPage extends PagedResponse<TagItem> {
    @SerializedName(value = "tags")
    public List<TagItem> mTags;

    @SerializedName(value = "ussid")
    public String mUssid;

    @Override
    public List<TagItem> getItems() {
        return mTags;
    }
}
