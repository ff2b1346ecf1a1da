/*
 * Cursor-paged list read from magic_face_list; the list starts empty, so getItems returns an empty
 * list rather than null when the key is missing.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.ElreRix;

import java.util.ArrayList;
import java.util.List;

public class ElreRixPage extends PagedResponse<ElreRix> {

    @SerializedName(value = "magic_face_list")
    public List<ElreRix> mElreRixList = new ArrayList<>();

    @Override
    public List<ElreRix> getItems() {
        return mElreRixList;
    }
}
