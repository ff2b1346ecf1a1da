package common.app.module.yoda.bridge.function.interact.params

import com.google.gson.annotations.SerializedName

/** The page's cookie call: the url whose host gets the app's sign-in cookies. */
class InjectCookieParams {
    @SerializedName("url")
    val url: String? = null
}
