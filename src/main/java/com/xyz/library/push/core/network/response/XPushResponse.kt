package com.xyz.library.push.core.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The envelope of every push server reply: result 1 means success, errorMsg says why not, and
 * data carries the payload (config, pulled messages, ...).
 */
@Keep
open class XPushResponse<T> {
    @SerializedName("result")
    var result: Int = 0

    @SerializedName("error_msg")
    var errorMsg: String? = null

    @SerializedName("data")
    var data: T? = null
}
