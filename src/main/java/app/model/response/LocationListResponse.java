/*
 * Gson binds LocationTag items from "locations"; the list starts empty, so getItems returns an
 * empty list when the key is missing.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.tag.LocationTag;

import java.util.ArrayList;
import java.util.List;

public class LocationListResponse extends PagedResponse<LocationTag> {

    @SerializedName("locations")
    public List<LocationTag> mLocations = new ArrayList<>();

    @Override
    public List<LocationTag> getItems() {
        return mLocations;
    }
}
