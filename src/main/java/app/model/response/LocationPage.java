/*
 * Cursor-paged LocationTag list from the locations key, with an extra ussid string that the paging
 * methods do not use.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.tag.LocationTag;

import java.util.List;

public class LocationPage extends PagedResponse<LocationTag> {
    @SerializedName(value = "locations")
    public List<LocationTag> mLocations;

    @SerializedName(value = "ussid")
    public String mUssid;

    @Override
    public List<LocationTag> getItems() {
        return mLocations;
    }
}
