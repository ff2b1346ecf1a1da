/*
 * Holds a user's profile fields, mapped from JSON through the Gson key names and passed between
 * Android components as a Parcelable. writeToParcel lays the fields down in a fixed order, and
 * UserInfoCreator, exposed as CREATOR, reads them back in that same order, so the two must always
 * change together.
 */
package com.dalrario.kwik.model.user.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.CDNUrl

/**
 * Every parameter has a default, so callers may pass only some fields; the rest start as id "0",
 * sex "U", empty strings, empty lists and false flags.
 */
class UserInfo(
    @SerializedName("user_id")
    var id: String? = "0",

    @SerializedName("head_urls")
    var headUrls: List<CDNUrl>? = ArrayList(),

    @SerializedName("big_head_urls")
    var bigHeadUrls: List<CDNUrl>? = ArrayList(),

    @SerializedName("bg_urls")
    var backgroundUrls: List<CDNUrl>? = ArrayList(),

    @SerializedName("big_bg_urls")
    var bigBackgroundUrls: List<CDNUrl>? = ArrayList(),

    @SerializedName("user_sex")
    var sex: String? = "U",

    @SerializedName("user_name")
    var name: String? = "",

    @SerializedName("user_text")
    var text: String? = "",

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("is_default_head")
    var defaultHead: Boolean = false,

    @SerializedName("authentication_url")
    var authenticationIcon: String? = "",

    @SerializedName("is_default_bg")
    var defaultBg: Boolean = false,

    @SerializedName("is_verified")
    var verified: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes id, the four URL lists, the four strings, then the flags, with each Boolean as 1 or
     * 0. An empty list writes 1 then 0 and comes back empty, while a null list writes only 0 and
     * comes back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        headUrls.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (mss in it) {
                    // writeParcelable also records the element's class name, which the reader
                    // resolves with a class loader.
                    dest.writeParcelable(mss, flags)
                }
            } else {
                dest.writeInt(0)
            }
        }

        bigHeadUrls.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (mss in it) {
                    dest.writeParcelable(mss, flags)
                }
            } else {
                dest.writeInt(0)
            }
        }
        backgroundUrls.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (mss in it) {
                    dest.writeParcelable(mss, flags)
                }
            } else {
                dest.writeInt(0)
            }
        }
        bigBackgroundUrls.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (mss in it) {
                    dest.writeParcelable(mss, flags)
                }
            } else {
                dest.writeInt(0)
            }
        }

        dest.writeString(sex)
        dest.writeString(name)
        dest.writeString(text)
        dest.writeString(title)
        dest.writeInt(if (defaultHead) 1 else 0)
        dest.writeString(authenticationIcon)
        dest.writeInt(if (defaultBg) 1 else 0)
        dest.writeInt(if (verified) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo?> = UserInfoCreator()
    }
}
