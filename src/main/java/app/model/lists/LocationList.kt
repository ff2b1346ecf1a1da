/*
 * Paged response with a private Gson-read locations list; getItems throws NullPointerException
 * when it is null.
 */
package app.model.lists

import com.dalrario.kwik.model.LocationInfo
import app.model.response.PagedResponse
import com.google.gson.annotations.SerializedName

class LocationList : PagedResponse<LocationInfo>() {
    @SerializedName("locations")
    private var locations: List<LocationInfo>? = null

    override fun getItems(): List<LocationInfo> {
        return locations!!
    }

}
