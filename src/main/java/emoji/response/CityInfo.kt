/*
 * Gson model reading a city name from the "locality_long_name" field.
 */
package emoji.response

import com.google.gson.annotations.SerializedName

class CityInfo {
    @SerializedName("locality_long_name")
    var cityName: String? = null
}
