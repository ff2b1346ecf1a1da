/*
 * Gson-mapped location element holding an address, id, latitude, longitude and type code, with
 * zero coordinates and an empty id by default.
 */
package sticker.model

import com.google.gson.annotations.SerializedName

class LocationElement : Element() {
    @SerializedName("address")
    var address: String? = null
    @SerializedName("id")
    var id: String = ""
    @SerializedName("latitude")
    var latitude: Double = 0.0
    @SerializedName("longitude")
    var longitude: Double = 0.0
    @SerializedName("type")
    var type: Int = 0
}
