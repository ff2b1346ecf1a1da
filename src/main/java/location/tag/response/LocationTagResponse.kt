/*
 * Response of a location tag request; Gson fills locationTag from the JSON field "location".
 */
package location.tag.response

import app.tag.base.BaseTagResponse
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.tag.LocationTag

class LocationTagResponse : BaseTagResponse() {
    @SerializedName("location")
    @JvmField
    var locationTag: LocationTag? = null
}
