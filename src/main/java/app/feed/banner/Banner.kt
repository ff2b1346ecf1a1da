package app.feed.banner

import com.dalrario.kwik.model.common.Action

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable and starts null, so check before use.
 */
class Banner {
    @c_2("action")
    var action: Action? = null

    @c_2("resource_url")
    var imageUrl: String? = null

    @c_2("banner_id")
    var bannerId: String? = null
}
