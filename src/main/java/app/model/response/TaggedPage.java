/*
 * Cursor-paged TagDetail list from the taglist key; the field starts as an empty list, so getItems
 * is non-null when the key is absent.
 */
package app.model.response;

import app.tag.model.TagDetail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaggedPage extends PagedResponse<TagDetail> {
    @SerializedName(value = "taglist")
    public List<TagDetail> mLocations = new ArrayList<>();

    @Override
    public List<TagDetail> getItems() {
        return mLocations;
    }
}
