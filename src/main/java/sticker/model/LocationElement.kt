package sticker.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are immutable values, so the inherited shallow clone is a full copy.
 */
class LocationElement : Element() {
    @c_2("address")
    var address: String? = null
    @c_2("id")
    var id: String = ""
    @c_2("latitude")
    var latitude: Double = 0.0
    @c_2("longitude")
    var longitude: Double = 0.0
    @c_2("type")
    var type: Int = 0
}
