/*
 * Gson model whose "geo_info" JSON object is read as a CityInfo.
 */
package emoji.response

import com.google.gson.annotations.SerializedName

class LocationResponse {
    @SerializedName("geo_info")
    var locationCity: CityInfo? = null
}
