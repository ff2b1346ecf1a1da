/*
 * Gson-mapped body of a pulled message list; a missing "messages" field is meant to yield an empty
 * list.
 */
package com.xyz.library.push.core.pull.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.xyz.library.push.core.model.bean.XPushMessage

@Keep
class XPushListData(
    @SerializedName("messages") val messages: List<XPushMessage> = ArrayList(),
)
