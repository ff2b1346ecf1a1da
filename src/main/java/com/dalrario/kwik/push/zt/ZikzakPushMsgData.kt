/*
 * Push message payload extending PushMessageData with display options that Gson reads. These are
 * an enlarged image URL, a button flag and three flags parsed through GsonProvider's
 * BooleanAdapter. @JvmField exposes each one as a plain Java field, and every flag stays false
 * when the JSON leaves it out.
 */
package com.dalrario.kwik.push.zt

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.net.retrofit.GsonProvider.BooleanAdapter as StringBooleanTypeAdapter
import com.velbeno.gifshow.push.model.PushMessageData

class ZikzakPushMsgData : PushMessageData() {
    companion object {
        /**
         * Fixed serialization version id for this class.
         */
        const val serialVersionUID = 365238682107376701L
    }

    @SuppressWarnings("unused")
    @SerializedName("enlarged_image")
    @JvmField
    var mBigPicUrl: String? = null

    /**
     * Unlike the three flags below, this one has no adapter, so Gson's default boolean parsing
     * applies.
     */
    @SuppressWarnings("unused")
    @SerializedName("showButton")
    @JvmField
    var mShowButton = false


    /**
     * The adapter handles the boolean as the payload sends it, instead of Gson's default parsing.
     */
    @SerializedName("showBadge")
    @JsonAdapter(StringBooleanTypeAdapter::class)
    @JvmField
    var mShowBadge = false

    @SerializedName(value = "onlyInBar")
    @JsonAdapter(StringBooleanTypeAdapter::class)
    @JvmField
    var mShowOnlyInBar = false

    @SerializedName(value = "dndModeIsOn")
    @JsonAdapter(StringBooleanTypeAdapter::class)
    @JvmField
    var mSilentPush = false

    override fun toString(): String {
        return super.toString()
    }
}
