package app.core.feature.web.bridge.model.params.component

import com.google.gson.annotations.SerializedName

/** The page's copy call: {"data": {"text": ...}}, the text that goes to the clipboard. */
class JsCopyParams {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("text")
        var text: String? = null
    }
}
