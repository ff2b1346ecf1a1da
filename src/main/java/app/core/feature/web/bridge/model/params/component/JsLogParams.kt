package app.core.feature.web.bridge.model.params.component

import com.google.gson.annotations.SerializedName

/**
 * A log the page asks for: type 0 an exposure (name as its session, extras), 1 an element event
 * (name, extras), 2 a custom event (key and value).
 */
class JsLogParams {
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("extras")
    var extras: String? = null

    @SerializedName("key")
    var key: String? = null

    @SerializedName("value")
    var value: String? = null
}
