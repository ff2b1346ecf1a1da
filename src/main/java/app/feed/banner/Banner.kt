/*
 * Gson-mapped banner holding an action, an image URL and a banner id; all three are nullable and
 * stay null until deserialized.
 */
package app.feed.banner

import com.dalrario.kwik.model.common.Action

import com.google.gson.annotations.SerializedName

class Banner {
    @SerializedName("action")
    var action: Action? = null

    @SerializedName("resource_url")
    var imageUrl: String? = null

    @SerializedName("banner_id")
    var bannerId: String? = null
}
